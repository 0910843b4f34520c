/*
 * Caches input-method preferences from a SharedPreferences object in static fields and writes them
 * back on request. The first getInstance loads every value, using defaults for missing keys. The
 * static getters and setters then touch only memory, and nothing reaches storage until writeBack.
 * A reference count, raised by getInstance and lowered by releaseInstance, decides when the
 * instance is dropped so that the next getInstance reloads from storage.
 */
package com.oblaren.gbime;

import android.content.SharedPreferences;

public final class Settings {
	
	public static final String CONFS_SKIN_KEY = "SkinName";
	public static final String CONFS_KEYBOARDTYPE_KEY = "KeyboardType";
	public static final String CONFS_VIBRATE_KEY = "Vibrate";
	public static final String CONFS_KEYSOUND_KEY = "Sound";
	public static final String CONFS_ENGAUTOSPACE_KEY = "EngAutoSpace";
	public static final String CONFS_IMTYPE_KEY = "IMType";
	public static final String CONFS_HANDWRITE_LANG_KEY = "HandwriteLang";
	public static final String CONFS_HANDWRITE_COLOR_KEY = "HandwriteColor";
	public static final String CONFS_HANDWRITE_WIDTH_KEY = "HandwriteWidth";
	public static final String CONFS_HANDWRITE_SPEED_KEY = "HandwriteSpeed";
	public static final String CONFS_HANDWRITE_FRAME_TYPE_KEY = "HandwriteFrameType";
	public static final String CONFS_HANDWRITE_STROKE_MASK_KEY = "HandwriteStrokeMask";
	public static final String CONFS_HANDWRITE_STROKE_ALPHA_KEY = "HandwriteStrokeAlpha";
	
	public static final String CONFS_FUZZ_HF_KEY = "fuzz_h_f";
	public static final String CONFS_FUZZ_NL_KEY = "fuzz_n_l";
	public static final String CONFS_FUZZ_KG_KEY = "fuzz_k_g";
	public static final String CONFS_FUZZ_NGN_KEY = "fuzz_ng_n";
	public static final String CONFS_FUZZ_XHX_KEY = "fuzz_xh_x";
	
	
	/**
	 * This key is private: only initConfs and writeBack use it, and the value is reached through
	 * setKeyMars and isKeyMars.
	 */
	private static final String CONFS_KEYMARS_KEY = "mars";
	
	
	// REF Counting
	private static int mRefCount = 0;
	
	// Member Variables.
	private static Settings mInstance = null;
	/**
	 * This field is static, so it stays set after releaseInstance, and writeBack keeps using it
	 * even when no instance exists.
	 */
	private static SharedPreferences mSharedPref = null;
	/**
	 * All values are static. Before the first getInstance they hold Java defaults (false, null,
	 * 0), and they survive releaseInstance until the next load overwrites them.
	 */
	private static boolean mKeySound, mVibrate, mEngAutoSpace, mKeyMars;
	private static String mKeyboardType, mIMType;
	private static String mSkin;
	private static String mHWLang, mHWFrameType, mHWStrokeMask;
	private static int mHWColor, mHWWidth, mHWSpeed, mHWStrokeAlpha;
	private static boolean  mFuzzHF, mFuzzNL, mFuzzKG, mFuzzNGN, mFuzzXHX;

