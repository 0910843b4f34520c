/*
 * Builds strings through UTF-8 encoding. Either method returns null if the charset name is
 * rejected.
 */
package com.oblaren.gbime.util;

import java.io.UnsupportedEncodingException;

public class StringUtils {

	/**
	 * Encodes the text to UTF-8 bytes and decodes them back. A null argument throws
	 * NullPointerException, which is not caught here.
	 */
	public static String toUTF(String str) {
		String userInputWord = null;
		try {
			userInputWord = new String(str.getBytes("utf-8"), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return userInputWord;
	}

	public static String toUTF(byte[] data) {
		String userInputWord = null;
		try {
			userInputWord = new String(data, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return userInputWord;
	}
}
