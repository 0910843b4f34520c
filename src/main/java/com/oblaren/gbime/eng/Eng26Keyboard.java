/*
 * A soft 26-key English keyboard is built from the eng_abc_26 layout, with two hooks the Latin
 * base class calls. Key creation gives the @, comma, period and question-mark keys the
 * function-key background. phyKeyToGBKey turns a hardware key press into an engine key code.
 * Shift+Space is checked first and returns the input-method switch code. Otherwise Shift picks
 * upper case for A–Z, while Space, Enter and Delete with Shift, and any unlisted key, give -1.
 */
package com.oblaren.gbime.eng;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.view.KeyEvent;

import com.oblaren.gbime.AbstractGBKeyboard;
import com.oblaren.gbime.Latin.LatinGBKeyboard;
import com.oblaren.gbime.R;
import com.oblaren.gbime.engine.GBKey;
import com.oblaren.gbime.skin.SkinManager;

public final class Eng26Keyboard extends LatinGBKeyboard {
	private final static String TAG = "Eng26Keyboard";

	/**
	 * The whole key layout comes from the eng_abc_26 XML resource; this class only adjusts keys as
	 * the base class parses them.
	 */
	public Eng26Keyboard(Context context) {
		super(context, R.xml.eng_abc_26);
	}

	/* 重载的函数用于设置部分按键的背景。 */
	@Override
	protected Keyboard.Key createKeyFromXml(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
		// The cast assumes the base class builds every key as GBKeyBase, the type that offers
		// setKeyBackground; any other key type would throw ClassCastException here.
		final AbstractGBKeyboard.GBKeyBase key = (AbstractGBKeyboard.GBKeyBase) super.createKeyFromXml(res, parent, x, y, parser);

		// Only the first code of each key is tested, so a key that lists one of these symbols as a
		// later code keeps its normal background.
		switch (key.codes[0]) {
			case GBKey.KEY_SYMBOL_EN_AT:// 使用功能键背景
			case GBKey.KEY_SYMBOL_EN_COMMA:
			case GBKey.KEY_SYMBOL_EN_PERIOD:
			case GBKey.KEY_SYMBOL_EN_INTERROGATION:
				// The drawable is looked up by name through SkinManager rather than taken from R,
				// so it follows whatever SkinManager resolves that name to.
				key.setKeyBackground(SkinManager.getDrawableRes("keyboard_key_bg_function"));
				break;
		}

		// Keys matched by no case come back unchanged, with the background the base class gave
		// them.
		return key;
	}

