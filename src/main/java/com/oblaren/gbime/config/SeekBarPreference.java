/*
 * Stores an int preference edited in a seek bar dialog. Opening the dialog sets the bar's maximum
 * and puts the thumb at the current value. OK offers the bar's position to the change listener
 * before saving it.
 */
package com.oblaren.gbime.config;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.oblaren.gbime.R;

/**
 * Preference holding a whole number chosen on the seek bar of its dialog (android:dialogLayout,
 * holding a SeekBar with id seekbar; android:max gives the largest value).
 */
public class SeekBarPreference extends DialogPreference {
	private int mValue;
	private final int mMax;
	private SeekBar mSeekBar;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Read once from the XML attributes; with no max given, the range is 0 to 100.
		mMax = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		mSeekBar = (SeekBar) view.findViewById(R.id.seekbar);
		mSeekBar.setMax(mMax);
		mSeekBar.setProgress(mValue);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// Cancel, or a listener answering false, throws away the dragged position.
		if (positiveResult && callChangeListener(mSeekBar.getProgress())) {
			setValue(mSeekBar.getProgress());
		}
	}

	public void setValue(int value) {
		mValue = value;
		// persistInt writes only when the preference is persistent; notifyChanged redraws its row.
		persistInt(value);
		notifyChanged();
	}

	public int getValue() {
		return mValue;
	}
}
