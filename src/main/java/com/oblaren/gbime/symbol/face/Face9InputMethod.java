package com.oblaren.gbime.symbol.face;

import com.oblaren.gbime.AbstractGBKeyboard;
import com.oblaren.gbime.symbol.SymbolInputMethod;

/**
 * 表情符输入方式.
 * 
 */
final public class Face9InputMethod extends SymbolInputMethod {
	
	public Face9InputMethod(AbstractGBKeyboard keyboard) {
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
