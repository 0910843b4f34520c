/*
 * Callbacks that receive a chosen AbstractGBInputMethod or SymbolInputMethod, plus an
 * argument-free recover notification.
 */
package com.oblaren.gbime;

import com.oblaren.gbime.symbol.SymbolInputMethod;

/**
 * 切换输入法界面时被回调
 * 
 */
public interface OnSwitchingIMActionListener {
	
	void onChooseInputMethod(AbstractGBInputMethod gbIM);
	void onChooseSymbolIM(SymbolInputMethod symbolIM);
	void onRecoverInputMethod();
}
