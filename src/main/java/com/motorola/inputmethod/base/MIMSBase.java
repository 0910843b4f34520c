/*
 * Acts as an input-method service that borrows a host InputMethodService rather than working
 * alone. attachSwitcher records the host, its context and layout inflater, then connects to an
 * ISwitcher Binder peer and registers an IMimsBase stub so the peer can call back into
 * setInputMode and canShowCandidateViewAtStartUp. Window, connection, candidate-view, status-icon
 * and hide calls are then forwarded to the host; before attachment getters return null, 0 or false
 * and most setters do nothing. Configuration, key-enable and meta-state queries go over the Binder
 * peer, with fixed defaults when it is absent or fails. The nested classes only hold shared
 * constants.
 */
package com.motorola.inputmethod.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;

public class MIMSBase extends InputMethodService {

	public class INTENT
	{
		public static final String IME_SETTINGS_CLEAR_USER_DICTIONARY = "com.motorola.inputmethod.settings.userdictionary.clear";
	}
	// IMID content
	public class IMID
	{
		public static final String SWITCH = "switchbutton";

		public static final String NUMERIC = "bellpad:en:number";
		public static final String BELLPAD_TAP = "bellpad:en:tap";
		public static final String BELLPAD_ITAP = "bellpad:en:itap";
		public static final String SYMBOL = "bellpad:en:symbol";
		public static final String EMOTION = "bellpad:en:emotion";
		public static final String RETURN = "bellpad:en:return";

		public static final String NEXTLANGUAGE = "nextlanguage";
		public static final String NEXTLAYOUT = "nextlayout";
		public static final String NEXTMODE = "nextmode";
	}

	public class KEY
	{
		/**
		 * Evaluates to -290 (-102 minus 188), so it sits 188 below SWITCH.
		 */
		public static final int LANGUAGE = -102-188;
		public static final int SWITCH = -102;
	}

	public class MODE
	{
		public static final String ZHUYIN = "zhuyin";
		public static final String PINYIN = "pinyin";
		public static final String CANTONESEJIE = "cantonesejie";
		public static final String STROKE = "stroke";

		public static final String TAP = "tap";
		public static final String ITAP = "itap";
		public static final String NUMERIC = "number";
		public static final String SYMBOL = "symbol";
		public static final String EMOTION = "emotion";
	}

	public class LAYOUT
	{
		public static final String BELLPAD = "bellpad";
		public static final String QWERTY = "qwerty";
		public static final String STANDARDHANDWRITING = "standardhandwriting";
		public static final String FULLSCREENHANDWRITING = "fullscreenhandwriting";
	}

	public class ORIENTATION
	{
		public static final String PORTRAIT = "portrait";
		public static final String LANDSCAPE = "landscape";

	}

	public class LANGUAGE
	{
		public static final String CHINESE = "zh";
		public static final String ENGLISH = "en";

	}

	public class REGION
	{
		public static final String TW = "TW";
		public static final String HK = "HK";

	}

	public class SETTINGS
	{
		public static final String KEY_VIBRATE = "ime_config_vibrate";
		public static final String	AUTO_CAP ="ime_config_autocap";	
		public static final String	AUTO_COMPLETE = "ime_config_autocomplete";
		public static final String	SUGGESTIONS  = "ime_config_showsuggestions";
		public static final String	QUICK_FIXES  = "ime_config_quickfixes";
		public static final String	FUZZY_PINYIN = "ime_config_fuzzy";
		public static final String	TRADITIONAL_CHINESE_REGION = "pref_traditional_chinese_habit";
		public static final String VIBRATE_DURATION = "ime_config_vibrate_duration";
		public static final String KEY_SOUND = "ime_config_sound";
		
		//hwr color&brush
		public static final String HWR_COLOR = "ime_config_hwcolor";
		public static final String HWR_BRUSH = "ime_config_hwbrush";

		public static final String HWR_SPEED ="ime_config_hwspeed";
		public static final String HWR_WATERMARK ="ime_config_hwwatermark";
	}

	/**
	 * Callback handed to the ISwitcher peer in attachSwitcher; each incoming call is delegated to
	 * this instance's overridable setInputMode or canShowCandidateViewAtStartUp, so subclasses
	 * decide the answers.
	 */
	private IMimsBase.Stub mIMimsBase = new IMimsBase.Stub() {		
		@Override
		public void iSetInputMode(String mode) throws RemoteException {			
			setInputMode(mode);
		}

		@Override
		public boolean iCanShowCandidateViewAtStartUp() throws RemoteException {
			return canShowCandidateViewAtStartUp();
		}
	};
	
	public static final String TAG = "MIMSBase";

	/**
	 * Used as bits in the flags of requestHideSelf, where REQUEST_HIDE_SELF_IME_FLAG is tested and
	 * added.
	 */
	public static final int REQUEST_HIDE_SELF_SWITCHER_FLAG = 0x80000000;
	public static final int REQUEST_HIDE_SELF_IME_FLAG = 0x40000000;

