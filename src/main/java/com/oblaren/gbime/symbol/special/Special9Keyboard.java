/*
 * Supplies SymbolKeyboard with one fixed table of web-address fragments and symbol labels for the
 * R.xml.special_9 layout; the same table comes back on every call, shifted or not.
 */
package com.oblaren.gbime.symbol.special;

import android.content.Context;

import com.oblaren.gbime.R;
import com.oblaren.gbime.symbol.SymbolKeyboard;

/**
 * Symbol Special 键盘.
 * 
 */
final public class Special9Keyboard extends SymbolKeyboard {
	
	/**
	 * Four rows of nine labels; the first row holds address prefixes and suffixes, and the array
	 * reference itself is what getLabelsTexts returns.
	 */
	private final CharSequence[][] textsLabels = {
		{ "http://", "https://", "wap://", "www.", "wsp://", ".com", ".net", ".cn", ".com.cn" },
		{ "\u00a7", "\u2103", "\uffe0", "\u2642", "\u2640", "\u2116", "\u32a3", "\u203b", "\u00a4" },
		{ "\u2192", "\u2190", "\u2191", "\u2193", "\u2196", "\u2197", "\u2198", "\u2199", "\u25a0" },
		{ "\u25a1", "\u25c6", "\u25c7", "\u25cf", "\u2605", "\u2606", "\u25cb", "\u25b2", "\u25b3" },
	};
	
	public Special9Keyboard(Context context) {
		super(context, R.xml.special_9);
	}
	
	@Override
	public  CharSequence[][] getLabelsTexts() {
		return textsLabels;
	}
}
