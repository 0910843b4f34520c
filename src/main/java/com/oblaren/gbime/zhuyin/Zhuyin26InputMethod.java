/*
 * Configures the 26-key input method: candidate-info and composing views are reported present, the
 * coinciding view absent, and processSpecialKey claims no key code.
 */
package com.oblaren.gbime.zhuyin;

import com.oblaren.gbime.AbstractGBInputMethod;
import com.oblaren.gbime.AbstractGBKeyboard;

public class Zhuyin26InputMethod extends AbstractGBInputMethod{
	

	public Zhuyin26InputMethod(AbstractGBKeyboard keyboard) {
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
		return false;
	}

	@Override
	public boolean processSpecialKey(int keyCode, boolean realAction) {
		return false;
	}
}
