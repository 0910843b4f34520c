/*
 * A handwriting surface that, before the first stroke, lets a press inside the click listener's
 * region act as a click instead of ink. The decision is made on ACTION_DOWN using screen
 * coordinates and holds for that whole gesture, ending on ACTION_UP. Every other touch goes to
 * PaintView for drawing.
 */
package com.oblaren.gbime.handwrite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FingerPaintView extends PaintView {
	private static final String TAG = "FingerPaintView";
	private boolean mIsFirstTouchInsideHWCon = false;	// 是否有点击记录
	/**
	 * −1 marks the view's screen offset as not yet fetched.
	 */
	private int[] mlocationOnScreen = new int[]{-1,-1};
	
	public FingerPaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		float x = event.getX();
		float y = event.getY();
		if( mIsFirstStroke ){
			
			final int action = event.getAction();
			
			if (action == MotionEvent.ACTION_DOWN) {
				// The listener works in screen coordinates, so the view-local point is shifted by
				// the view's screen offset.
				mIsFirstTouchInsideHWCon = mClickListener.isInsideInHWCon(tanslateLocationOnScreenX(x), tanslateLocationOnScreenY(y));
			}
			
			if( mIsFirstTouchInsideHWCon == true){ 
		
				// Clears the canvas on every event of a click gesture, so the press leaves no ink.
				reset();

				if (action == MotionEvent.ACTION_UP)
					mIsFirstTouchInsideHWCon = false;
				mClickListener.onDownUpTouchEvents(tanslateLocationOnScreenX(x), tanslateLocationOnScreenY(y), event);
				return true;
			}
		}
		
		return super.onTouchEvent(event);
	}
	
	/**
	 * The offset is fetched once, on first use, and reused afterwards. Example: a view at screen x
	 * 0 with an event at x 120 gives 120; a view at y 800 with an event at y 40 gives 840.
	 */
	public float tanslateLocationOnScreenX(float eventX){
		//确定viewer在屏幕中的偏移量
		if(mlocationOnScreen[0] == -1)
			this.getLocationOnScreen(mlocationOnScreen);
		
		return mlocationOnScreen[0]+eventX;
	}
	
	public float tanslateLocationOnScreenY(float eventY){
		
		if(mlocationOnScreen[1] == -1)
			this.getLocationOnScreen(mlocationOnScreen);
		
		return mlocationOnScreen[1]+eventY;
	}
	
}
