package com.oblaren.gbime.symbol.punctuation;

import com.oblaren.gbime.AbstractGBKeyboard;
import com.oblaren.gbime.symbol.SymbolInputMethod;

/**
 * 标点符输入方式.
 * 
 */
final public class Punct9InputMethod extends SymbolInputMethod {
	
	public Punct9InputMethod(AbstractGBKeyboard keyboard) {
		super(keyboard, 9, 15, ",.");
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
