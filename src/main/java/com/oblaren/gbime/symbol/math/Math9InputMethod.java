/*
 * Wraps the given keyboard in a SymbolInputMethod with Language.English, InputMode.Symbol and the
 * string ",.", and turns off the composing, coinciding and CandInfo views by answering false for
 * each.
 */
package com.oblaren.gbime.symbol.math;

import com.oblaren.gbime.AbstractGBKeyboard;
import com.oblaren.gbime.symbol.SymbolInputMethod;
import com.oblaren.gbime.lang.InputMode;
import com.oblaren.gbime.lang.Language;

/**
 * 数学符输入方式.
 * 
 */
final public class Math9InputMethod extends SymbolInputMethod {
	
	public Math9InputMethod(AbstractGBKeyboard keyboard) {
		super(keyboard, Language.English, InputMode.Symbol, ",.");
	}

	@Override
	public boolean hasComposingView() {
		return false;
	}

    @Override
	public boolean hasCoincidingView() {
		return false;
	}

	@Override
	public boolean hasCandInfoView() {
		return false;
	}
}
