/*
 * Pinyin 26-key keyboard loaded from R.xml.pinyin_26. It maps hardware key events to engine key
 * codes and manages one key that works both as a comma and as the pinyin syllable separator.
 * createKeyFromXml records that key while the layout is parsed, and reset, setSeparator and
 * needSetSeparator then change or read it, so the layout must contain a GBKey.KEY_SEPARATOR key
 * before any of them is called. A null text on that key marks the separator form.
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

public final class Pinyin26Keyboard extends ChnGBKeyboard {
	private static final String TAG = "Pinyin26Keyboard";

	private GBKeyBase Comma_Separator_Key;

	public Pinyin26Keyboard(Context context) {
		super(context, R.xml.pinyin_26);
	}

	protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
		GBKeyBase key = (GBKeyBase)super.createKeyFromXml(res, parent, x, y, parser);

		int keycode = key.codes[0];
		switch (keycode) {
				// common separator, also gets the function key background
			case GBKey.KEY_SEPARATOR:
				Comma_Separator_Key = key;
				// function key background
			case 7682:
			case 7683:
			case 7684:
			case 7729:
				key.setKeyBackground(SkinManager.getDrawableRes("keyboard_key_bg_function"));
				break;
		}

		return key;
	}

	public int phyKeyToGBKey(int primaryCode, KeyEvent event) {
		int res = -1;

		boolean shifted = event.isShiftPressed();
        // Shift plus space is checked before Alt, so it wins even with Alt held; any other shifted
        // key without Alt returns -1.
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
					// Letters map to lowercase ASCII by offset, e.g. KEYCODE_C (31) - KEYCODE_A
					// (29) + 'a' (97) = 99, which is 'c'.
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
				{
					res = GBKey.KEY_BACK;
				}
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

	public void reset() {
		Comma_Separator_Key.text = "\uff0c";
		Comma_Separator_Key.label = "\uff0c";
	}

	/**
	 * Clearing text is the marker that needSetSeparator reads as the separator being set, while
	 * the label shows sep on the key.
	 */
	public void setSeparator(char sep, int type) {
		String sepstr = String.valueOf(sep);
		Comma_Separator_Key.codes[0] = GBKey.KEY_SEPARATOR;
		Comma_Separator_Key.label = sepstr;
		Comma_Separator_Key.text = null;
	}
	
	public boolean needSetSeparator() {
		return Comma_Separator_Key.text != null;
	}

	/**
	 * Returns a new one-element array holding the separator key, the only key whose look changes
	 * in this class.
	 */
	public GBKeyBase[] getNeedInvalidateKeys() {
		GBKeyBase keys[] = new GBKeyBase[1];

		keys[0] = Comma_Separator_Key;

		return keys;
	}
}
