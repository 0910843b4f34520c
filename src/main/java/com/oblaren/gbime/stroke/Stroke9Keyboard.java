/*
 * Builds a stroke keyboard from a layout resource and keeps references to four shortcut stroke
 * keys and one separator key, captured by their code while keys are created. phyKeyToGBKey maps
 * hardware key events to keyboard codes, returning -1 for unmapped keys and for shortcut keys that
 * are disabled. setShortcutStroke and reset rewrite those keys' codes, labels, icons and enabled
 * state. For two specific characters, icons loaded from the skin replace the text label. The key
 * fields stay null until createKeyFromXml has seen a key with the matching code, and every method
 * that uses them assumes the layout supplied all five.
 */
package com.oblaren.gbime.stroke;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import com.oblaren.gbime.Chn.ChnGBKeyboard;
import com.oblaren.gbime.R;
import com.oblaren.gbime.skin.SkinManager;
import com.oblaren.gbime.engine.GBKey;

public final class Stroke9Keyboard extends ChnGBKeyboard {

	/**
	 * Found by codes 55, 56, 57 and 48 in createKeyFromXml; setShortcutStroke may later change
	 * codes[0] to 4229.
	 */
	private GBKeyBase StrokeKey_key7;
	private GBKeyBase StrokeKey_key8;
	private GBKeyBase StrokeKey_key9;
	private GBKeyBase StrokeKey_key0;

	private GBKeyBase Comma_Separator_Key;

	/**
	 * Each icon pair is loaded once in the constructor: the normal drawable is the key face and
	 * the blk drawable is its preview.
	 */
	private final Drawable short_cut_2e8c_normal;
	private final Drawable short_cut_2e8c_blk;

	private final Drawable short_cut_2eae_normal;
	private final Drawable short_cut_2eae_blk;

