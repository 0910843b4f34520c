package com.oblaren.gbime.bihua;

import com.oblaren.gbime.AbstractGBInputMethod;
import com.oblaren.gbime.AbstractGBKeyboard;

/**
 * This class maintain a single state of input method. <br>
 * Use character stroke(bi4hua4) to input character.
 * 
 * 用字画切分9键汉字输入法。
 * 
 */
public class Bihua9InputMethod extends AbstractGBInputMethod {

	public Bihua9InputMethod(AbstractGBKeyboard abstractGBKeyboard) {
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
		return true;
	}

	/**
	 * Returning false means this method consumes no key itself and leaves every key to the shared
	 * handling.
	 */
	@Override
	public boolean processSpecialKey(int gbmmiKey, boolean dummy) {
		return false;
	}

}
