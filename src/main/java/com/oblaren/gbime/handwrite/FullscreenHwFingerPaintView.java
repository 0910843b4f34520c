/*
 * Full-screen handwriting surface. Before the first stroke, a press inside the click listener's
 * region is handed over as a click, using view-local coordinates. Outside that region a
 * GestureDetector watches for a single tap, which clears the canvas, redraws and notifies the
 * listener with a null event. Only touches neither path consumes reach PaintView's drawing.
 */
package com.oblaren.gbime.handwrite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class FullscreenHwFingerPaintView extends PaintView {
	private static final String TAG = "FullscreenHwFingerPaintView";
	
	/**
	 * Decided on ACTION_DOWN while mIsFirstStroke holds, and cleared on ACTION_UP of that gesture.
	 */
	private boolean mIsFirstTouchInsideHWCon = false;	// 是否有点击记录

	private final HWSimpleOnGestureListener mHWSimGesListener;
	private final GestureDetector mHWGesture;
	
	public FullscreenHwFingerPaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHWSimGesListener = new HWSimpleOnGestureListener();
		// The detector is fed only while mIsFirstStroke holds and the press is outside the click
		// region.
		mHWGesture = new GestureDetector(mHWSimGesListener);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final float x = event.getX();
		final float y = event.getY();
		
		if (mIsFirstStroke) {
			final int action = event.getAction();
			
			if (action == MotionEvent.ACTION_DOWN) 
				mIsFirstTouchInsideHWCon = mClickListener.isInsideInHWCon(x, y);
			
			if (mIsFirstTouchInsideHWCon == true) { 
				reset();
				
				if (action == MotionEvent.ACTION_UP) 
					mIsFirstTouchInsideHWCon = false;
				
				mClickListener.onDownUpTouchEvents(x, y, event);
				return true;
			}

			else if(mHWGesture.onTouchEvent(event) == true) 
				return true;
		}
		
		return super.onTouchEvent(event);
	}
	
	/**
	 * A single tap clears and redraws the canvas, then reports the tap with a null MotionEvent, so
	 * onDownUpTouchEvents must accept null.
	 */
	private class HWSimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			reset();
			invalidate();
			mClickListener.onDownUpTouchEvents(e.getX(), e.getY(), null);
			return true;
		}
		
	}
}