	// Singleton constructor
	protected Settings(SharedPreferences pref) {
		// This must be assigned before initConfs runs, because initConfs reads every value from
		// it.
		mSharedPref = pref;
		initConfs();
	}
    /**
     * Only the first call, or the first call after the count returns to zero, uses pref; later
     * calls keep the stored object. The assert that checks they match runs only when assertions
     * are enabled. Every call adds one to the count and should be paired with releaseInstance.
     */
    public static Settings getInstance(SharedPreferences pref) {
    	if (mInstance == null) {
    		mInstance = new Settings(pref);
    	}
		assert pref == mSharedPref;
		++mRefCount;
		return mInstance;
	}
	/**
	 * Puts every cached value into one editor and saves it with commit, which writes
	 * synchronously. If no getInstance has ever run, mSharedPref is still null and this throws
	 * NullPointerException.
	 */
	public static void writeBack() {
		SharedPreferences.Editor editor = mSharedPref.edit();
		
		editor.putBoolean(CONFS_VIBRATE_KEY, mVibrate);
		editor.putBoolean(CONFS_KEYSOUND_KEY, mKeySound);
		editor.putBoolean(CONFS_ENGAUTOSPACE_KEY, mEngAutoSpace);
		editor.putString(CONFS_KEYBOARDTYPE_KEY, mKeyboardType);
		editor.putString(CONFS_IMTYPE_KEY, mIMType);
		editor.putString(CONFS_HANDWRITE_LANG_KEY, mHWLang);
		editor.putInt(CONFS_HANDWRITE_COLOR_KEY, mHWColor);
		editor.putInt(CONFS_HANDWRITE_WIDTH_KEY, mHWWidth);
		editor.putInt(CONFS_HANDWRITE_SPEED_KEY, mHWSpeed);
		editor.putString(CONFS_HANDWRITE_FRAME_TYPE_KEY, mHWFrameType);
		editor.putString(CONFS_HANDWRITE_STROKE_MASK_KEY, mHWStrokeMask);
		editor.putInt(CONFS_HANDWRITE_STROKE_ALPHA_KEY, mHWStrokeAlpha);
		
		editor.putBoolean(CONFS_FUZZ_HF_KEY, mFuzzHF);
		editor.putBoolean(CONFS_FUZZ_KG_KEY, mFuzzKG);
		editor.putBoolean(CONFS_FUZZ_NL_KEY, mFuzzNL);
		editor.putBoolean(CONFS_FUZZ_NGN_KEY, mFuzzNGN);
		editor.putBoolean(CONFS_FUZZ_XHX_KEY, mFuzzXHX);
		
		editor.putString(CONFS_SKIN_KEY, mSkin);
		editor.putBoolean(CONFS_KEYMARS_KEY, mKeyMars);
		
		editor.commit();
	}
	/**
	 * The instance is cleared only when the count lands exactly on zero. The static values and
	 * mSharedPref are left in place.
	 */
	public static void releaseInstance() {
		--mRefCount;
		if (mRefCount == 0) {
			mInstance = null;
		}
	}
	
	/**
	 * Called only from the constructor; each missing key falls back to the default given here.
	 */
	private void initConfs() {
		mKeySound = mSharedPref.getBoolean(CONFS_KEYSOUND_KEY, true);
		mVibrate = mSharedPref.getBoolean(CONFS_VIBRATE_KEY, false);
		mEngAutoSpace = mSharedPref.getBoolean(CONFS_ENGAUTOSPACE_KEY, false);
		mKeyboardType = mSharedPref.getString(CONFS_KEYBOARDTYPE_KEY, "26");
		mIMType = mSharedPref.getString(CONFS_IMTYPE_KEY, "pinyin");
		mHWLang = mSharedPref.getString(CONFS_HANDWRITE_LANG_KEY, "china");
		// The default color is 0xFF000000 + 255 * 0x10000 = 0xFFFF0000, which is opaque red as an
		// Android ARGB int.
		mHWColor = mSharedPref.getInt(CONFS_HANDWRITE_COLOR_KEY, 0xFF000000 + 255 * 0x10000);
		mHWWidth = mSharedPref.getInt(CONFS_HANDWRITE_WIDTH_KEY, 9);
		mHWSpeed = mSharedPref.getInt(CONFS_HANDWRITE_SPEED_KEY, 7);
		mHWFrameType = mSharedPref.getString(CONFS_HANDWRITE_FRAME_TYPE_KEY, "fullscreen");
		mHWStrokeMask = mSharedPref.getString(CONFS_HANDWRITE_STROKE_MASK_KEY, "normal");
		mHWStrokeAlpha = mSharedPref.getInt(CONFS_HANDWRITE_STROKE_ALPHA_KEY, 0);
		
		mFuzzHF = mSharedPref.getBoolean(CONFS_FUZZ_HF_KEY, false);
		mFuzzKG = mSharedPref.getBoolean(CONFS_FUZZ_KG_KEY, false);
		mFuzzNL = mSharedPref.getBoolean(CONFS_FUZZ_NL_KEY, false);
		mFuzzNGN = mSharedPref.getBoolean(CONFS_FUZZ_NGN_KEY, false);
		mFuzzXHX = mSharedPref.getBoolean(CONFS_FUZZ_XHX_KEY, false);
		
		mSkin = mSharedPref.getString(CONFS_SKIN_KEY, "default");
		mKeyMars = mSharedPref.getBoolean(CONFS_KEYMARS_KEY, false);
	}
	
