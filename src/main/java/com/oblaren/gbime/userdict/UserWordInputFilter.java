/*
 * Drops every typed or pasted character outside the set allowed for the language given at
 * construction, keeping the rest in their order.
 */
package com.oblaren.gbime.userdict;

import android.text.InputFilter;
import android.text.Spanned;

import com.oblaren.gbime.lang.Language;

/**
 * Lets through only the characters of a user word in the language: Chinese ideographs for
 * Chinese, Latin letters for English.
 */
public class UserWordInputFilter implements InputFilter {
	private final int mLanguage;

	public UserWordInputFilter(int language) {
		mLanguage = language;
	}

	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		StringBuilder kept = new StringBuilder();
		for (int i = start; i < end; i++) {
			char c = source.charAt(i);
			// For Chinese, the range 0x4e00 to 0x9fbb is accepted, both ends included. Every other
			// language value gets the ASCII a-z and A-Z rule.
			if (mLanguage == Language.Chinese ? c >= 0x4e00 && c <= 0x9fbb : (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
				kept.append(c);
			}
		}
		// Null tells the framework to take the input unchanged. Otherwise the kept characters
		// replace it; for example, pasting "ab1" inserts "ab".
		return kept.length() == end - start ? null : kept;
	}
}
