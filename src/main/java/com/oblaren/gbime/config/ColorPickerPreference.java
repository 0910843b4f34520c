/*
 * Stores a colour as an int preference, picked in a dialog by dragging a hue seek bar. When the
 * dialog opens, the stored colour's hue places the thumb and the preview shows the stored colour
 * exactly. Each drag repaints the preview with colorOf(progress). On OK, the colour is rebuilt
 * from the final hue at full saturation and brightness, offered to the change listener, then kept.
 */
package com.oblaren.gbime.config;

import android.content.Context;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.oblaren.gbime.R;

/**
 * Preference holding a colour, chosen by its hue on the seek bar of its dialog
 * (setting_colorpicker); colorPickerView shows the colour.
 */
public class ColorPickerPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {
	private int mValue;
	private SeekBar mSeekBar;
	private View mColorView;

	public ColorPickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		mColorView = view.findViewById(R.id.colorPickerView);
		mSeekBar = (SeekBar) view.findViewById(R.id.seekbar);
		// The hue runs from 0 to 359 degrees, one step per degree.
		mSeekBar.setMax(359);
		float[] hsv = new float[3];
		// Only the hue survives. A stored dark red puts the thumb at 0 and, if confirmed
		// unchanged, is saved as pure red.
		Color.colorToHSV(mValue, hsv);
		mSeekBar.setProgress((int) hsv[0]);
		mSeekBar.setOnSeekBarChangeListener(this);
		mColorView.setBackgroundColor(mValue);
	}

	private int colorOf(int hue) {
		return Color.HSVToColor(new float[] { hue, 1f, 1f });
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		mColorView.setBackgroundColor(colorOf(progress));
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// Cancelling, or a listener returning false, leaves mValue and the saved preference
		// unchanged.
		int color = colorOf(mSeekBar.getProgress());
		if (positiveResult && callChangeListener(color)) {
			setValue(color);
		}
	}

	public void setValue(int value) {
		mValue = value;
		// persistInt writes only when the preference is persistent; notifyChanged then redraws its
		// row.
		persistInt(value);
		notifyChanged();
	}

	public int getValue() {
		return mValue;
	}
}
