/*
 * Maps Android hardware key codes to engine key codes for the keyboard built from the
 * R.xml.zhuyin_26 layout. phyKeyToGBKey records each event in mPrevKeyEvent, rejects any shifted
 * key, and looks the code up in a fixed table of 44 keys: ten digits, twenty-six letters, and
 * comma, period, space, enter, delete, minus, semicolon and slash. Any other key throws
 * NoSuchGBKeyException, which callers must catch to treat the key as unmapped.
 */
package com.oblaren.gbime.zhuyin;

import android.content.Context;
import android.view.KeyEvent;

import com.oblaren.gbime.AbstractGBKeyboard;
import com.oblaren.gbime.NoSuchGBKeyException;
import com.oblaren.gbime.R;

public class Zhuyin26Keyboard extends AbstractGBKeyboard {
	private static final String TAG="Zhuyin26Keyboard";	
	/**
	 * Last event passed to phyKeyToGBKey, stored before the shift check, so rejected keys are
	 * recorded too.
	 */
	private KeyEvent mPrevKeyEvent;
	public Zhuyin26Keyboard(Context context, int skbRsId) {
		super(context, R.xml.zhuyin_26,skbRsId);
	}
	
	/**
	 * 
	 * 功能说明:物理按键映射为自定义值
	 * 
	 * @param keycode
	 * @param evt
	 * @return
	 * @throws NoSuchGBKeyException
	 * 
	 * 参数说明:
	 *  keycode 物理按键值
	 *  evt 按键事件
	 */
	@Override
	public int phyKeyToGBKey(int keycode, KeyEvent evt) throws NoSuchGBKeyException {
		// record the keyevent
		mPrevKeyEvent = evt;
		
		// check whether shift is pressed or not
		boolean isShiftPressed = evt.isShiftPressed();
		
		// Shift rejects even keys in the table: Shift plus A throws instead of returning A's code.
		if (isShiftPressed) {
			throw new NoSuchGBKeyException("keycode : " + keycode + " doesn't have a defined GBKey");
		}
		
		// Each of the 44 cases returns a different value, so a returned code identifies its key;
		// delete, space and enter get the three values 0x1013 to 0x1015.
		switch (keycode) {
		case KeyEvent.KEYCODE_0:
			return 0x3122;
		case KeyEvent.KEYCODE_1:
			return 0x3105;
		case KeyEvent.KEYCODE_2:
			return 0x3109;
		case KeyEvent.KEYCODE_3:
			return 0x02C7;
		case KeyEvent.KEYCODE_4:
			return 0x02CB;
		case KeyEvent.KEYCODE_5:
			return 0x3113;
		case KeyEvent.KEYCODE_6:
			return 0x02CA;
		case KeyEvent.KEYCODE_7:
			return 0x02D9;
		case KeyEvent.KEYCODE_8:
			return 0x311A;
		case KeyEvent.KEYCODE_9:
			return 0x311E;
		case KeyEvent.KEYCODE_A:
			return 0x3107;
		case KeyEvent.KEYCODE_B:
			return 0x3116;
		case KeyEvent.KEYCODE_C:
			return 0x310F;
		case KeyEvent.KEYCODE_D:
			return 0x310E;
		case KeyEvent.KEYCODE_E:
			return 0x310D;
		case KeyEvent.KEYCODE_F:
			return 0x3111;
		case KeyEvent.KEYCODE_G:
			return 0x3115;
		case KeyEvent.KEYCODE_H:
			return 0x3118;
		case KeyEvent.KEYCODE_I:
			return 0x311B;
		case KeyEvent.KEYCODE_J:
			return 0x3128;
		case KeyEvent.KEYCODE_K:
			return 0x311C;
		case KeyEvent.KEYCODE_L:
			return 0x3120;
		case KeyEvent.KEYCODE_M:
			return 0x3129;
		case KeyEvent.KEYCODE_N:
			return 0x3119;
		case KeyEvent.KEYCODE_O:
			return 0x311F;
		case KeyEvent.KEYCODE_P:
			return 0x3123;
		case KeyEvent.KEYCODE_Q:
			return 0x3106;
		case KeyEvent.KEYCODE_R:
			return 0x3110;
		case KeyEvent.KEYCODE_S:
			return 0x310B;
		case KeyEvent.KEYCODE_T:
			return 0x3114;
		case KeyEvent.KEYCODE_U:
			return 0x3127;
		case KeyEvent.KEYCODE_V:
			return 0x3112;
		case KeyEvent.KEYCODE_W:
			return 0x310A;
		case KeyEvent.KEYCODE_X:
			return 0x310C;
		case KeyEvent.KEYCODE_Y:
			return 0x3117;
		case KeyEvent.KEYCODE_Z:
			return 0x3108;
		case KeyEvent.KEYCODE_COMMA:
			return 0x311D;
		case KeyEvent.KEYCODE_PERIOD:
			return 0x3121;
		case KeyEvent.KEYCODE_SPACE:
			return 0x1014;
		case KeyEvent.KEYCODE_ENTER:
			return 0x1015;
		case KeyEvent.KEYCODE_DEL:
			return 0x1013;
		case KeyEvent.KEYCODE_MINUS:
			return 0x3126;
		case KeyEvent.KEYCODE_SEMICOLON:
			return 0x3124;
		case KeyEvent.KEYCODE_SLASH:
			return 0x3125;
		// Every other key code, including number-pad keys and unlisted punctuation, ends here.
		default:
			throw new NoSuchGBKeyException("keycode : " + keycode + " doesn't have a defined GBKey");
		}
	}
}
