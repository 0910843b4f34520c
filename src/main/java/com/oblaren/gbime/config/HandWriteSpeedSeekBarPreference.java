/*
 * Reuses SeekBarPreference's whole-number value and adds only a conversion to seconds, dividing by
 * ten.
 */
package com.oblaren.gbime.config;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The handwriting recognition time, kept in tenths of a second.
 */
public class HandWriteSpeedSeekBarPreference extends SeekBarPreference {
	public HandWriteSpeedSeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The time in seconds, e.g. 7 gives 0.7. */
	public float getFloatValue() {
		// Float division, so 15 gives 1.5 rather than 1.
		return getValue() / 10f;
	}
}
