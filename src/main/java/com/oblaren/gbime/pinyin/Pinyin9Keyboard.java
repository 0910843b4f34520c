/*
 * Pinyin 9-key keyboard loaded from R.xml.pinyin_9, with the same hardware-key mapping as the
 * 26-key keyboard. While parsing, it records a period, an interrogation, a smile and a separator
 * key, so all four must exist in the layout. The separator key switches between a comma and the '
 * separator. The other three are disabled together while coinciding info is present during input.
 * Pinyin9InputMethod drives these changes through the public setters and reads the state back
 * through isSeparator and isKeyUnderCoinDisable.
 */
package com.oblaren.gbime.pinyin;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.KeyEvent;

import com.oblaren.gbime.Chn.ChnGBKeyboard;
import com.oblaren.gbime.R;
import com.oblaren.gbime.skin.SkinManager;
import com.oblaren.gbime.engine.GBKey;

public final class Pinyin9Keyboard extends ChnGBKeyboard {
	private static final String TAG = "Pinyin9Keyboard";

	private GBKeyBase Smile_Key;
	private GBKeyBase Interrogation_Key;
	private GBKeyBase Period_Key;
	private GBKeyBase Comma_Separator_Key;

	public Pinyin9Keyboard(Context context) {
		super(context, R.xml.pinyin_9);

	}

	public int phyKeyToGBKey(int primaryCode, KeyEvent event) {
		int res = -1;
		boolean shifted = event.isShiftPressed();
        // Shift plus space returns 4176 ahead of the Alt check; other shifted keys without Alt
        // fall through to -1.
        if (shifted && KeyEvent.KEYCODE_SPACE == primaryCode) {
			return 4176;
        }

		boolean altPressed = event.isAltPressed();
		if (altPressed) {
			switch (primaryCode) {
			case KeyEvent.KEYCODE_L:
				{
					res = GBKey.KEY_SEPARATOR;
				}
				break;
			case KeyEvent.KEYCODE_0:
			case KeyEvent.KEYCODE_1:
			case KeyEvent.KEYCODE_9:
			case KeyEvent.KEYCODE_COMMA:
				{
					res = 8193;
				}
				break;
			}
		} else if (!shifted) {
			switch (primaryCode) {
			case KeyEvent.KEYCODE_A:
			case KeyEvent.KEYCODE_B:
			case KeyEvent.KEYCODE_C:
			case KeyEvent.KEYCODE_D:
			case KeyEvent.KEYCODE_E:
			case KeyEvent.KEYCODE_F:
			case KeyEvent.KEYCODE_G:
			case KeyEvent.KEYCODE_H:
			case KeyEvent.KEYCODE_I:
			case KeyEvent.KEYCODE_J:
			case KeyEvent.KEYCODE_K:
			case KeyEvent.KEYCODE_L:
			case KeyEvent.KEYCODE_M:
			case KeyEvent.KEYCODE_N:
			case KeyEvent.KEYCODE_O:
			case KeyEvent.KEYCODE_P:
			case KeyEvent.KEYCODE_Q:
			case KeyEvent.KEYCODE_R:
			case KeyEvent.KEYCODE_S:
			case KeyEvent.KEYCODE_T:
			case KeyEvent.KEYCODE_U:
			case KeyEvent.KEYCODE_V:
			case KeyEvent.KEYCODE_W:
			case KeyEvent.KEYCODE_X:
			case KeyEvent.KEYCODE_Y:
			case KeyEvent.KEYCODE_Z:
				{
					// For example, KEYCODE_Z (54) - KEYCODE_A (29) + 'a' (97) = 122, which is 'z'.
					res = primaryCode - KeyEvent.KEYCODE_A + 'a';
				}
				break;
			case KeyEvent.KEYCODE_SPACE:
				{
					res = GBKey.KEY_SPACE;
				}
				break;
			case KeyEvent.KEYCODE_ENTER:
				{
					res = GBKey.KEY_ENTER;
				}
				break;
			case KeyEvent.KEYCODE_DEL:
				res = GBKey.KEY_BACK;
				break;
			case KeyEvent.KEYCODE_COMMA:
			case KeyEvent.KEYCODE_PERIOD:
				{
					res = 8193;
				}
				break;
			}
		}

		return res;
	}

	protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
		GBKeyBase key = (GBKeyBase)super.createKeyFromXml(res, parent, x, y, parser);

		int keycode = key.codes[0];
		// Only codes 7682 and 7683 get the function background here; the separator and 4102 keys
		// are recorded but keep their default background.
		switch (keycode) {
				// function key background
			case 7682:
				Period_Key = key;
				key.setKeyBackground(SkinManager.getDrawableRes("keyboard_key_bg_function"));
				break;
			case 7683:
				Interrogation_Key = key;
				key.setKeyBackground(SkinManager.getDrawableRes("keyboard_key_bg_function"));
				break;
			case 4102:
				Smile_Key = key;
				break;
				// common separator
			case GBKey.KEY_SEPARATOR:
				Comma_Separator_Key = key;
				break;
		}
		return key;
	}

	/**
	 * Restores both the comma and the enabled keys, the state Pinyin9InputMethod expects when
	 * input ends.
	 */
	public void reset() {
		resetSeparator();
		resetKeyUnderCoinEnable();
	}

	public void resetSeparator() {
		Comma_Separator_Key.text = "\uff0c";
		Comma_Separator_Key.label = "\uff0c";
	}

	public void resetKeyUnderCoinEnable() {
		Period_Key.setEnabled(true);
		Interrogation_Key.setEnabled(true);
		Smile_Key.setEnabled(true);
	}

	public void setSeparator(char sep, int type) {
		String sepstr = String.valueOf(sep);
		Comma_Separator_Key.codes[0] = GBKey.KEY_SEPARATOR;
		Comma_Separator_Key.label = sepstr;
		Comma_Separator_Key.text = null;
	}

	/**
	 * True when text is null, which only setSeparator causes; resetSeparator puts the text back.
	 */
	public boolean isSeparator() {
		return Comma_Separator_Key.text == null;
	}

	public void setKeyUnderCoinDisable() {
		Period_Key.setEnabled(false);
		Interrogation_Key.setEnabled(false);
		Smile_Key.setEnabled(false);
	}

	/**
	 * Returns true while the period key is enabled. The three keys are always toggled together, so
	 * its state stands for all of them.
	 */
	public boolean isKeyUnderCoinDisable() {
		return Period_Key.getEnabled();
	}

	public GBKeyBase[] getNeedInvalidateKeys() {
		GBKeyBase keys[] = new GBKeyBase[1];

		keys[0] = Comma_Separator_Key;

		return keys;
	}
}
