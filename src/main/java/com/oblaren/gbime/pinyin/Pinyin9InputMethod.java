/*
 * Chinese pinyin input method for the 9-key layout, tagged "拼". It also shows a coinciding view
 * sized from pinyin-9 dimension resources. After each key, finishOnKey reads the engine's input
 * state and coinciding info, plus the keyboard's separator form and whether its period key is
 * enabled, and moves the keyboard into the matching state.
 */
package com.oblaren.gbime.pinyin;

import android.content.res.Resources;

import com.oblaren.gbime.AbstractGBInputMethod;
import com.oblaren.gbime.AbstractGBKeyboard;
import com.oblaren.gbime.InputMethodState;
import com.oblaren.gbime.R;
import com.oblaren.gbime.ResultOnKey;
import com.oblaren.gbime.engine.GBDecoderService;
import com.oblaren.gbime.lang.InputMode;
import com.oblaren.gbime.lang.Language;

public final class Pinyin9InputMethod extends AbstractGBInputMethod {
	public Pinyin9InputMethod(AbstractGBKeyboard keyboard) {
		super(keyboard, Language.Chinese, InputMode.Chn_Pinyin, "拼");
	}

	public int getCoinConWidth(Resources res) {
		// The dimension is truncated, not rounded, to whole pixels.
		float w = res.getDimension(R.dimen.coinciding_container_pinyin_9_width);
		return (int)w;
	}

	public int getCoinConHeight(Resources res) {
		float h = res.getDimension(R.dimen.coinciding_container_pinyin_9_height);
		return (int)h;
	}

	public boolean hasCandInfoView() {
		return true;
	}

	public boolean hasComposingView() {
		return true;
	}

	public boolean hasCoincidingView() {
		return true;
	}

	public ResultOnKey finishOnKey(int keycode, boolean repeat) {
		Pinyin9Keyboard kb = (Pinyin9Keyboard)getGBKeyBoard();

		// state 1: input in progress
		boolean isInputStat = GBDecoderService.getInputMethodState() == InputMethodState.INPUT;
		boolean hasCoincidings = GBDecoderService.hasCoincidingInfo();
		boolean isSepSet = kb.isSeparator(); 
		boolean isCoinEnableSet = kb.isKeyUnderCoinDisable();
		// Five combinations are handled. Starting input with coinciding info sets the ' separator
		// and disables the keys under the coinciding view. Losing coinciding info mid-input
		// re-enables them but keeps the separator, and leaving input then restores the comma. Any
		// other combination leaves the keyboard unchanged and returns false.
		if (isInputStat && hasCoincidings && !isSepSet && isCoinEnableSet) {
			kb.setSeparator('\'', 4);
			kb.setKeyUnderCoinDisable();
		} else if (!isInputStat && !hasCoincidings && isSepSet && !isCoinEnableSet) {
			kb.reset();
		} else if (isInputStat && hasCoincidings && isSepSet && isCoinEnableSet) {
			kb.setKeyUnderCoinDisable();
		} else if (isInputStat && !hasCoincidings && isSepSet && !isCoinEnableSet) {
			kb.resetKeyUnderCoinEnable();
		} else if (!isInputStat && !hasCoincidings && isSepSet && isCoinEnableSet) {
			kb.resetSeparator();
		} else {
			return ResultOnKey.getInstance(false, false);
		}

		return ResultOnKey.getInstance(true, false);
	}

	public boolean canSwipeKeyboardType() {
		return true;
	}
}
