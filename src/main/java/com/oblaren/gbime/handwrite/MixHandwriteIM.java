/*
 * Mixed handwriting mode. It always uses candidate and coinciding views, uses a composing view
 * only when the editor type class is nonzero, and keeps a settable composing string that starts
 * empty. English association never applies.
 */
package com.oblaren.gbime.handwrite;

import com.oblaren.gbime.AbstractGBKeyboard;
import com.oblaren.gbime.GBEditorInfo;
import com.oblaren.gbime.WordItem;
import com.oblaren.gbime.lang.InputMode;

public final class MixHandwriteIM extends HandWriteInputMethod {
	
	private String mComposingStr;
	
	public MixHandwriteIM(AbstractGBKeyboard kGBKeyboard) {
		super(kGBKeyboard, InputMode.HandWrite_Mixed);
		mComposingStr = "";
	}
	
	@Override
	public boolean hasCandInfoView() { 
		return true;
	}
	
	@Override
	public boolean hasCoincidingView(){
		return true;
	}
	
	@Override
	public boolean hasComposingView() {
		return GBEditorInfo.getEditorTypeClass() != 0;
	}
	
	@Override
	public String getComposingStr() {
		return mComposingStr;
	}
	
	public void setComposingStr(String s) {
		mComposingStr = s;
	}

	/**
	 * Always false, so a coinciding word never starts English association in this mode.
	 */
	public boolean isEngMultiAssociate(WordItem coiWord) {
		return false;
	}

}
