/*
 * Number handwriting mode. Only the coinciding view is used; there is no candidate or composing
 * view and no English association. The composing string is absent: the getter returns null and the
 * setter ignores its argument.
 */
package com.oblaren.gbime.handwrite;

import com.oblaren.gbime.AbstractGBKeyboard;
import com.oblaren.gbime.WordItem;
import com.oblaren.gbime.lang.InputMode;

public final class NumHandwriteIM extends HandWriteInputMethod {
	
	public NumHandwriteIM(AbstractGBKeyboard kGBKeyboard){
		super(kGBKeyboard,InputMode.HandWrite_Number);
	}

    @Override
    public boolean hasCoincidingView(){
        return true;
    }
    
    @Override
    public boolean hasComposingView() {
        return false;
    }
    
    @Override
    public boolean hasCandInfoView(){
        return false;
    }

    public boolean isEngMultiAssociate(WordItem coiWord){
        return false;
    }
    
	public String getComposingStr() {
		// null rather than empty, so callers reading it in this mode must check for null.
		return null;
	}

	public void setComposingStr(String s) {
		// Nothing to do.
	}
	
}
