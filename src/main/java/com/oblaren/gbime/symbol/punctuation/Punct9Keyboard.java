/*
 * Gives SymbolKeyboard the punctuation labels for the R.xml.punct_9 layout, picking chnTextsLabels
 * when shifted and engTextsLabels otherwise. setShifted refreshes the current page after every
 * change, and reset aligns the shift state with GBDecoderService.getIsPreInputModeChnMode(), so
 * the table shown follows that mode.
 */
package com.oblaren.gbime.symbol.punctuation;

import android.content.Context;

import com.oblaren.gbime.R;
import com.oblaren.gbime.engine.GBDecoderService;
import com.oblaren.gbime.symbol.SymbolKeyboard;

/**
 * Symbol Punct 键盘.
 * 
 */
final public class Punct9Keyboard extends SymbolKeyboard {

	/**
	 * Four rows of nine labels, the same shape as chnTextsLabels, so indexes carry over when the
	 * shift state flips.
	 */
	private final CharSequence[][] engTextsLabels = {
			{",", ".", "?", "!", ";", ":", "`", "\u2026", "@"},
			{"()", "\"\"", "'", "/", "\\", "\u2014", "-", "<>", "%"},
			{"\uffe5", "_", "~", "&", "*", "#", "^", "$", "\u00b7"},
			{"|", "\u2016", "[]", "{}", "<>", "\u3016\u3017", "\u3010\u3011", "\u300c\u300d", "\u300e\u300f"}
	};
	
	private final CharSequence[][] chnTextsLabels = {
			{"\uff0c", "\u3002", "\uff1f", "\uff01", "\uff1b", "\uff1a", "\u3001", "\u2026", "@"},
			{"\uff08\uff09", "\u201c\u201d", "\u2018\u2019", "/", "\\", "\u2014", "-", "\u300a\u300b", "%"},
			{"\uffe5", "_", "~", "&", "*", "#", "^", "$", "\u00b7"},
			{"|", "\u2016", "[]", "{}", "<>", "\u3016\u3017", "\u3010\u3011", "\u300c\u300d", "\u300e\u300f"}
	};
	
	public Punct9Keyboard(Context context) {
		super(context, R.xml.punct_9);
	}
	
	@Override
	public  CharSequence[][] getLabelsTexts() {
		return isShifted() ? chnTextsLabels : engTextsLabels;
	}
	
	@Override
	public boolean setShifted(boolean shifted) {
		boolean ret = super.setShifted(shifted);
		// Runs after the base call so the refreshed page reads labels from the table for the new
		// shift state.
		refreshCurrentPage();
		return ret;
	}
	
	/**
	 * After the base reset, the shift is forced to match
	 * GBDecoderService.getIsPreInputModeChnMode(): true means shifted and thus chnTextsLabels.
	 * setShifted runs only when the two disagree, so a reset that changes nothing causes no page
	 * refresh.
	 */
	@Override
	public void reset() {
		super.reset();
		
		if (GBDecoderService.getIsPreInputModeChnMode() && !isShifted()) {
			setShifted(true);
		} else if (!GBDecoderService.getIsPreInputModeChnMode() && isShifted()) {
			setShifted(false);
		}
	}
}
