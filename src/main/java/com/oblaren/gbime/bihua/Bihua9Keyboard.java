/*
 * Builds the nine-key stroke keyboard from the bihua_9 layout and lets four of its keys switch
 * between punctuation and shortcut strokes. While the layout is parsed, createKeyFromXml remembers
 * the keys that carry the four punctuation codes. setPunctuation later writes those codes, labels
 * and enabled states back, and setShortcutStroke turns one key at a time into a stroke key.
 * phyKeyToGBKey separately maps hardware digits, space, enter and delete to engine key values.
 */
package com.oblaren.gbime.bihua;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.view.KeyEvent;

import com.oblaren.gbime.AbstractGBKeyboard;
import com.oblaren.gbime.NoSuchGBKeyException;
import com.oblaren.gbime.R;
import com.oblaren.gbime.engine.GBKey;

/**
 * Show a Bihua9 keyboard.
 */
public class Bihua9Keyboard extends AbstractGBKeyboard {

    private static final String TAG = "Bihua9Keyboard";

    /**
     * These four keys stay null unless the layout contains a key with the matching code. In that
     * case setPunctuation and setShortcutStroke throw NullPointerException.
     */
    private GBKeyBase StrokeKey_key7;
    private GBKeyBase StrokeKey_key8;
    private GBKeyBase StrokeKey_key9;
    private GBKeyBase StrokeKey_key0;

    public Bihua9Keyboard(Context context, int variant) {
        super(context, R.xml.bihua_9, variant);
    }

    @Override
    public int phyKeyToGBKey(int code, KeyEvent keyEvent)
            throws NoSuchGBKeyException {
        // Digit keycodes map to the character codes of the digits, so KEYCODE_5 gives 53 ('5').
        // Any key not listed throws NoSuchGBKeyException with its keycode in the message.
        int result = 0;
        switch (code) {
            case KeyEvent.KEYCODE_0: result = 48; break;
            case KeyEvent.KEYCODE_1: result = 49; break;
            case KeyEvent.KEYCODE_2: result = 50; break;
            case KeyEvent.KEYCODE_3: result = 51; break;
            case KeyEvent.KEYCODE_4: result = 52; break;
            case KeyEvent.KEYCODE_5: result = 53; break;
            case KeyEvent.KEYCODE_6: result = 54; break;
            case KeyEvent.KEYCODE_7: result = 55; break;
            case KeyEvent.KEYCODE_8: result = 56; break;
            case KeyEvent.KEYCODE_9: result = 57; break;
            case KeyEvent.KEYCODE_SPACE: result = GBKey.KEY_SPACE; break;
            case KeyEvent.KEYCODE_ENTER: result = GBKey.KEY_ENTER; break;
            case KeyEvent.KEYCODE_DEL: result = GBKey.KEY_BACK; break;
            default: throw new NoSuchGBKeyException("keycode : " + code + " doesn't have a defined GBKey");
        }
        return result;
    }

    @Override
    public boolean resetKeyboard() {
        // Restores the punctuation codes and labels that setShortcutStroke may have replaced.
        setPunctuation();
        return true;
    }
    
    @Override
    protected Keyboard.Key createKeyFromXml(Resources res, Keyboard.Row parent, int x, int y,
            XmlResourceParser parser) {
        // Runs for each key while the base keyboard parses the XML. The cast requires the base
        // class to create GBKeyBase keys, or a ClassCastException follows.
        GBKeyBase key = (GBKeyBase) super
                .createKeyFromXml(res, parent, x, y, parser);
        // Keys are matched on the code the layout gives them, which is still the punctuation code
        // at parse time.
        if (key.codes[0] == 65292) {
            this.StrokeKey_key7 = key;
        }
        if (key.codes[0] == 12290) {
            this.StrokeKey_key8 = key;
        }
        if (key.codes[0] == 65281) {
            this.StrokeKey_key9 = key;
        }
        if (key.codes[0] == 65311) {
            this.StrokeKey_key0 = key;
        }
        return key;
    }

    public void setPunctuation() {
        StrokeKey_key7.codes[0] = 65292;
        StrokeKey_key7.label = "，";
        StrokeKey_key7.setEnabled(true);

        StrokeKey_key8.codes[0] = 12290;
        StrokeKey_key8.label = "。";
        StrokeKey_key8.setEnabled(true);

        StrokeKey_key9.codes[0] = 65281;
        StrokeKey_key9.label = "！";
        StrokeKey_key9.setEnabled(true);

        StrokeKey_key0.codes[0] = 65311;
        StrokeKey_key0.label = "？";
        StrokeKey_key0.setEnabled(true);
    }

    /**
     * index 0 to 3 selects the key for 7, 8, 9 or 0, and any other index changes nothing. A zero
     * stroke disables the key and gives it code 4229, while any other stroke restores the digit
     * code and enables it. The label becomes the stroke in both cases. For example, a non-zero
     * stroke s with index 1 sets the 8 key to code 56 ('8'), enables it and labels it s.
     */
    public void setShortcutStroke(char stroke, int index) {
        String strStroke = String.valueOf(stroke);
        switch (index) {
        case 0:
            if (stroke == 0) {
                StrokeKey_key7.codes[0] = 4229;
                StrokeKey_key7.setEnabled(false);
            } else {
                StrokeKey_key7.codes[0] = 55;
                StrokeKey_key7.setEnabled(true);
            }
            StrokeKey_key7.label = strStroke;
            break;
        case 1:
            if (stroke == 0) {
                StrokeKey_key8.codes[0] = 4229;
                StrokeKey_key8.setEnabled(false);
            } else {
                StrokeKey_key8.codes[0] = 56;
                StrokeKey_key8.setEnabled(true);
            }
            StrokeKey_key8.label = strStroke;
            break;
        case 2:
            if (stroke == 0) {
                StrokeKey_key9.codes[0] = 4229;
                StrokeKey_key9.setEnabled(false);
            } else {
                StrokeKey_key9.codes[0] = 57;
                StrokeKey_key9.setEnabled(true);
            }
            StrokeKey_key9.label = strStroke;
            break;
        case 3:
            if (stroke == 0) {
                StrokeKey_key0.codes[0] = 4229;
                StrokeKey_key0.setEnabled(false);
            } else {
                StrokeKey_key0.codes[0] = 48;
                StrokeKey_key0.setEnabled(true);
            }
            StrokeKey_key0.label = strStroke;
        }
    }
}
