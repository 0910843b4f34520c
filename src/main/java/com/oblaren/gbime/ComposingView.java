/*
 * Draws the decoder's current composing text on a panel-coloured background, sized to that text
 * plus a padding of a quarter of the text size on every side. onMeasure and onDraw both read the
 * static GBDecoderService.getComposingString(), so the view keeps its old width until it is
 * measured again after the text changes.
 */
package com.oblaren.gbime;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.oblaren.gbime.engine.GBDecoderService;

/**
 * Shows the decoder's composing string in the floating composing window.
 */
public class ComposingView extends View {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mPadding;
	private GBDecoderService mDecoderService;

	public ComposingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources r = context.getResources();
		mPaint.setTextSize(r.getDimension(R.dimen.composing_text_size));
		mPaint.setColor(r.getColor(R.color.composing_color));
		// Derived from the text size; for example, a 24 px text size gives 6 px of padding.
		mPadding = (int) (mPaint.getTextSize() / 4);
		setBackgroundColor(r.getColor(R.color.panel_color));
	}

	public void setDecoderService(GBDecoderService decoderService) {
		mDecoderService = decoderService;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Paint.FontMetricsInt fm = mPaint.getFontMetricsInt();
		int width = (int) mPaint.measureText(GBDecoderService.getComposingString());
		// The height uses the font's full top-to-bottom extent, so it does not change with the
		// characters shown.
		setMeasuredDimension(width + 2 * mPadding, fm.bottom - fm.top + 2 * mPadding);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// fm.top is negative, so a baseline at padding minus top puts the tallest glyph's top
		// exactly at the padding.
		canvas.drawText(GBDecoderService.getComposingString(), mPadding,
				mPadding - mPaint.getFontMetricsInt().top, mPaint);
	}
}