	public Stroke9Keyboard(Context context) {
		super(context, R.xml.stroke_9);
		short_cut_2e8c_normal = SkinManager.getDrawableRes("short_cut_2e8c_normal");
		short_cut_2e8c_blk = SkinManager.getDrawableRes("short_cut_2e8c_blk");
		short_cut_2eae_normal = SkinManager.getDrawableRes("short_cut_2eae_normal");
		short_cut_2eae_blk = SkinManager.getDrawableRes("short_cut_2eae_blk");
	}

	
	/**
	 * The branches are tried in order: Shift+Space, then any Alt combination, then unshifted keys.
	 * So Shift with any other key returns -1; for example Shift+Q falls through both later
	 * branches.
	 */
	public int phyKeyToGBKey(int keyCode, KeyEvent keyEvent) {
		int k = -1;
		boolean isShiftPressed = keyEvent.isShiftPressed();

		if (isShiftPressed && KeyEvent.KEYCODE_SPACE == keyCode) {
			k = 4176;
		} else if (keyEvent.isAltPressed()) {

			switch (keyCode) {
			case KeyEvent.KEYCODE_0:
			case KeyEvent.KEYCODE_1:
			case KeyEvent.KEYCODE_9:
			case KeyEvent.KEYCODE_COMMA:
				k = 8193;
				break;
			case KeyEvent.KEYCODE_L:
				k = GBKey.KEY_SEPARATOR;
				break;

			}

		} else if (!isShiftPressed) {

			// 4229 marks a disabled shortcut stroke key
			switch (keyCode) {

			case KeyEvent.KEYCODE_E:
				k = 51;
				break;

			case KeyEvent.KEYCODE_I:
				// A disabled shortcut key yields -1, so a hardware press cannot enter a stroke
				// that the on-screen key refuses.
				if (StrokeKey_key8.codes[0] != 4229)
					k = 56;
				break;

			case KeyEvent.KEYCODE_O:
				if (StrokeKey_key9.codes[0] != 4229)
					k = 57;
				break;

			case KeyEvent.KEYCODE_P:
				if (StrokeKey_key0.codes[0] != 4229)
					k = 48;
				break;

			case KeyEvent.KEYCODE_Q:
				k = 49;
				break;

			case KeyEvent.KEYCODE_R:
				k = 52;
				break;

			case KeyEvent.KEYCODE_T:
				k = 53;
				break;

			case KeyEvent.KEYCODE_U:
				if (StrokeKey_key7.codes[0] != 4229)
					k = 55;
				break;

			case KeyEvent.KEYCODE_W:
				k = 50;
				break;

			case KeyEvent.KEYCODE_Y:
				k = 54;
				break;

			case KeyEvent.KEYCODE_COMMA:
			case KeyEvent.KEYCODE_PERIOD:
				k = 8193;
				break;

			case KeyEvent.KEYCODE_SPACE:
				k = GBKey.KEY_SPACE;
				break;

			case KeyEvent.KEYCODE_ENTER:
				k = GBKey.KEY_ENTER;
				break;

			case KeyEvent.KEYCODE_DEL:
				k = GBKey.KEY_BACK;
				break;
			}
		}

		return k;
	}

	
	/**
	 * Each parsed key is classified once by its initial codes[0]; the else-if chain applies only
	 * the first matching case.
	 */
	protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
			XmlResourceParser parser) {
		GBKeyBase key = (GBKeyBase) super.createKeyFromXml(res, parent, x, y, parser);

		// Kept so reset, setShortcutStroke and needSetSeparator can change this key later.
		if (GBKey.KEY_SEPARATOR == key.codes[0]) {
			key.setKeyBackground(SkinManager.getDrawableRes("keyboard_key_bg_function"));
			Comma_Separator_Key = key;
		} else if (54 == key.codes[0]) {
			key.icon = SkinManager.getDrawableRes("keyboard_wildcard");
			key.iconPreview = SkinManager.getDrawableRes("keyboard_wildcard_blk");
			// An Android Drawable with unset bounds has zero size and draws nothing, so the
			// preview is sized to its intrinsic dimensions.
			key.iconPreview.setBounds(0, 0, key.iconPreview.getIntrinsicWidth(),
					key.iconPreview.getIntrinsicHeight());
		} else if (55 == key.codes[0]) {
			key.setKeyBackground(SkinManager.getDrawableRes("keyboard_key_bg_function"));
			key.setKeyDisableBackground(SkinManager.getDrawableRes("keyboard_key_bg_disable"));
			StrokeKey_key7 = key;
		} else if (56 == key.codes[0]) {
			key.setKeyDisableBackground(SkinManager.getDrawableRes("keyboard_key_bg_disable"));
			StrokeKey_key8 = key;
		} else if (57 == key.codes[0]) {
			key.setKeyDisableBackground(SkinManager.getDrawableRes("keyboard_key_bg_disable"));
			StrokeKey_key9 = key;
		} else if (48 == key.codes[0]) {
			key.setKeyDisableBackground(SkinManager.getDrawableRes("keyboard_key_bg_disable"));
			StrokeKey_key0 = key;
		}

		return key;
	}

	/**
	 * Restores the default code, label and enabled state of all four shortcut keys. Key9 gets an
	 * icon in place of a label. Because the separator's text becomes non-null, needSetSeparator
	 * returns true until setShortcutStroke index 4 clears it again.
	 */
	public void reset() {
		GBKeyBase shortCutKey_7 = StrokeKey_key7;
		GBKeyBase shhortCutKey_8 = StrokeKey_key8;
		GBKeyBase shortCutKey_9 = StrokeKey_key9;
		GBKeyBase shortCutKey_0 = StrokeKey_key0;
		GBKeyBase separatorKey = Comma_Separator_Key;

		shortCutKey_7.codes[0] = 55;
		shortCutKey_7.label = "\u624c";
		shortCutKey_7.icon = null;
		shortCutKey_7.iconPreview = null;
		shortCutKey_7.setEnabled(true);

		shhortCutKey_8.codes[0] = 56;
		shhortCutKey_8.label = "\u5c71";
		shhortCutKey_8.icon = null;
		shhortCutKey_8.iconPreview = null;
		shhortCutKey_8.setEnabled(true);

		shortCutKey_9.codes[0] = 57;
		shortCutKey_9.label = null;
		shortCutKey_9.icon = short_cut_2eae_normal;
		shortCutKey_9.iconPreview = short_cut_2eae_blk;
		// The shared preview drawable is given bounds again each time it is assigned to the key.
		shortCutKey_9.iconPreview.setBounds(0, 0, shortCutKey_9.iconPreview.getIntrinsicWidth(),
				shortCutKey_9.iconPreview.getIntrinsicHeight());

		shortCutKey_9.setEnabled(true);

		shortCutKey_0.codes[0] = 48;
		shortCutKey_0.label = "\u5fc4";
		shortCutKey_0.icon = null;
		shortCutKey_0.iconPreview = null;
		shortCutKey_0.setEnabled(true);

		separatorKey.text = "\uFF0C";
		separatorKey.label = "\uFF0C";
	}

	
	public void setShortcutStroke(char chr, int index) {

		String label = String.valueOf(chr);
		Drawable icon = getIconDrawableByChar(chr);
		Drawable preview = getPreviewIconDrawableByChar(chr);

		switch (index) {
		case 0: {
			GBKeyBase key = StrokeKey_key7;

			if (chr == 0) {
				key.codes[0] = 4229;
				key.setEnabled(false);
			} else {
				key.codes[0] = 55;
				key.setEnabled(true);
			}

			// When an icon exists the label is cleared, so the key shows only the icon; otherwise
			// the char itself becomes the label.
			if (icon != null) {
				key.label = null;
			} else {
				key.label = label;
			}

			key.icon = icon;

			key.iconPreview = preview;
			if (preview != null) {
				key.iconPreview.setBounds(0, 0, key.iconPreview.getIntrinsicWidth(), key.iconPreview
						.getIntrinsicHeight());
			}
			break;
		}
		case 1: {
			GBKeyBase key = StrokeKey_key8;
			
			if (chr == 0) {
				key.codes[0] = 4229;
				key.setEnabled(false);
			} else {
				key.codes[0] = 56;
				key.setEnabled(true);
			}

			if (icon != null) {
				key.label = null;
			} else {
				key.label = label;
			}
			key.icon = icon;

			key.iconPreview = preview;
			if (preview != null) {
				key.iconPreview.setBounds(0, 0, key.iconPreview.getIntrinsicWidth(), key.iconPreview
						.getIntrinsicHeight());
			}
			break;
		}
		case 2: {
			GBKeyBase key = StrokeKey_key9;
			
			
			if (chr == 0) {
				key.codes[0] = 4229;
				key.setEnabled(false);
			} else {
				key.codes[0] = 57;
				key.setEnabled(true);
			}

			if (icon != null) {
				key.label = null;
			} else {
				key.label = label;
			}
			key.icon = icon;

			key.iconPreview = preview;
			if (preview != null) {
				key.iconPreview.setBounds(0, 0, key.iconPreview.getIntrinsicWidth(), key.iconPreview
						.getIntrinsicHeight());
			}

			break;
		}
		case 3: {
			GBKeyBase key = StrokeKey_key0;
			
			if (chr == 0) {
				key.codes[0] = 4229;
				key.setEnabled(false);
			} else {
				key.codes[0] = 48;
				key.setEnabled(true);
			}

			if (icon != null) {
				key.label = null;
			} else {
				key.label = label;
			}
			key.icon = icon;
			
			key.iconPreview = preview;
			if (preview != null) {
				key.iconPreview.setBounds(0, 0, key.iconPreview.getIntrinsicWidth(), key.iconPreview
						.getIntrinsicHeight());
			}

			break;
		}

		// Clearing text makes needSetSeparator false; the key now enters KEY_SEPARATOR, labelled
		// with the given char.
		case 4: {
			GBKeyBase key = Comma_Separator_Key;
			key.codes[0] = GBKey.KEY_SEPARATOR;
			key.label = label;
			key.text = null;
			break;
		}

		}
	}
	

	/**
	 * Only the two chars below have icons; null tells setShortcutStroke to fall back to a text
	 * label.
	 */
	public Drawable getIconDrawableByChar(char chr) {
		Drawable drawable;

		switch (chr) {
		case '\u2E8C':
			drawable = short_cut_2e8c_normal;
			break;
		case '\u2EAE':
			drawable = short_cut_2eae_normal;
			break;
		default:
			drawable = null;
			break;
		}

		return drawable;
	}

	/**
	 * Matches getIconDrawableByChar case by case but returns the preview variant.
	 */
	public Drawable getPreviewIconDrawableByChar(char chr) {
		Drawable drawable;

		switch (chr) {
		case '\u2E8C':
			drawable = short_cut_2e8c_blk;
			break;
		case '\u2EAE':
			drawable = short_cut_2eae_blk;
			break;
		default:
			drawable = null;
			break;
		}

		return drawable;
	}

	/**
	 * True after reset and false after setShortcutStroke index 4, until the next reset.
	 */
	public boolean needSetSeparator() {
		return (null != Comma_Separator_Key.text);
	}

	
	/**
	 * Returns a new array on each call, holding the five keys that setShortcutStroke and reset can
	 * change.
	 */
	public GBKeyBase[] getNeedInvalidateKeys() {
		GBKeyBase[] invalidateKeys = { Comma_Separator_Key, StrokeKey_key0, StrokeKey_key7, StrokeKey_key8,
				StrokeKey_key9 };

		return invalidateKeys;
	}

}
