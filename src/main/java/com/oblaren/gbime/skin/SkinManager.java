/*
 * Loads the active keyboard skin's resources, either from this app or from a separately installed
 * skin package, and looks up drawables, colors and integers in it by name. setContext must run
 * before setResources or setSettingSkinEntry, since both read mcontext. setResources chooses the
 * package from Settings' skin type, and the get*Res lookups then read the two static fields it
 * sets. setSettingSkinEntry scans installed packages to build matching label and value lists for a
 * settings choice. A failed lookup resets the skin to default, offers to uninstall the broken skin
 * package and kills the process through the shared Handler.
 */
package com.oblaren.gbime.skin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.oblaren.gbime.GBIme;
import com.oblaren.gbime.OnResetGBImeListener;
import com.oblaren.gbime.R;
import com.oblaren.gbime.Settings;

import java.util.ArrayList;
import java.util.List;

public final class SkinManager {
	private static final String TAG = "SkinManager";
	/**
	 * Only one listener is kept. It is called just before the process is killed during a reset.
	 */
	private static OnResetGBImeListener mOnResetGBImeListener;
	private static Resources mSkinResources;
	private static String mpackageName;
	private static ArrayList<CharSequence> mSkinEntries = new ArrayList<CharSequence>();
	private static ArrayList<String> mSkinEntryValues = new ArrayList<String>();
	public static Context mcontext;	
	public static final String gbSkinPackagePath = "com.oblaren.gbime.skins.";	
	public static final int MESSAGE_RESET_GBIME = 50;
	public static final int MESSAGE_PREPARE_RESET_GBIME = 51;	
	/**
	 * This Handler is built without a Looper argument, so it binds to the Looper of the thread
	 * that first loads this class.
	 */
	public static Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_PREPARE_RESET_GBIME:
				if (mOnResetGBImeListener != null) {
					mOnResetGBImeListener.onPrepareReset();										
				}
				// falls through to kill the process
			case MESSAGE_RESET_GBIME:				
				android.os.Process.killProcess(GBIme.getpic());
				break;
			}
		}
	};
	/**
	 * Only the first context is kept and later calls are ignored, so every lookup uses that one
	 * context for the life of the process.
	 */
	public static void setContext(Context context) {		
		if (mcontext == null)
			mcontext = context;		
	}

	public static void setOnResetGBImeListener(
			OnResetGBImeListener onResetGBImeListener) {		
		// A later call replaces the earlier listener, and null turns off the prepare-reset
		// notification.
		mOnResetGBImeListener = onResetGBImeListener;
	}
	
	/**
	 * "default" uses this app's own resources. Any other name is a package under
	 * gbSkinPackagePath, so "blue" means "com.oblaren.gbime.skins.blue". If that package can't be
	 * opened, this falls back to the app's own resources. Both fields are always set together, so
	 * the lookups never mix one package's name with another's Resources.
	 */
	public static void setResources() {
		String skinName = Settings.getSkinType();
		Context context = mcontext;
		if (skinName.equals("default")) {
			mpackageName = context.getPackageName();
			mSkinResources = context.getResources();
		} else {		
			try {
				Context ctx = context.createPackageContext(
						gbSkinPackagePath + skinName,
						Context.CONTEXT_IGNORE_SECURITY);
				mpackageName = ctx.getPackageName();
				mSkinResources = ctx.getResources();
			} catch (Exception e) {				
				mpackageName = context.getPackageName();
				mSkinResources = context.getResources();
			}
		}
	}
	
	/**
	 * Rebuilds two parallel lists in which index i of the labels and index i of the values
	 * describe the same skin. The built-in skin always sits at index 0 with value "default".
	 */
	public static void setSettingSkinEntry() {
		Context context = mcontext;
		ArrayList<CharSequence> skinEntries = mSkinEntries;
		ArrayList<String> skinEntryValues = mSkinEntryValues;
		skinEntries.clear();
		skinEntryValues.clear();
		skinEntries.add(context
				.getString(R.string.setting_skin_item_default_name));
		skinEntryValues.add("default");
		List<PackageInfo> pis = context.getPackageManager()
				.getInstalledPackages(0);
		int pisSize = pis.size();
		for (int i = 0; i < pisSize; i++) {
			PackageInfo pi = pis.get(i);
			// contains() matches the prefix anywhere in the name, not only at the start.
			if (pi.packageName.contains(gbSkinPackagePath)) {
				try {
					Context ctx = context.createPackageContext(
							pi.packageName, Context.CONTEXT_IGNORE_SECURITY);
					Resources reses = ctx.getResources();
					int id = reses.getIdentifier("SkinEntries", "string", ctx
							.getPackageName());
					String entry = reses.getString(id);
					id = reses.getIdentifier("SkinEntryValues", "string", ctx
							.getPackageName());
					// Both strings are read before either list is appended to, so a package
					// missing either resource is skipped whole and the lists keep equal length.
					skinEntryValues.add(reses.getString(id));
					skinEntries.add(entry);
				} catch (Exception e) {					
				}
			}
		}
	}
	
	/**
	 * getIdentifier returns 0 for an unknown name, and getDrawable(0) throws. That lands in the
	 * catch, which starts the restart and returns null.
	 */
	public static Drawable getDrawableRes(String DrawableId) {
		Drawable drawable_res = null;
		try {
			int id = mSkinResources.getIdentifier(DrawableId, "drawable",
					mpackageName);
			drawable_res = mSkinResources.getDrawable(id);
		} catch (Exception e) {
			restartGBIme();
		}
		return drawable_res;
	}

	/**
	 * This follows the same path as getDrawableRes but in the "color" type, returning 0 if the
	 * lookup fails. A name defined only as a drawable also resolves to 0 here and triggers the
	 * restart.
	 */
	public static int getColorRes(String ColorId) {
		int color_res = 0;
		try {
			int id = mSkinResources.getIdentifier(ColorId, "color",
					mpackageName);
			color_res = mSkinResources.getColor(id);
		} catch (Exception e) {
			restartGBIme();
		}
		return color_res;
	}

	/**
	 * Integer lookups follow the same pattern and return 0 if the name is not found.
	 */
	public static int getIntegerRes(String IntegerId) {
		int integer_res = 0;
		try {
			int id = mSkinResources.getIdentifier(IntegerId, "integer",
					mpackageName);
			integer_res = mSkinResources.getInteger(id);
		} catch (Exception e) {
			restartGBIme();
		}
		return integer_res;
	}	
	
	public static CharSequence[] getSkinEntries() {
		
		// The String[] is returned as CharSequence[] through array covariance.
		String[] element = new String[mSkinEntries.size()];
		return mSkinEntries.toArray(element);
	}
	
	public static int getSkinEntriesSize() {
		return mSkinEntries.size();
	}
	
	public static String[] getSkinEntryValues() {		
		String[] element = new String[mSkinEntryValues.size()];
		return mSkinEntryValues.toArray(element);
	}
	
	/**
	 * Shows an error, saves "default" so the next start loads this app's own resources, and offers
	 * to uninstall the current skin package.
	 */
	private static void restartGBIme() {
		Toast.makeText(mcontext, R.string.laod_skin_source_process_error,
				Toast.LENGTH_LONG).show();
		Settings.setSkinType("default");
		Settings.writeBack();		
		// Only a skin package is offered for uninstall, never the input method itself.
		if (!mpackageName.equals(mcontext.getPackageName())) {
		Uri packageURI = Uri.parse("package:" + mpackageName);
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
		uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mcontext.startActivity(uninstallIntent);
		}
		Handler handler = mHandler;
		// The prepare message calls onPrepareReset and then falls through to killProcess. The
		// second message kills the process after 1000 ms if it is still running then.
		handler.sendMessage(mHandler
				.obtainMessage(MESSAGE_PREPARE_RESET_GBIME));
		handler.sendMessageDelayed(
				handler.obtainMessage(MESSAGE_RESET_GBIME), 1000);			
	}
	
}
