/*
 * Keyboard view that remaps the long press of one switch key to a separate key code and leaves
 * every other long press to KeyboardView.
 */
package com.oblaren.gbime;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.oblaren.gbime.engine.GBKey;

public class GBKeyboardView extends KeyboardView {
    private static final String TAG = "GBKeyboardView";
    
    public GBKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected boolean onLongPress(Keyboard.Key popupKey) {
        // a long press on key 4149 is reported as key 4150
        if (GBKey.KEY_MOTO_CHEN_SWITCH == popupKey.codes[0]) {
            // Sends the switcher code with a null keyCodes array and returns true, which tells
            // KeyboardView the press was handled so no popup opens.
            getOnKeyboardActionListener().onKey(GBKey.KEY_MOTO_CHN_SWITCHER, null);
            return true;

        } else {
            return super.onLongPress(popupKey) ;
        }
    }
}
