/*
 * Keyboard built from R.xml.handwrite_kb for the handwriting panel. As each key is parsed, it
 * remembers the three mode keys and two punctuation keys, applies skin icons and previews, and
 * gives every key the standard handwriting background. The setXxxIMKeyHL methods then mark the
 * active mode key and relabel the punctuation keys to suit that mode. Physical keys are not
 * mapped.
 */
package com.oblaren.gbime.handwrite;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.view.KeyEvent;

import com.oblaren.gbime.AbstractGBKeyboard;
import com.oblaren.gbime.R;
import com.oblaren.gbime.skin.SkinManager;
import com.oblaren.gbime.engine.GBKey;

public class HandwriteKeyboard extends AbstractGBKeyboard {
	private final static String TAG = "HandwriteKeyboard";

	public HandwriteKeyboard(Context context) {
		super(context, R.xml.handwrite_kb);
	}
    
	/**
	 * These are filled from createKeyFromXml while the superclass constructor parses the layout.
	 * They have no initializers, so the values assigned there survive; an added "= null" would
	 * erase them after parsing.
	 */
	private GBKeyBase mMixIMKey, mAbcIMKey, mNumIMKey;
	private GBKeyBase mCommaKey, mPeriodKey;
	
	protected Keyboard.Key createKeyFromXml(Resources res, Keyboard.Row parent, int x, int y,
			XmlResourceParser parser) {

		// Relies on the superclass creating GBKeyBase instances; any other key type would fail
		// this cast.
		GBKeyBase key = (GBKeyBase)super.createKeyFromXml(res, parent, x, y, parser);
		
		switch (key.codes[0]) {
		case GBKey.KEY_HW_MIXED_INPUT:
			mMixIMKey = key;
			break;
		case GBKey.KEY_HW_ENG_INPUT:
			mAbcIMKey = key;
			break;
		case GBKey.KEY_HW_DIGITAL_INPUT:
			mNumIMKey = key;
			// The digital-mode key keeps its icon but shows no preview.
			mNumIMKey.iconPreview = null;
			break;
		// The key with code 4102 shows neither an icon nor a preview.
		case 4102:
			key.icon = null;
			key.iconPreview = null;
			break;
		case GBKey.KEY_BACK:
			key.icon = SkinManager.getDrawableRes("keyboard_delete_small");
			key.iconPreview = SkinManager.getDrawableRes("keyboard_delete_blk");
			break;
		case GBKey.KEY_SPACE:
			key.icon = SkinManager.getDrawableRes("keyboard_space_small");
			key.iconPreview = SkinManager.getDrawableRes("keyboard_space_blk");
			break;
		case 4126:
			key.icon = SkinManager.getDrawableRes("handwrite_home");
			key.iconPreview = SkinManager.getDrawableRes("handwrite_home");
			break;
		case 0x1E01:
			mCommaKey = key;
			break;
		case 0x1E02:
			mPeriodKey = key;
			break;
		}
		
		// Each preview that is still set is sized to its intrinsic width and height.
		if (key.iconPreview != null) {
			key.iconPreview.setBounds(0, 0,
					key.iconPreview.getIntrinsicWidth(), key.iconPreview
							.getIntrinsicHeight());
		}

		// Every key gets the plain background here. The HL methods later switch only the mode keys
		// between plain and function backgrounds.
		key.setKeyBackground(SkinManager.getDrawableRes("handwrite_button_background"));
		return key;
	}
	
	public int phyKeyToGBKey(int primaryPhysicalKeyCode,KeyEvent event){
		// −1 for every physical key, so none maps to a key on this keyboard.
		return -1;
	}

	public void setImeOptions(Resources res, int options) {
		// Nothing to do.
	}
	
	public String phyKeyToPunct( int PhysicalKeyCode, KeyEvent kEvent ){
		return null;
	}
	
	/**
	 * All three mode keys must have been found in the layout, since they are used without null
	 * checks. The comma and period keys are optional. Mixed mode uses full-width comma and period.
	 */
	public void setMixIMKeyHL() {
		GBKeyBase key = mMixIMKey;
		key.setKeyBackground(SkinManager.getDrawableRes("handwrite_button_background_function"));
		mAbcIMKey.setKeyBackground(SkinManager.getDrawableRes("handwrite_button_background"));
		mNumIMKey.setKeyBackground(SkinManager.getDrawableRes("handwrite_button_background"));
		
		if (mCommaKey != null) {
			mCommaKey.label = "，";
			mCommaKey.text = "，";
		}
		
		if (mPeriodKey != null) {
			mPeriodKey.label = "。";
			mPeriodKey.text = "。";
		}
	}
	
	/**
	 * Letter mode highlights its own key and uses ASCII comma and period.
	 */
	public void setAbcIMKeyHL() {
		GBKeyBase key = mAbcIMKey;
		key.setKeyBackground(SkinManager.getDrawableRes("handwrite_button_background_function"));
		mMixIMKey.setKeyBackground(SkinManager.getDrawableRes("handwrite_button_background"));
		mNumIMKey.setKeyBackground(SkinManager.getDrawableRes("handwrite_button_background"));
		
		if (mCommaKey != null) {
			mCommaKey.label = ",";
			mCommaKey.text = ",";
		}
		
		if (mPeriodKey != null) {
			mPeriodKey.label = ".";
			mPeriodKey.text = ".";
		}
	}
	
	/**
	 * Number mode turns the comma key into a hyphen and keeps an ASCII period.
	 */
	public void setNumIMKeyHL() {
		GBKeyBase key = mNumIMKey;
		key.setKeyBackground(SkinManager.getDrawableRes("handwrite_button_background_function"));
		mAbcIMKey.setKeyBackground(SkinManager.getDrawableRes("handwrite_button_background"));
		mMixIMKey.setKeyBackground(SkinManager.getDrawableRes("handwrite_button_background"));
		
		if (mCommaKey != null) {
			mCommaKey.label = "-";
			mCommaKey.text = "-";
		}
		if (mPeriodKey != null) {
			mPeriodKey.label = ".";
			mPeriodKey.text = ".";
		}
	}
	
}
