/*
 * Sorts a string as Chinese, Latin, mixed or too long, and maps that class to a language number.
 * identifyString rejects strings over 32 chars, then calls a string Latin when its byte count
 * equals its char count, and otherwise requires every char to pass isCJKChar.
 * identifyStringLanguage turns that class into 4, 9 or 0.
 */
package com.oblaren.gbime.engine;

public final class GBStringIdentify {
	private static final String TAG = "GBStringIdentify";
	
	public static final int STRING_CONSTANT_OF_CHINESE 		= 0;
	public static final int STRING_CONSTANT_OF_LATING 		= 1;
	public static final int STRING_CONSTANT_OF_MIXTURE 		= 2;
	public static final int STRING_TOO_LONG 				= 3;

	public static int identifyString(String pasString) {
		int result;
		int stringByteLength;
		int stringLength = pasString.length();
		// A null argument throws NullPointerException here, and a 33-char string returns
		// STRING_TOO_LONG before any encoding.
		if (stringLength > 32) {
			result = STRING_TOO_LONG;
		} else {
			// getBytes() uses the platform default charset; "abc" gives 3 bytes for 3 chars and so
			// Latin, and an empty string gives 0 == 0 and is also Latin.
			stringByteLength = pasString.getBytes().length;
			if (stringLength == stringByteLength) {
				result = STRING_CONSTANT_OF_LATING;
			} else {
				char[] word = pasString.toCharArray();
				result = STRING_CONSTANT_OF_CHINESE;
				for (int index = 0; index < stringLength; index++) {
					// A single char outside 0x4E00..0x9FBB, such as the Latin letter in a mixed
					// string, ends the loop as MIXTURE.
					if (isCJKChar(word[index]) == false) {
						result = STRING_CONSTANT_OF_MIXTURE;
						break;
					}
				}
			}
		}
		return result;
	}
	public static int identifyStringLanguage(String pasString) {
		int identifyConstant;
		int language;
		identifyConstant = identifyString(pasString);
		switch (identifyConstant) {
		case STRING_CONSTANT_OF_CHINESE:
			language = 4;
			break;
		case STRING_CONSTANT_OF_LATING:
			language = 9;
			break;
		// Mixed and too-long strings both map to 0.
		default:
			language = 0;
			break;
		}
		return language;
	}

	private static boolean isCJKChar(char c) {
		if (c >= 0x4e00 && c <= 0x9fbb) {
			return true;
		} else {
			return false;
		}
	}

}
