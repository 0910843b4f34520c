/*
 * Shows the input method's preference screen and keeps it in step with the Settings store.
 * onCreate looks up each preference by its string-resource key, fills the skin list from
 * SkinManager, loads current values from Settings into the widgets and starts the decoder engine
 * if it is not yet running. Changes refresh the list and seek-bar summaries through a Handler
 * message, and onPause copies every widget back into Settings before calling writeBack. A skin
 * change is only recorded in a static flag; onPause then shows a restart toast and has
 * SkinManager's handler reset the input method.
 */
package com.oblaren.gbime;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import com.oblaren.gbime.config.ColorPickerPreference;
import com.oblaren.gbime.config.HandWriteSpeedSeekBarPreference;
import com.oblaren.gbime.config.SeekBarPreference;
import com.oblaren.gbime.engine.GBDecoderService;
import com.oblaren.gbime.lang.LanguageManager;
import com.oblaren.gbime.skin.SkinManager;
import com.oblaren.gbime.update.message.CUtil;
import com.oblaren.gbime.update.ui.CUserLib2;

public final class SettingsActivity
		extends PreferenceActivity
		implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
	private static String TAG = "SettingsActivity";

	private CheckBoxPreference mKeySoundPref;
	private CheckBoxPreference mVibratePref;
	private CheckBoxPreference mEngAutoSpacePref;
	private ListPreference mKeyboardTypePref;
	private ListPreference mIMTypePref;
	private ListPreference mHWLangPref;
	private ColorPickerPreference mHWColorPref;
	private SeekBarPreference mHWWidthPref;
	private SeekBarPreference mHWSpeedPref;
	private ListPreference mHWFrameTypePref;
	private ListPreference mHWStrokeMaskPref;
	private SeekBarPreference mHWStrokeAlphaPref;
	private CheckBoxPreference mFuzzHFPref;
	private CheckBoxPreference mFuzzNLPref;
	private CheckBoxPreference mFuzzKGPref;
	private CheckBoxPreference mFuzzNGNPref;
	private CheckBoxPreference mFuzzXHXPref;
	private CheckBoxPreference mKeyMarsPref;
	private PreferenceScreen mAboutPref;
	private ListPreference mSkinPref;
	/**
	 * Set in onPreferenceChange when the chosen skin differs from the stored one, then read and
	 * cleared in onPause; being static, the flag outlives this activity instance.
	 */
	public static Boolean mIsSkinPreferenceChange = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every findPreference below relies on this XML declaring a preference under each key with
		// the matching class, or the casts and later listener calls fail.
		addPreferencesFromResource(R.xml.settings);

		PreferenceScreen prefSet = getPreferenceScreen();
		mKeySoundPref        = (CheckBoxPreference)prefSet.findPreference(getString(R.string.setting_sound_key));
		mVibratePref         = (CheckBoxPreference)prefSet.findPreference(getString(R.string.setting_vibrate_key));
		mEngAutoSpacePref    = (CheckBoxPreference)prefSet.findPreference(getString(R.string.setting_eng_auto_space_key));
		mKeyboardTypePref    = (ListPreference)prefSet.findPreference(getString(R.string.setting_keyboardtype_key));
		mIMTypePref          = (ListPreference)prefSet.findPreference(getString(R.string.setting_imtype_key));
		mHWLangPref          = (ListPreference)prefSet.findPreference(getString(R.string.setting_handwrite_lang_key));
		mHWColorPref         = (ColorPickerPreference)prefSet.findPreference(getString(R.string.setting_handwrite_color_key));
		mHWWidthPref         = (SeekBarPreference)prefSet.findPreference(getString(R.string.setting_handwrite_width_key));
		mHWStrokeAlphaPref   = (SeekBarPreference)prefSet.findPreference(getString(R.string.setting_handwrite_stroke_alpha_key));
		mHWSpeedPref         = (SeekBarPreference)prefSet.findPreference(getString(R.string.setting_handwrite_speed_key));
		mHWFrameTypePref     = (ListPreference)prefSet.findPreference(getString(R.string.setting_handwrite_frame_type_key));
		mHWStrokeMaskPref    = (ListPreference)prefSet.findPreference(getString(R.string.setting_handwrite_stroke_mask_key));
		mFuzzHFPref          = (CheckBoxPreference)prefSet.findPreference(getString(R.string.setting_fuzz_h_f_key));
		mFuzzNLPref          = (CheckBoxPreference)prefSet.findPreference(getString(R.string.setting_fuzz_n_l_key));
		mFuzzKGPref          = (CheckBoxPreference)prefSet.findPreference(getString(R.string.setting_fuzz_k_g_key));
		mFuzzNGNPref         = (CheckBoxPreference)prefSet.findPreference(getString(R.string.setting_fuzz_ng_n_key));
		mFuzzXHXPref         = (CheckBoxPreference)prefSet.findPreference(getString(R.string.setting_fuzz_xh_x_key));
		mKeyMarsPref		 = (CheckBoxPreference)prefSet.findPreference(getString(R.string.setting_mars_switch_key));
		mAboutPref           = (PreferenceScreen)prefSet.findPreference(getString(R.string.setting_help_about_key));

		mSkinPref             = (ListPreference)prefSet.findPreference(getString(R.string.setting_skin_key));
		// SkinManager gets this context before building the entries, and the skin list gets its
		// entries before updateWidgets sets its value, so getEntry in the handler can find the
		// label for the stored skin.
		SkinManager.setContext(SettingsActivity.this);
		SkinManager.setSettingSkinEntry();
		mSkinPref.setEntries(SkinManager.getSkinEntries());
		mSkinPref.setEntryValues(SkinManager.getSkinEntryValues());

		// Listen to preference changes.
		mKeySoundPref.setOnPreferenceClickListener(this);
		mKeyboardTypePref.setOnPreferenceChangeListener(this);
		mIMTypePref.setOnPreferenceChangeListener(this);
		mHWLangPref.setOnPreferenceChangeListener(this);
		mHWColorPref.setOnPreferenceChangeListener(this);
		mHWWidthPref.setOnPreferenceChangeListener(this);
		mHWSpeedPref.setOnPreferenceChangeListener(this);
		mHWFrameTypePref.setOnPreferenceChangeListener(this);
		mHWStrokeMaskPref.setOnPreferenceChangeListener(this);
		mHWStrokeAlphaPref.setOnPreferenceChangeListener(this);
		mFuzzHFPref.setOnPreferenceChangeListener(this);
		mFuzzNLPref.setOnPreferenceChangeListener(this);
		mFuzzKGPref.setOnPreferenceChangeListener(this);
		mFuzzNGNPref.setOnPreferenceChangeListener(this);
		mFuzzXHXPref.setOnPreferenceChangeListener(this);
		mSkinPref.setOnPreferenceChangeListener(this);

		// Only the sound checkbox and this about screen get click listeners; the vibrate,
		// auto-space and mars checkboxes get no listener of either kind and reach Settings only
		// through updateSettingValue in onPause.
		mAboutPref.setOnPreferenceClickListener(this);

		// The message is queued, not handled now, so the summaries are filled after onCreate
		// returns and after updateWidgets has set the values below. The mHandler field is usable
		// here because instance field initializers run before onCreate.
		mHandler.sendMessage(mHandler.obtainMessage());

		// Settings must be set up before updateWidgets reads its getters; onDestroy releases it
		// again.
		Settings.getInstance(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
		updateWidgets();

		LanguageManager.createLangDir();
		// The engine is started only when it is not already running, so reopening this screen
		// leaves a running engine as it is.
		if (!GBDecoderService.isInited()) {
			GBDecoderService.initEngine(getResources(), 4, 1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		Settings.releaseInstance();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Widget values are copied into Settings before writeBack, so the written state includes
		// changes from checkboxes that have no listener.
		updateSettingValue();
		Settings.writeBack();

		if (mIsSkinPreferenceChange) {
			Toast.makeText(getApplicationContext(), R.string.restart_gbime, Toast.LENGTH_LONG).show();

			mIsSkinPreferenceChange = false;
			// This local variable shadows the activity's own handler; the messages go to
			// SkinManager's handler. The reset follows its preparation after a delay of 1000 ms.
			Handler mHandler = SkinManager.mHandler;
			mHandler.sendMessage(mHandler.obtainMessage(SkinManager.MESSAGE_PREPARE_RESET_GBIME));
			mHandler.sendMessageDelayed(mHandler.obtainMessage(SkinManager.MESSAGE_RESET_GBIME), 1000);
		}
	}

	/**
	 * Android calls this before it stores newValue, so the summaries cannot be read here; the
	 * queued message lets the handler run after the new value is in place. Returning true accepts
	 * every change. Example: stored skin "a" and newValue "b" give compareTo != 0 and set the
	 * flag, while choosing "a" again leaves the flag as it was.
	 */
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (preference == mSkinPref) {
			if (Settings.getSkinType().compareTo((String)newValue) != 0) {
				mIsSkinPreferenceChange = true;
			}
		}
		mHandler.sendMessage(mHandler.obtainMessage());
		return true;
	}

	/**
	 * Every message, whatever its content, rebuilds all summaries from the widgets' current
	 * values; list summaries show the selected entry label rather than the stored value.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			mKeyboardTypePref.setSummary(mKeyboardTypePref.getEntry());
			mIMTypePref.setSummary(mIMTypePref.getEntry());
			mHWFrameTypePref.setSummary(mHWFrameTypePref.getEntry());
			mHWStrokeMaskPref.setSummary(mHWStrokeMaskPref.getEntry());
			mSkinPref.setSummary(mSkinPref.getEntry());
			mHWLangPref.setSummary(mHWLangPref.getEntry());

			String strHWStrokeWidth = String.valueOf(mHWWidthPref.getValue());
			mHWWidthPref.setSummary(strHWStrokeWidth);
			// The speed preference must be the HandWriteSpeedSeekBarPreference subclass for this
			// cast; a float value of 1.5 becomes the summary "1.5s".
			float hwSpeed = ((HandWriteSpeedSeekBarPreference)mHWSpeedPref).getFloatValue();
			String strRecogniseTime = String.valueOf(hwSpeed);
			mHWSpeedPref.setSummary(new StringBuilder().append(strRecogniseTime).append("s").toString());
			// An alpha value of 80 shows as "80 %".
			mHWStrokeAlphaPref.setSummary(new StringBuilder(String.valueOf(mHWStrokeAlphaPref.getValue())).append(" %").toString());
		}
	};

	private void updateWidgets() {
		// Pushes the Settings values into the widgets; setting values from code does not call the
		// change listeners, so the summaries depend on the handler message queued in onCreate.
		mKeySoundPref.setChecked(   Settings.getKeySound());
		mVibratePref.setChecked(    Settings.getVibrate());
		mEngAutoSpacePref.setChecked( Settings.getEngAutoSpace());
		mKeyboardTypePref.setValue( Settings.getKeyboardType());
		mIMTypePref.setValue(       Settings.getIMType());
		mHWLangPref.setValue(       Settings.getHWLang());
		mHWColorPref.setValue(      Settings.getHWColor());
		mHWWidthPref.setValue(      Settings.getHWWidth());
		mHWSpeedPref.setValue(      Settings.getHWSpeed() );
		mHWFrameTypePref.setValue(  Settings.getHWFrameType());
		mHWStrokeMaskPref.setValue( Settings.getHWStrokeMask());
		mHWStrokeAlphaPref.setValue(Settings.getHWStrokeAlpha());
		mFuzzHFPref.setChecked(     Settings.isFuzzHF() );
		mFuzzKGPref.setChecked(     Settings.isFuzzKG() );
		mFuzzNGNPref.setChecked(    Settings.isFuzzNGN());
		mFuzzNLPref.setChecked(     Settings.isFuzzNL() );
		mFuzzXHXPref.setChecked(    Settings.isFuzzXHX());
		mSkinPref.setValue(		    Settings.getSkinType());
		mKeyMarsPref.setChecked(    Settings.isKeyMars());
	}

	private void updateSettingValue() {
		// Reverse of updateWidgets: reads each widget, including the mars checkbox, and stores it
		// through the matching Settings setter; writeBack is left to the caller.
		boolean keySound = mKeySoundPref.isChecked();
		Settings.setKeySound(keySound);

		boolean vibrate = mVibratePref.isChecked();
		Settings.setVibrate(vibrate);

		boolean engAutoSpace = mEngAutoSpacePref.isChecked();
		Settings.setEngAutoSpace(engAutoSpace);

		String keyboard = mKeyboardTypePref.getValue();
		Settings.setKeyboardType(keyboard);

		String imtype = mIMTypePref.getValue();
		Settings.setIMType(imtype);

		String hwLang = mHWLangPref.getValue();
		Settings.setHWLang(hwLang);

		int hwColor   = mHWColorPref.getValue();
		Settings.setHWColor(hwColor);

		int hwWidth   = mHWWidthPref.getValue();
		Settings.setHWWidth(hwWidth);

		int hwSpeed   = mHWSpeedPref.getValue();
		Settings.setHWSpeed(hwSpeed);

		String frameType = mHWFrameTypePref.getValue();
		Settings.setHWFrameType(frameType);
		String strokeMask = mHWStrokeMaskPref.getValue();
		Settings.setHWStrokeMask(strokeMask);

		int strokeAlpha = mHWStrokeAlphaPref.getValue();
		Settings.setHWStrokeAlpha(strokeAlpha);
		boolean isFuzzHF = mFuzzHFPref.isChecked();
		Settings.setFuzzHF(isFuzzHF);
		boolean isFuzzKG = mFuzzKGPref.isChecked();
		Settings.setFuzzKG(isFuzzKG);
		boolean isFuzzNGN = mFuzzNGNPref.isChecked();
		Settings.setFuzzNGN(isFuzzNGN);
		boolean isFuzzNL = mFuzzNLPref.isChecked();
		Settings.setFuzzNL(isFuzzNL);
		boolean isFuzzXHX = mFuzzXHXPref.isChecked();
		Settings.setFuzzXHX(isFuzzXHX);
		String skinType = mSkinPref.getValue();
		Settings.setSkinType(skinType);
		
		boolean marsIsOn = mKeyMarsPref.isChecked();
		Settings.setKeyMars(marsIsOn);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// For a CheckBoxPreference the framework toggles the box before calling this listener, so
		// isChecked is the new state, and the toast appears only when sound is switched on while
		// the phone is silent.
		if (preference == mKeySoundPref) {
			if (mKeySoundPref.isChecked() && SoundManager.getInstance(this).isSilenMode()) {
				Toast.makeText(this, R.string.setting_ringermode_is_silentmode_toast,
						Toast.LENGTH_SHORT).show();
			}
		} else if (preference == mAboutPref) {
			AlertDialog updateAlert = null;
			updateAlert = new AlertDialog.Builder(SettingsActivity.this)
					.setIcon(R.drawable.icon)
					.setTitle(R.string.setting_help_about_title)
					.setMessage(R.string.setting_help_about_message)
					.setPositiveButton(R.string.setting_update_buttontitle_ok,
							new DialogInterface.OnClickListener() {
						// The listener is empty because AlertDialog dismisses itself when a button
						// is pressed, so the button only needs to close the dialog.
						public void onClick(DialogInterface dialog,int whichButton) {
						}
					}).create();
			updateAlert.show();
		}
		// Returning false leaves each click unconsumed, so the framework's own click handling
		// still runs.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs only when the log-in screen answers its request. A non-null "userSN"
		// extra is then given to the "BACKUP" and "RECOVERY" preferences when they are present.
		if(requestCode==CUtil.WAITLOGIN_REQUESTCODE && resultCode==CUtil.WAITLOGIN_RESULTCODE)
		{
			Bundle bundle = data.getExtras();
			String sn = null;
			{		
				if( bundle.getString("userSN") != null )
				{
					sn = bundle.getString("userSN");
				}
				if( sn != null )
				{
					// force to get it
					PreferenceManager prefSet = getPreferenceManager();
					// Anything found under these two keys is cast to CUserLib2, so both keys must
					// belong to preferences of that class. Each one gets the serial number and is
					// told that no log-in is needed.
					Preference Pref = prefSet.findPreference("BACKUP");
					if( Pref != null )
					{
						CUserLib2 user = (CUserLib2)Pref;
						user.setNeedLogin(false);
						user.setUserSn(sn);
					}
					Pref = prefSet.findPreference("RECOVERY");
					if( Pref != null )
					{
						CUserLib2 user = (CUserLib2)Pref;
						user.setNeedLogin(false);
						user.setUserSn(sn);
					}
				}
			}
		}

		// The superclass is called for every result, including the ones handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
