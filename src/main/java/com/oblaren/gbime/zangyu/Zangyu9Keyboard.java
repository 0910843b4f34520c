/*
 * Builds a nine-key keyboard from the zangyu_9 XML layout and turns physical key presses into
 * engine key codes. The base class calls createKeyFromXml for each key as it parses the layout,
 * and phyKeyToGBKey and phyKeyToPunct are used for hardware keys.
 */
package com.oblaren.gbime.zangyu;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.KeyEvent;

import com.oblaren.gbime.AbstractGBKeyboard;
import com.oblaren.gbime.R;
import com.oblaren.gbime.skin.SkinManager;
import com.oblaren.gbime.engine.GBKey;

public final class Zangyu9Keyboard extends AbstractGBKeyboard {

    private static final String TAG = "Zangyu9Keyboard";

    /**
     * 构造
     */
    public Zangyu9Keyboard(Context context) {
        super(context, R.xml.zangyu_9);
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        // The cast assumes the base class builds GBKeyBase keys; only the first code decides
        // whether the key gets the current skin's function-key background.
        GBKeyBase key = (GBKeyBase) super.createKeyFromXml(res, parent, x, y, parser);
        // 功能键使用单独的背景
        switch (key.codes[0]) {
            case '0':
            case 7734:
                key.setKeyBackground(SkinManager.getDrawableRes("keyboard_key_bg_function"));
                break;
        }
        return key;
    }

    @Override
    public int phyKeyToGBKey(final int physicalKeyCode, KeyEvent event) {
        // 这里不用考虑shift了
        switch (physicalKeyCode) {
            case KeyEvent.KEYCODE_SPACE:
                return GBKey.KEY_SPACE;
            case KeyEvent.KEYCODE_ENTER:
                return GBKey.KEY_ENTER;
            case KeyEvent.KEYCODE_DEL:
                return GBKey.KEY_BACK;

            case KeyEvent.KEYCODE_0:
                // Digits return their ASCII codes, so KEYCODE_0 gives 48 ('0') and KEYCODE_9 gives
                // 57; shift state is not checked.
                return 48;
            case KeyEvent.KEYCODE_1:
                return 49;
            case KeyEvent.KEYCODE_2:
                return 50;
            case KeyEvent.KEYCODE_3:
                return 51;
            case KeyEvent.KEYCODE_4:
                return 52;
            case KeyEvent.KEYCODE_5:
                return 53;
            case KeyEvent.KEYCODE_6:
                return 54;
            case KeyEvent.KEYCODE_7:
                return 55;
            case KeyEvent.KEYCODE_8:
                return 56;
            case KeyEvent.KEYCODE_9:
                return 57;
        }
        // Any other physical key yields -1.
        return -1;
    }

    @Override
    public String phyKeyToPunct(final int physicalKeyCode, KeyEvent event) {
        // Returns null for every key, so no physical key maps to punctuation.
        return null;
    }
}
