/*
 * Chinese pinyin input method for the 26-key layout, tagged "拼". It shows candidate-info and
 * composing views but no coinciding view. After each key, finishOnKey switches the keyboard's
 * separator key to ' during input and back to its comma form otherwise.
 */
package com.oblaren.gbime.pinyin;

import com.oblaren.gbime.AbstractGBInputMethod;
import com.oblaren.gbime.AbstractGBKeyboard;
import com.oblaren.gbime.InputMethodState;
import com.oblaren.gbime.ResultOnKey;
import com.oblaren.gbime.engine.GBDecoderService;
import com.oblaren.gbime.lang.InputMode;
import com.oblaren.gbime.lang.Language;

public final class Pinyin26InputMethod extends AbstractGBInputMethod {
	public Pinyin26InputMethod(AbstractGBKeyboard keyboard) {
		super(keyboard, Language.Chinese, InputMode.Chn_Pinyin, "拼");
	}

	public boolean hasCandInfoView() {
		return true;
	}

	public boolean hasComposingView() {
		return true;
	}

	public boolean hasCoincidingView() {
		return false;
	}
	
	public ResultOnKey finishOnKey(int keycode, boolean repeat) {
		Pinyin26Keyboard kb = (Pinyin26Keyboard)getGBKeyBoard();

		// state 1: input in progress
		if (GBDecoderService.getInputMethodState() != InputMethodState.INPUT) {
			if (kb.needSetSeparator()) {
				return ResultOnKey.getInstance(false, false);
			}
			kb.reset();
		} else {
			if (!kb.needSetSeparator()) {
				return ResultOnKey.getInstance(false, false);
			}
			kb.setSeparator('\'', 4);
		}

		return ResultOnKey.getInstance(true, false);
	}
	
	public boolean canSwipeKeyboardType() {
		return true;
	}
	
	public boolean canComposingUpScreen () {
		return true;
	}
}
