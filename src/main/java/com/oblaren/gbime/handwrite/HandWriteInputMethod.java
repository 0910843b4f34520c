/*
 * Abstract base for the handwriting input modes. It fixes the language to Chinese with a
 * one-character label, reports itself as handwriting, and leaves English association and the
 * composing string to each mode.
 */
package com.oblaren.gbime.handwrite;

import com.oblaren.gbime.AbstractGBInputMethod;
import com.oblaren.gbime.AbstractGBKeyboard;
import com.oblaren.gbime.WordItem;
import com.oblaren.gbime.lang.Language;

public abstract class HandWriteInputMethod extends AbstractGBInputMethod {
	/**
	 * mode is the InputMode constant supplied by the concrete subclass.
	 */
	public HandWriteInputMethod(AbstractGBKeyboard kGBKeyboard, int mode){
		super(kGBKeyboard,Language.Chinese,mode,"手");
	}
   
    @Override
    public boolean isHandwriteIM(){
        return true;
    }
    
    public abstract boolean isEngMultiAssociate(WordItem coiWord);

	public abstract String getComposingStr();
	public abstract void setComposingStr(String s);
}
