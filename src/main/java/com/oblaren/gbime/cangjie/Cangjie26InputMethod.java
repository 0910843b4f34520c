/*
 * Declares the Cangjie 26-key input method. It reports candidate-info and composing views but no
 * coinciding view, and processSpecialKey handles no key, always returning false.
 */
package com.oblaren.gbime.cangjie;

import com.oblaren.gbime.AbstractGBInputMethod;
import com.oblaren.gbime.AbstractGBKeyboard;

/**
 * This class maintain a single state of input method. <br>
 * 
 * 仓颉26键汉字输入法。
 * 
 */
public class Cangjie26InputMethod extends AbstractGBInputMethod {

	public Cangjie26InputMethod(AbstractGBKeyboard abstractGBKeyboard) {
		super(abstractGBKeyboard);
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
	public boolean processSpecialKey(int gbmmiKey, boolean dummy) {
		return false;
	}

}
