/*
 * Keyboard built from the number_9 XML layout; three key codes get the function key background
 * from the current skin, and physical key events are left unmapped.
 */
package com.oblaren.gbime.number;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.view.KeyEvent;

import com.oblaren.gbime.AbstractGBKeyboard;
import com.oblaren.gbime.R;
import com.oblaren.gbime.skin.SkinManager;

public final class Number9Keyboard extends AbstractGBKeyboard {
    public Number9Keyboard(Context context) {
        super(context, R.xml.number_9);
    }

    @Override
    protected Keyboard.Key createKeyFromXml(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
        // The cast assumes the base keyboard builds its keys as GBKeyBase; only the first code of
        // each key decides its background.
        GBKeyBase key = (GBKeyBase)super.createKeyFromXml(res, parent, x, y, parser);

        // Keys drawn with the function key background
        switch (key.codes[0]) {
            // These codes share the function background; every other key keeps the default one.
            case 48:
            case 7731:
            case 7735:
                key.setKeyBackground(SkinManager.getDrawableRes("keyboard_key_bg_function"));
                break;
            default:
                break;
        }
        
        return key;
    }

	/**
	 * -1 from here and null from phyKeyToPunct signal that this keyboard maps no physical keys.
	 */
	@Override
	public int phyKeyToGBKey(int keyCode, KeyEvent event) {
		return -1;	// Do not handle
	}

	@Override
	public String phyKeyToPunct(int keyCode, KeyEvent event) {
		return null;	// Do not handle
	}
}
