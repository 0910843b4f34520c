/*
 * A View subclass with no drawing or state of its own; each constructor only forwards to View.
 */
package com.oblaren.gbime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class InputInfoView extends View {

	public InputInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Layout inflation calls this two-argument form when the view appears in XML.
	 */
	public InputInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InputInfoView(Context context) {
		super(context);
	}

}
