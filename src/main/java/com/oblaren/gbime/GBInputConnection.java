/*
 * Holds the current InputConnection in a static field and forwards calls to it; while none is set,
 * each call returns false, or 0 for getCursorCapsMode, instead of throwing.
 */
package com.oblaren.gbime;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;

/**
 * @功能描述 输入连接
 * 
 */
public final class GBInputConnection {

	private static InputConnection inputConnection;

	public static void UpdateInputConnection(final InputConnection connection) {
		GBInputConnection.inputConnection = connection;
	}

	public static InputConnection getInputConnection() {
		return inputConnection;
	}

	public static boolean commitText(final CharSequence text, int newCursorPosition) {
		return inputConnection == null ? false : inputConnection.commitText(
				text, newCursorPosition);
	}

	public static boolean finishComposingText() {
		return inputConnection == null ? false : inputConnection
				.finishComposingText();
	}

	public static boolean sendKeyEvent(final KeyEvent event) {
		return inputConnection == null ? false : inputConnection
				.sendKeyEvent(event);
	}

	/**
	 * The down event is sent first; because of the short-circuiting &&, the up event is sent only
	 * if the down send returned true.
	 */
	public static boolean sendUpDownKeyEvent(int keyCode) {
		return inputConnection == null ? false : inputConnection
				.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode))//
				&& inputConnection.sendKeyEvent(new KeyEvent(
						KeyEvent.ACTION_UP, keyCode));
	}

	public static boolean deleteSurroundingText(final int beforeLength,
			final int afterLength) {
		return inputConnection == null ? false : inputConnection
				.deleteSurroundingText(beforeLength, afterLength);
	}

	public static boolean setComposingText(final CharSequence text,
			final int newCursorPosition) {
		return inputConnection == null ? false : inputConnection
				.setComposingText(text, newCursorPosition);
	}

	/**
	 * Returns 0, meaning no caps modes, when there is no connection.
	 */
	public static int getCursorCapsMode(final int reqModes) {
		return inputConnection == null ? 0 : inputConnection
				.getCursorCapsMode(reqModes);
	}

}
