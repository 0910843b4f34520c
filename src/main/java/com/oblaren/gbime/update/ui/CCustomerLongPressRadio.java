/*
 * Builds a radio button for one named entry whose check changes and clicks both go to the owning
 * CLanguage. The checked state is set before the listener is attached, so setting it here does not
 * notify the owner.
 */
package com.oblaren.gbime.update.ui;

import android.content.Context;
import android.widget.RadioButton;

/**
 * Radio button of one language library in the list of CLanguage, which hears its check changes
 * and clicks.
 */
public class CCustomerLongPressRadio extends RadioButton {
	public CCustomerLongPressRadio(Context context, CLanguage owner, String name, boolean checked,
			boolean longClickable) {
		super(context);
		setText(name);
		setChecked(checked);
		setLongClickable(longClickable);
		setOnCheckedChangeListener(owner);
		setOnClickListener(owner);
	}
}
