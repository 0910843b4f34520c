/*
 * Keeps the current EditorInfo in a static field; each inputType getter returns 0 while none is
 * set.
 */
package com.oblaren.gbime;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

/**
 * @功能描述 应用程序编辑器输入信息
 * 
 */
public final class GBEditorInfo {

	private static EditorInfo attribute = null;

	public static void updateEditorInfo(EditorInfo info) {
		GBEditorInfo.attribute = info;
	}

	public static EditorInfo getEditorInfo() {
		return GBEditorInfo.attribute;
	}

	public static int getEditorInputType() {
		return attribute != null ? attribute.inputType : 0;
	}

	public static int getEditorTypeClass() {
		// Keeps only the class bits of inputType, such as text or number.
		return attribute != null ? (attribute.inputType & InputType.TYPE_MASK_CLASS) : 0;
	}

	/**
	 * Keeps only the variation bits of inputType, such as a password variation of text.
	 */
	public static int getEditorTypeText() {
		return attribute != null ? (attribute.inputType & InputType.TYPE_MASK_VARIATION) : 0;
	}
}
