/*
 * Feeds SymbolKeyboard one of two label tables for the R.xml.math_9 layout, chosen by the shift
 * state: engTextsLabels while unshifted, chnTextsLabels while shifted. Changing the shift through
 * setShifted refreshes the current page right away, so the visible labels follow the new table
 * without waiting for another redraw.
 */
package com.oblaren.gbime.symbol.math;

import android.content.Context;

import com.oblaren.gbime.R;
import com.oblaren.gbime.symbol.SymbolKeyboard;

/**
 * Symbol Math 键盘.
 * 
 */
final public class Math9Keyboard extends SymbolKeyboard {
	
	/**
	 * Five rows of nine labels, the same shape as chnTextsLabels, so any index valid in one table
	 * is valid in the other.
	 */
	private final CharSequence[][] engTextsLabels = {
			{"+", "-", "\u00d7", "\u00f7", "=", "\u2248", "%", "/", "\u00b1"},
			{"\u2211", "\u2264", "\u2265", "\u2030", "<", ">", "\u2208", "\u2227", "\u2228"},
			{"\u2261", "\u222a", "\u2229", "\u2299", "\u224c", "\u223d", "\u222b", "\u22a5", "\u2220"},
			{"\u2235", "\u2234", "\u2237", "\u221d", "\u221e", "\u2312", "\u226e", "\u226f", "\u222e"},
			{"|", "||", "\u03b1", "\u03b2", "\u03b3", "\u03bc", "\u03bb", "\u03b8", "\u03c0"}
	};
	
	private final CharSequence[][] chnTextsLabels = {
			{"\uff0b", "\uff0d", "\u00d7", "\u00f7", "\uff1d", "\u2248", "\uff05", "\uff0f", "\u00b1"},
			{"\u2211", "\u2266", "\u2267", "\u2030", "\uff1c", "\uff1e", "\u2208", "\u2227", "\u2228"},
			{"\u2261", "\u222a", "\u2229", "\u2299", "\u224c", "\u223d", "\u222b", "\u22a5", "\u2220"},
			{"\u2235", "\u2234", "\u2237", "\u221d", "\u221e", "\u2312", "\u226e", "\u226f", "\u222e"},
			{"\uff5c", "\uff5c\uff5c", "\u03b1", "\u03b2", "\u03b3", "\u03bc", "\u03bb", "\u03b8", "\u03c0"}
	};
	
	public Math9Keyboard(Context context) {
		super(context, R.xml.math_9);
	}
	
	@Override
	public  CharSequence[][] getLabelsTexts() {
		return isShifted() ? chnTextsLabels : engTextsLabels;
	}
	
	/**
	 * The base call runs first so that isShifted, and with it getLabelsTexts, already reflects the
	 * new state when the page is refreshed; the base result is passed back unchanged.
	 */
	@Override
	public boolean setShifted(boolean shifted) {
		boolean ret = super.setShifted(shifted);
		refreshCurrentPage();
		return ret;
	}
}
