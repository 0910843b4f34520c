/*
 * Supplies SymbolKeyboard with one fixed table of text-face labels for the R.xml.face_9 layout,
 * and returns that same table on every call whatever the shift state.
 */
package com.oblaren.gbime.symbol.face;

import android.content.Context;

import com.oblaren.gbime.R;
import com.oblaren.gbime.symbol.SymbolKeyboard;

/**
 * Symbol Face 键盘.
 * 
 */
final public class Face9Keyboard extends SymbolKeyboard {
	
	/**
	 * Four rows of nine labels; getLabelsTexts returns this array reference itself, so a caller
	 * that writes into it changes what the keyboard shows.
	 */
	private final CharSequence[][] textsLabels = {
			{ ":-)", ";-)", ":-(", ":-d", "*^_^*", "o_o", "+_+", "t_t", ":-p" },
			{ ":-o", "-o-", "-.-||", "$_$", "?_?", "555~", "hehe~", "886~", "haha~" },
			{ "=_=", "^o^", "^_^=", "t^t", "#^_^#", "^_~", "~`o`~", "::>_<::", ":-\\" },
			{ "\u2570_\u256f", "\u256f\ufe4f\u2570", "-\ufe35-", "^\u25ce-", "(:-*", "\u2192_\u2192", "\u2299\u2582\u2299", "\u2299.\u2299", "(\u2299o\u2299)" },
	};
	
	public Face9Keyboard(Context context) {
		super(context, R.xml.face_9);
	}
	
	@Override
	public  CharSequence[][] getLabelsTexts() {
		return textsLabels;
	}
}
