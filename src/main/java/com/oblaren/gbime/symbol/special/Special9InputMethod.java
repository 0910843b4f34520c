/*
 * Wraps the given keyboard in a SymbolInputMethod with Language.English, InputMode.Symbol and the
 * string ",.", and declines the composing, coinciding and CandInfo views by returning false for
 * all three.
 */
package com.oblaren.gbime.symbol.special;

import com.oblaren.gbime.AbstractGBKeyboard;
import com.oblaren.gbime.symbol.SymbolInputMethod;
import com.oblaren.gbime.lang.InputMode;
import com.oblaren.gbime.lang.Language;

/**
 * 特殊符输入方式.
 * 
 */
final public class Special9InputMethod extends SymbolInputMethod {
	
	public Special9InputMethod(AbstractGBKeyboard keyboard) {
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
