/*
 * Keyboard built from the R.xml.zhuyin_9 layout that maps no hardware key: phyKeyToGBKey throws
 * NoSuchGBKeyException for every code without reading the event, so callers must handle it on each
 * press.
 */
package com.oblaren.gbime.zhuyin;

import android.content.Context;
import android.view.KeyEvent;

import com.oblaren.gbime.AbstractGBKeyboard;
import com.oblaren.gbime.NoSuchGBKeyException;
import com.oblaren.gbime.R;

public class Zhuyin9Keyboard extends AbstractGBKeyboard{
	
	public Zhuyin9Keyboard(Context context, int skbRsId) {
		super(context, R.xml.zhuyin_9, skbRsId);
	}

	@Override
	public int phyKeyToGBKey(int keycode, KeyEvent evt) throws NoSuchGBKeyException {
		throw new NoSuchGBKeyException("keycode : " + keycode + " doesn't have a defined GBKey");
	}
}
