/*
 * Handwriting input mode for Latin letters. It reports candidate and coinciding views as always
 * present, and a composing view only for a nonzero editor type class. It keeps a composing string
 * that callers set and read, and decides when English multi-word association applies.
 */
package com.oblaren.gbime.handwrite;

import com.oblaren.gbime.AbstractGBKeyboard;
import com.oblaren.gbime.GBEditorInfo;
import com.oblaren.gbime.WordItem;
import com.oblaren.gbime.lang.InputMode;

public final class AbcHandwriteIM extends HandWriteInputMethod {
    private final static String TAG = "AbcHandwriteIM";
    /**
     * Starts empty and changes only through setComposingStr, so it holds whatever the caller last
     * passed, null included.
     */
    private String mComposingStr;

    public AbcHandwriteIM(AbstractGBKeyboard kGBKeyboard){
        super(kGBKeyboard,InputMode.HandWrite_Abc);
        mComposingStr = "";
    }

    @Override
    public boolean hasCandInfoView(){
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
    public boolean isEngMultiAssociate(WordItem coiWord){
        // With no composing view there is never association. Otherwise a non-null word counts when
        // its first character is an ASCII letter (a–z or A–Z), and a null word counts only while
        // the composing string is non-empty. A word with empty text would throw at charAt(0).
        if(!hasComposingView())
            return false;
        if(coiWord != null){
            char c = coiWord.getText().charAt(0);
            if(c >= 0x61 && c <= 0x7a || c >= 0x41 && c <= 0x5a)
                return true;
        }else if(mComposingStr.length() != 0){
           return true;
        }
        return false;
    }
    
    @Override
    public String getComposingStr() {
        return mComposingStr;
    }

	@Override
	public void setComposingStr(String s) {
		mComposingStr = s;
	}

}//end class