	/**
	 * Host that receives forwarded calls; null until attachSwitcher, which assigns it only while
	 * it is still null.
	 */
	private InputMethodService mSwitcher = null;

	private LayoutInflater mRealInflater = null;

	/**
	 * Binder proxy to the switcher; null until attachSwitcher gets a non-null IBinder, and
	 * replaced by each later call that passes one.
	 */
	private ISwitcher iSwitcherStub = null;

	/**
	 * Outcome of the last config, vibrate-pattern, candybar or platform query; read and cleared by
	 * getErrorState.
	 */
	private boolean mbErrorState = false;

	public void attachSwitcher(InputMethodService switcher, Context context,
			IBinder sc) {
		// attachBaseContext may be called only once on a ContextWrapper, and this null check keeps
		// later calls from repeating it, provided a non-null switcher was passed the first time.
		if (null == mSwitcher) {
			attachBaseContext(context);
			mSwitcher = switcher;
			mRealInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		// Runs on every call with a non-null IBinder, so a later call can reconnect to a new peer;
		// if setIMimsBase throws, iSwitcherStub already holds the new proxy and later queries
		// still go to it.
		if (sc != null) {
			try {
				iSwitcherStub = ISwitcher.Stub.asInterface(sc);
				iSwitcherStub.setIMimsBase(mIMimsBase);
			} catch (RemoteException e) {
				e.printStackTrace();
				Log.d(TAG, "IBinder throws RemoteException");
			}
		}
	}

	public InputMethodService getInputMethodService() {
		return mSwitcher;
	}

	/**
	 * Defaults to true both with no peer and on a failed remote call, so keys count as enabled
	 * unless the peer says otherwise.
	 */
	public boolean isKeyEnabled(int keyCode) {
		boolean result = true;
		if (null != iSwitcherStub) {
			try {
				result = iSwitcherStub.iIsKeyEnabled(keyCode);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Empty body that does not call the superclass version.
	 */
	public void onCreate() {
	}

	public void onDestroy() {
	}

	public Dialog getWindow() {
		return null == mSwitcher ? null : mSwitcher.getWindow();
	}

	public int getMaxWidth() {
		return null == mSwitcher ? 0 : mSwitcher.getMaxWidth();
	}

	public InputBinding getCurrentInputBinding() {
		return null == mSwitcher ? null : mSwitcher.getCurrentInputBinding();
	}

	public InputConnection getCurrentInputConnection() {
		return null == mSwitcher ? null : mSwitcher.getCurrentInputConnection();
	}

	public EditorInfo getCurrentInputEditorInfo() {
		return null == mSwitcher ? null : mSwitcher.getCurrentInputEditorInfo();
	}

	/**
	 * Unlike the other forwarders, falls back to the inherited implementation when no host is
	 * attached.
	 */
	public void sendKeyChar(char code) {
		if (null != mSwitcher) {
			mSwitcher.sendKeyChar(code);
		} else {
			super.sendKeyChar(code);
		}
	}

	public void setCandidatesViewShown(boolean shown) {

		if (null != mSwitcher) {
			mSwitcher.setCandidatesViewShown(shown);
		}
	}

	public void setCandidatesView(View view) {
		if (null != mSwitcher) {
			mSwitcher.setCandidatesView(view);
		}
	}

	/**
	 * Same effect as showStatusIcon: both call the host's showStatusIcon.
	 */
	public void setStatusIcon(int icon) {
		if (null != mSwitcher) {
			mSwitcher.showStatusIcon(icon);
		}
	}
	
	public void onComputeInsets(InputMethodService.Insets outInsets) {
		if (null != mSwitcher) {
			mSwitcher.onComputeInsets(outInsets);
		}
	}

	/**
	 * Forwards only requests lacking REQUEST_HIDE_SELF_IME_FLAG and adds that bit: flags 0 reaches
	 * the host as 0x40000000, while flags already carrying the bit are dropped.
	 */
	public void requestHideSelf(int flags) {
		if (null != mSwitcher) {
			if (0 == (flags & REQUEST_HIDE_SELF_IME_FLAG)) {
				mSwitcher.requestHideSelf(flags
						| REQUEST_HIDE_SELF_IME_FLAG);
			}
		}
	}

	public void switchInputMethod(String id) {
		if (null != mSwitcher) {
			mSwitcher.switchInputMethod(id);
		}
	}

	/**
	 * Inflater taken from the context given to attachSwitcher; null before attachment.
	 */
	public LayoutInflater getLayoutInflater() {
		return mRealInflater;
	}

	/**
	 * Unlike requestHideSelf, passes flags through unchanged with no bit check.
	 */
	public void dismissSoftInput(int flags) {
		if (null != mSwitcher) {
			mSwitcher.requestHideSelf(flags);
		}

	}

	public void showWindow(boolean showInput) {
		if (null != mSwitcher) {
			mSwitcher.showWindow(showInput);
		}
	}

	/**
	 * Always false whatever the host reports; isFullscreenMode below asks the host instead.
	 */
	public boolean onEvaluateFullscreenMode() {
		return false;
	}

	public boolean isFullscreenMode() {
		return null != mSwitcher ? mSwitcher.isFullscreenMode() : false;
	}

	public void setExtractView(View view) {
		if (null != mSwitcher) {
			mSwitcher.setExtractView(view);
		}
	}

	public void showStatusIcon(int iconResId) {
		if (null != mSwitcher) {
			mSwitcher.showStatusIcon(iconResId);
		}
	}

	public void hideStatusIcon() {
		if (null != mSwitcher) {
			mSwitcher.hideStatusIcon();
		}
	}

	public void onConfigurationChanged(Configuration newconfig) {
		Log.d(TAG, "onConfigurationChanged()");
	}

	public void onFinishInputView(boolean finishingInput) {
		Log.d(TAG, "onFinishInputView()");
	}

	public void onInitializeInterface() {
		Log.d(TAG, "onInitializeInterface()");
	}

	public void onAppPrivateCommand(String action, Bundle data) {

	}

	public boolean onKeyDown(int keycode, KeyEvent evt) {
		return false;
	}

	public boolean onKeyUp(int keycode, KeyEvent evt) {
		return false;
	}

	/**
	 * Reached from the peer through mIMimsBase.iSetInputMode; empty here.
	 */
	public void setInputMode(String mode) {
	}

	/**
	 * Read-and-clear: returns true once after a failed remote query, then false until another
	 * fails. Call it right after the query being checked, since every query resets the flag first.
	 */
	protected boolean getErrorState() {
		if (mbErrorState) {
			mbErrorState = false;
			return true;
		}
		return false;
	}

	/**
	 * With no peer it returns 0 and flags no error, so getErrorState cannot tell an unattached
	 * result from a real 0; only a RemoteException sets the flag.
	 */
	protected int getImeCfgInt(String key) {
		mbErrorState = false;
		int result = 0;
		if (null != iSwitcherStub) {
			try {
				result = iSwitcherStub.iGetInputMethodCfgInt(key);
			} catch (RemoteException e) {
				mbErrorState = true;
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Same pattern as getImeCfgInt, defaulting to false.
	 */
	protected boolean getImeCfgBool(String key) {
		mbErrorState = false;
		boolean result = false;
		if (null != iSwitcherStub) {
			try {
				result = iSwitcherStub.iGetInputMethodCfgBool(key);
			} catch (RemoteException e) {
				mbErrorState = true;
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Same pattern, defaulting to null.
	 */
	protected String getImeCfgString(String key) {
		mbErrorState = false;
		String result = null;
		if (null != iSwitcherStub) {
			try {
				result = iSwitcherStub.iGetInputMethodCfgString(key);
			} catch (RemoteException e) {
				mbErrorState = true;
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Same pattern, defaulting to null.
	 */
	protected long[] getVibPattern() {
		mbErrorState = false;
		long[] result = null;
		if (null != iSwitcherStub) {
			try {
				result = iSwitcherStub.iGetVibratePattern();
			} catch (RemoteException e) {
				mbErrorState = true;
				e.printStackTrace();
			}
		}
		return result;
	}

	protected boolean supportCandybar() {
		mbErrorState = false;
		boolean result = false;
		if (null != iSwitcherStub) {
			try {
				result = iSwitcherStub.iSupportCandybar();
			} catch (RemoteException e) {
				mbErrorState = true;
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Same pattern, defaulting to false; on success the remote value is returned directly.
	 */
	protected boolean isOMSPlatform() {
		mbErrorState = false;
		boolean result = false;
		if (null != iSwitcherStub) {
			try {
				return iSwitcherStub.iIsOMSPlatform();
			} catch (RemoteException e) {
				mbErrorState = true;
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Answer sent to the peer through iCanShowCandidateViewAtStartUp.
	 */
	public boolean canShowCandidateViewAtStartUp() {
		return true;
	}

	/**
	 * Asks the peer to show its input-mode dialog; without a peer nothing happens, and a remote
	 * failure is only logged.
	 */
	public void popupInputModeDlg() {
		if (null != iSwitcherStub) {
			try {
				iSwitcherStub.iImplPopupInputModeDlg("fd");
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void popupLayoutDlg() {
		if (null != iSwitcherStub) {
			try {
				iSwitcherStub.iSelectLayout("fd");
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns 0 without a peer or on failure and, unlike the config getters, leaves mbErrorState
	 * untouched, so getErrorState afterwards reflects an earlier query.
	 */
	protected int getMetaState(int flag)
	{
		int result = 0;
		if (null != iSwitcherStub) {
			try {
				result = iSwitcherStub.iGetMetaState(flag);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	
}
