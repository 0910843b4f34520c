/*
 * Number input method tied to English and Number mode with the label "123"; it reports no
 * candidate info, composing or coinciding view.
 */
package com.oblaren.gbime.number;

import com.oblaren.gbime.AbstractGBInputMethod;
import com.oblaren.gbime.AbstractGBKeyboard;
import com.oblaren.gbime.lang.InputMode;
import com.oblaren.gbime.lang.Language;

public final class Number9InputMethod extends AbstractGBInputMethod {
    public Number9InputMethod(AbstractGBKeyboard kb) {
        super(kb, Language.English, InputMode.Number, "123");
    }
    
    /**
     * All three view checks return false.
     */
    @Override
    public boolean hasCandInfoView() {
    	return false;
    }
    
    @Override
    public boolean hasComposingView() {
    	return false;
    }
    
    @Override
    public boolean hasCoincidingView() {
    	return false;
    }
}
