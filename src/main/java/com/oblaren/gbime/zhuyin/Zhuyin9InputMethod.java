/*
 * Configures the 9-key input method: candidate-info, composing and coinciding views are all
 * reported present, and processSpecialKey returns false for every key code.
 */
package com.oblaren.gbime.zhuyin;

import com.oblaren.gbime.AbstractGBInputMethod;
import com.oblaren.gbime.AbstractGBKeyboard;

public class Zhuyin9InputMethod extends AbstractGBInputMethod{
	public Zhuyin9InputMethod(AbstractGBKeyboard keyboard) {
		super(keyboard);
	}
	
	@Override
	public boolean hasCandInfoView() {
		return true;
	}

	@Override
	public boolean hasComposingView() {
		return true;
	}

	@Override
	public boolean hasCoincidingView() {
		return true;
	}

	@Override
	public boolean processSpecialKey(int keyCode, boolean realAction) {
		return false;
	}
}
