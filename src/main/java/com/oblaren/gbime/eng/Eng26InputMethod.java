/*
 * English smart-Latin input method tagged "En" on the Latin base, answering true to the
 * candidate-info, composing-view and composing-up-screen capability queries.
 */
package com.oblaren.gbime.eng;

import com.oblaren.gbime.AbstractGBKeyboard;
import com.oblaren.gbime.Latin.LatinGBInputMethod;
import com.oblaren.gbime.lang.InputMode;
import com.oblaren.gbime.lang.Language;

public final class Eng26InputMethod extends LatinGBInputMethod {
	public Eng26InputMethod(AbstractGBKeyboard owner) {
		super(owner, Language.English, InputMode.SmartLatin, "En");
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
	public boolean canComposingUpScreen() {
		return true;
	}
}