	/**
	 * Getters and setters act only on the static cache; writeBack must be called to persist any
	 * change.
	 */
	public static boolean getKeySound() {
		return mKeySound;
	}
	public static void setKeySound(boolean v) {
		if (mKeySound != v) {
			mKeySound = v;
		}
	}
	public static boolean getVibrate() {
		return mVibrate;
	}
	public static void setVibrate(boolean v) {
		if (mVibrate != v) {
			mVibrate = v;
		}
	}
	public static boolean getEngAutoSpace() {
		return mEngAutoSpace;
	}
	public static void setEngAutoSpace(boolean v) {
		if (mEngAutoSpace != v) {
			mEngAutoSpace = v;
		}
	}
	public static String getKeyboardType() {
		return mKeyboardType;
	}
	public static void setKeyboardType(String keyboardType) {
		// This calls equals on the argument, so a null keyboard type throws NullPointerException;
		// setIMType behaves the same way.
		if (!keyboardType.equals(mKeyboardType)) {
			mKeyboardType = keyboardType;
		}
	}
	public static String getIMType() {
		return mIMType;
	}
	public static void setIMType(String type) {
		if (!type.equals(mIMType)) {
			mIMType = type;
		}
	}
	public static String getHWLang() {
		return mHWLang;
	}
	/**
	 * Unlike the equals-guarded setters, this and the other handwriting string setters accept
	 * null. SharedPreferences treats putString with null as removing the key, so the next load
	 * would fall back to the default.
	 */
	public static void setHWLang(String lang) {
		mHWLang = lang;
	}
	public static int getHWColor() {
		return mHWColor;
	}
	public static void setHWColor(int color) {
		if (mHWColor != color) {
			mHWColor = color;
		}
	}
	public static int getHWWidth() {
		return mHWWidth;
	}
	public static void setHWWidth(int width) {
		if (mHWWidth != width) {
			mHWWidth = width;
		}
	}
	public static int getHWSpeed() {
		return mHWSpeed;
	}
	public static void setHWSpeed(int speed) {
		mHWSpeed = speed;
	}
	public static String getHWFrameType() {
		return mHWFrameType;
	}
	public static void setHWFrameType(String frameType) {
		mHWFrameType = frameType;
	}
	public static String getHWStrokeMask() {
		return mHWStrokeMask;
	}
	public static void setHWStrokeMask(String strokeMask) {
		mHWStrokeMask = strokeMask;
	}
	public static int getHWStrokeAlpha() {
		return mHWStrokeAlpha;
	}
	public static void setHWStrokeAlpha(int alpha) {
		mHWStrokeAlpha = alpha;
	}
	public static boolean isFuzzHF() {
		return mFuzzHF;
	}
	public static void setFuzzHF(boolean fuzzHF) {
		if (fuzzHF != mFuzzHF) {
			mFuzzHF = fuzzHF;
		}
	}
	public static boolean isFuzzNL() {
		return mFuzzNL;
	}
	public static void setFuzzNL(boolean fuzzNL) {
		if (fuzzNL != mFuzzNL) {
			mFuzzNL = fuzzNL;
		}
	}
	public static boolean isFuzzKG() {
		return mFuzzKG;
	}
	public static void setFuzzKG(boolean fuzzKG) {
		if (fuzzKG != mFuzzKG) {
			mFuzzKG = fuzzKG;
		}
	}
	public static boolean isFuzzNGN() {
		return mFuzzNGN;
	}
	public static void setFuzzNGN(boolean fuzzNGN) {
		if (fuzzNGN != mFuzzNGN) {
			mFuzzNGN = fuzzNGN;
		}
	}
	public static boolean isFuzzXHX() {
		return mFuzzXHX;
	}
	public static void setFuzzXHX(boolean fuzzXHX) {
		if (fuzzXHX != mFuzzXHX) {
			mFuzzXHX = fuzzXHX;
		}
	}
	public static String getSkinType() {
		return mSkin;
	}
	public static void setSkinType(String skin) {
		mSkin = skin;
	}
	/**
	 * The parameter shadows the field, so the assignment is qualified with the class name.
	 */
	public static void setKeyMars(boolean mKeyMars) {
		Settings.mKeyMars = mKeyMars;
	}
	public static boolean isKeyMars() {
		return mKeyMars;
	}
}
