/*
 * English smart-Latin input method tagged "En", answering true to the candidate-info and
 * composing-view queries but leaving canComposingUpScreen to the Latin base.
 */
package com.oblaren.gbime.eng;

import com.oblaren.gbime.AbstractGBKeyboard;
import com.oblaren.gbime.Latin.LatinGBInputMethod;
import com.oblaren.gbime.lang.InputMode;
import com.oblaren.gbime.lang.Language;

public final class Eng9InputMethod extends LatinGBInputMethod {
	public Eng9InputMethod(AbstractGBKeyboard owner) {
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
}
