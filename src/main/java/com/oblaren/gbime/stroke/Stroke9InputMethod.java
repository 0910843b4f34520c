/*
 * Configures a Chinese stroke input method with a candidate info view and no composing or
 * coinciding view, and keeps the stroke keyboard in step with the decoder after each key. In INPUT
 * state finishOnKey copies the decoder's first four components onto the shortcut keys and puts an
 * apostrophe on the separator key. Otherwise it resets the keyboard, unless the separator still
 * has text, in which case it returns a false first flag.
 */
package com.oblaren.gbime.stroke;

import com.oblaren.gbime.AbstractGBInputMethod;
import com.oblaren.gbime.AbstractGBKeyboard;
import com.oblaren.gbime.InputMethodState;
import com.oblaren.gbime.ResultOnKey;
import com.oblaren.gbime.engine.GBDecoderService;
import com.oblaren.gbime.lang.InputMode;
import com.oblaren.gbime.lang.Language;

public final class Stroke9InputMethod extends AbstractGBInputMethod {

	
	public Stroke9InputMethod(AbstractGBKeyboard gbKeyBoard) {
		super(gbKeyBoard, Language.Chinese, InputMode.Chn_Stroke, "\u7b14");
	}

	
	public boolean hasCandInfoView() {
		return true;
	}

	public boolean hasComposingView() {
		return false;
	}

	public boolean hasCoincidingView() {
		return false;
	}
	
	/**
	 * The cast assumes the keyboard passed to the constructor is a Stroke9Keyboard, or a
	 * ClassCastException is thrown.
	 */
	public ResultOnKey finishOnKey(int code, boolean isLongPress) {
		
		final Stroke9Keyboard gbKeyBoard = (Stroke9Keyboard) getGBKeyBoard();

		if (GBDecoderService.getInputMethodState() == InputMethodState.INPUT) {
			// fill the four shortcut stroke keys with the decoder's components
			for (int i = 0; i < 4; ++i) {
				char c = GBDecoderService.getComponentByIndex(i);
				gbKeyBoard.setShortcutStroke(c, i);
			}
			gbKeyBoard.setShortcutStroke('\'', 4); //array index (0-4)
		} else {
			if (gbKeyBoard.needSetSeparator())
				return ResultOnKey.getInstance(false, false);
			else
				gbKeyBoard.reset();
		}
		return ResultOnKey.getInstance(true, false);
	}

}
