/*
 * Shows the Cangjie 26-key keyboard from the cangjie_26 layout and translates hardware key events
 * into engine key values. phyKeyToGBKey maps letter keys to lowercase letter codes and space,
 * enter and delete to GBKey constants. It keeps the last event it saw so that an Alt press can
 * carry over to the next key.
 */
package com.oblaren.gbime.cangjie;

import android.content.Context;
import android.view.KeyEvent;

import com.oblaren.gbime.AbstractGBKeyboard;
import com.oblaren.gbime.NoSuchGBKeyException;
import com.oblaren.gbime.R;
import com.oblaren.gbime.engine.GBKey;

/**
 * Show a Cangjie26 keyboard.
 */
public class Cangjie26Keyboard extends AbstractGBKeyboard {

    private static final String TAG = "Cangjie26Keyboard";
    
    /**
     * Holds the last event passed to phyKeyToGBKey, whatever its outcome. It starts as null and is
     * the only state this keyboard keeps between calls.
     */
    private KeyEvent mPrevKeyEvent; 

    public Cangjie26Keyboard(Context context, int variant) {
        super(context, R.xml.cangjie_26, variant);
    }

    @Override
    public int phyKeyToGBKey(int code, KeyEvent keyEvent)
            throws NoSuchGBKeyException {
        int result = 0;
        // Alt counts as pressed when the event itself reports Alt or when the previous event was a
        // left or right Alt key. So an Alt pressed and released before a letter still applies to
        // that letter.
        boolean alt = keyEvent.isAltPressed();        
        if (mPrevKeyEvent != null && 
                (mPrevKeyEvent.getKeyCode() == KeyEvent.KEYCODE_ALT_LEFT 
                || mPrevKeyEvent.getKeyCode() == KeyEvent.KEYCODE_ALT_RIGHT)) {
            alt = true;
        }
        // The event is stored before the lookup, so a key that then throws is still remembered for
        // the next call. Alt itself has no mapping and is such a key.
        mPrevKeyEvent = keyEvent;
        // Both tables below map each listed key to the same value, so the returned code does not
        // depend on alt.
        if (alt) {
            switch (code) {
            // The values are lowercase ASCII codes even though the trailing notes name capitals:
            // KEYCODE_A gives 97 ('a') and KEYCODE_Z gives 122 ('z').
            case KeyEvent.KEYCODE_A: result = 97; break;//A
            case KeyEvent.KEYCODE_B: result = 98; break;//B
            case KeyEvent.KEYCODE_C: result = 99; break;//C
            case KeyEvent.KEYCODE_D: result = 100; break;//D
            case KeyEvent.KEYCODE_E: result = 101; break;//E
            case KeyEvent.KEYCODE_F: result = 102; break;//F
            case KeyEvent.KEYCODE_G: result = 103; break;//G
            case KeyEvent.KEYCODE_H: result = 104; break;//H
            case KeyEvent.KEYCODE_I: result = 105; break;//I
            case KeyEvent.KEYCODE_J: result = 106; break;//J
            case KeyEvent.KEYCODE_K: result = 107; break;//K
            case KeyEvent.KEYCODE_L: result = 108; break;//L
            case KeyEvent.KEYCODE_M: result = 109; break;//M
            case KeyEvent.KEYCODE_N: result = 110; break;//N
            case KeyEvent.KEYCODE_O: result = 111; break;//O
            case KeyEvent.KEYCODE_P: result = 112; break;//P
            case KeyEvent.KEYCODE_Q: result = 113; break;//Q
            case KeyEvent.KEYCODE_R: result = 114; break;//R
            case KeyEvent.KEYCODE_S: result = 115; break;//S
            case KeyEvent.KEYCODE_T: result = 116; break;//T
            case KeyEvent.KEYCODE_U: result = 117; break;//U
            case KeyEvent.KEYCODE_V: result = 118; break;//V
            case KeyEvent.KEYCODE_W: result = 119; break;//W
            case KeyEvent.KEYCODE_X: result = 120; break;//X
            case KeyEvent.KEYCODE_Y: result = 121; break;//Y
            case KeyEvent.KEYCODE_Z: result = 122; break;//Z
            case KeyEvent.KEYCODE_SPACE: result = GBKey.KEY_SPACE; break;
            case KeyEvent.KEYCODE_ENTER: result = GBKey.KEY_ENTER; break;
            case KeyEvent.KEYCODE_DEL: result = GBKey.KEY_BACK; break;
            // Digits, punctuation, Alt and every other unlisted keycode end here with
            // NoSuchGBKeyException, after mPrevKeyEvent has already been updated.
            default: throw new NoSuchGBKeyException("keycode : " + code + " doesn't have a defined GBKey");
            }
        } else {
            // This plain table is used when no Alt is in effect. For example, KEYCODE_DEL with no
            // preceding Alt gives GBKey.KEY_BACK.
            switch (code) {
            case KeyEvent.KEYCODE_A: result = 97; break;//A
            case KeyEvent.KEYCODE_B: result = 98; break;//B
            case KeyEvent.KEYCODE_C: result = 99; break;//C
            case KeyEvent.KEYCODE_D: result = 100; break;//D
            case KeyEvent.KEYCODE_E: result = 101; break;//E
            case KeyEvent.KEYCODE_F: result = 102; break;//F
            case KeyEvent.KEYCODE_G: result = 103; break;//G
            case KeyEvent.KEYCODE_H: result = 104; break;//H
            case KeyEvent.KEYCODE_I: result = 105; break;//I
            case KeyEvent.KEYCODE_J: result = 106; break;//J
            case KeyEvent.KEYCODE_K: result = 107; break;//K
            case KeyEvent.KEYCODE_L: result = 108; break;//L
            case KeyEvent.KEYCODE_M: result = 109; break;//M
            case KeyEvent.KEYCODE_N: result = 110; break;//N
            case KeyEvent.KEYCODE_O: result = 111; break;//O
            case KeyEvent.KEYCODE_P: result = 112; break;//P
            case KeyEvent.KEYCODE_Q: result = 113; break;//Q
            case KeyEvent.KEYCODE_R: result = 114; break;//R
            case KeyEvent.KEYCODE_S: result = 115; break;//S
            case KeyEvent.KEYCODE_T: result = 116; break;//T
            case KeyEvent.KEYCODE_U: result = 117; break;//U
            case KeyEvent.KEYCODE_V: result = 118; break;//V
            case KeyEvent.KEYCODE_W: result = 119; break;//W
            case KeyEvent.KEYCODE_X: result = 120; break;//X
            case KeyEvent.KEYCODE_Y: result = 121; break;//Y
            case KeyEvent.KEYCODE_Z: result = 122; break;//Z
            case KeyEvent.KEYCODE_SPACE: result = GBKey.KEY_SPACE; break;
            case KeyEvent.KEYCODE_ENTER: result = GBKey.KEY_ENTER; break;
            case KeyEvent.KEYCODE_DEL: result = GBKey.KEY_BACK; break;
            default: throw new NoSuchGBKeyException("keycode : " + code + " doesn't have a defined GBKey");
            }
        }
        return result;
    }
}