	@Override
	public int phyKeyToGBKey(int keyCode, KeyEvent event) {
		// -1 is what callers get for any key with no mapping below, such as digits or punctuation.
		int gbKeyCode = -1;

		// Shift+空格切换输入法
		if (event.isShiftPressed() && KeyEvent.KEYCODE_SPACE == keyCode) {
			// This returns before the switch, so Shift+Space never reaches the KEYCODE_SPACE case,
			// which under Shift would give -1.
			gbKeyCode = GBKey.KEY_HARDKEYBOARD_SWITCH_IM;
			return gbKeyCode;
		}

		// op carries the Shift state into the switch; for example Shift+KEYCODE_Q gives KEY_UC_Q
		// and a plain KEYCODE_Q gives KEY_LC_Q.
		boolean op = false;
		if (event.isShiftPressed()) {
			op = true;
		}

		switch (keyCode) {
			case KeyEvent.KEYCODE_A:
				gbKeyCode = !op ? GBKey.KEY_LC_A : GBKey.KEY_UC_A;
				break;
			case KeyEvent.KEYCODE_B:
				gbKeyCode = !op ? GBKey.KEY_LC_B : GBKey.KEY_UC_B;
				break;
			case KeyEvent.KEYCODE_C:
				gbKeyCode = !op ? GBKey.KEY_LC_C : GBKey.KEY_UC_C;
				break;
			case KeyEvent.KEYCODE_D:
				gbKeyCode = !op ? GBKey.KEY_LC_D : GBKey.KEY_UC_D;
				break;
			case KeyEvent.KEYCODE_E:
				gbKeyCode = !op ? GBKey.KEY_LC_E : GBKey.KEY_UC_E;
				break;
			case KeyEvent.KEYCODE_F:
				gbKeyCode = !op ? GBKey.KEY_LC_F : GBKey.KEY_UC_F;
				break;
			case KeyEvent.KEYCODE_G:
				gbKeyCode = !op ? GBKey.KEY_LC_G : GBKey.KEY_UC_G;
				break;
			case KeyEvent.KEYCODE_H:
				gbKeyCode = !op ? GBKey.KEY_LC_H : GBKey.KEY_UC_H;
				break;
			case KeyEvent.KEYCODE_I:
				gbKeyCode = !op ? GBKey.KEY_LC_I : GBKey.KEY_UC_I;
				break;
			case KeyEvent.KEYCODE_J:
				gbKeyCode = !op ? GBKey.KEY_LC_J : GBKey.KEY_UC_J;
				break;
			case KeyEvent.KEYCODE_K:
				gbKeyCode = !op ? GBKey.KEY_LC_K : GBKey.KEY_UC_K;
				break;
			case KeyEvent.KEYCODE_L:
				gbKeyCode = !op ? GBKey.KEY_LC_L : GBKey.KEY_UC_L;
				break;
			case KeyEvent.KEYCODE_M:
				gbKeyCode = !op ? GBKey.KEY_LC_M : GBKey.KEY_UC_M;
				break;
			case KeyEvent.KEYCODE_N:
				gbKeyCode = !op ? GBKey.KEY_LC_N : GBKey.KEY_UC_N;
				break;
			case KeyEvent.KEYCODE_O:
				gbKeyCode = !op ? GBKey.KEY_LC_O : GBKey.KEY_UC_O;
				break;
			case KeyEvent.KEYCODE_P:
				gbKeyCode = !op ? GBKey.KEY_LC_P : GBKey.KEY_UC_P;
				break;
			case KeyEvent.KEYCODE_Q:
				gbKeyCode = !op ? GBKey.KEY_LC_Q : GBKey.KEY_UC_Q;
				break;
			case KeyEvent.KEYCODE_R:
				gbKeyCode = !op ? GBKey.KEY_LC_R : GBKey.KEY_UC_R;
				break;
			case KeyEvent.KEYCODE_S:
				gbKeyCode = !op ? GBKey.KEY_LC_S : GBKey.KEY_UC_S;
				break;
			case KeyEvent.KEYCODE_T:
				gbKeyCode = !op ? GBKey.KEY_LC_T : GBKey.KEY_UC_T;
				break;
			case KeyEvent.KEYCODE_U:
				gbKeyCode = !op ? GBKey.KEY_LC_U : GBKey.KEY_UC_U;
				break;
			case KeyEvent.KEYCODE_V:
				gbKeyCode = !op ? GBKey.KEY_LC_V : GBKey.KEY_UC_V;
				break;
			case KeyEvent.KEYCODE_W:
				gbKeyCode = !op ? GBKey.KEY_LC_W : GBKey.KEY_UC_W;
				break;
			case KeyEvent.KEYCODE_X:
				gbKeyCode = !op ? GBKey.KEY_LC_X : GBKey.KEY_UC_X;
				break;
			case KeyEvent.KEYCODE_Y:
				gbKeyCode = !op ? GBKey.KEY_LC_Y : GBKey.KEY_UC_Y;
				break;
			case KeyEvent.KEYCODE_Z:
				gbKeyCode = !op ? GBKey.KEY_LC_Z : GBKey.KEY_UC_Z;
				break;
			case KeyEvent.KEYCODE_SPACE:
				// Space, Enter and Delete have no upper-case form, so with Shift held they give -1
				// instead of their plain action.
				gbKeyCode = !op ? GBKey.KEY_SPACE : -1;
				break;
			case KeyEvent.KEYCODE_ENTER:
				gbKeyCode = !op ? GBKey.KEY_ENTER : -1;
				break;
			case KeyEvent.KEYCODE_DEL:
				gbKeyCode = !op ? GBKey.KEY_BACK : -1;
				break;
		}
		// The result is either a GBKey code or -1, never the raw Android key code.
		return gbKeyCode;
	}
}
