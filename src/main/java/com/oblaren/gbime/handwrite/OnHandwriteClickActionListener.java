/*
 * Lets paint views ask whether a point lies in the click region, then hand over the touch as a
 * click.
 */
package com.oblaren.gbime.handwrite;

import android.view.MotionEvent;

public interface OnHandwriteClickActionListener {

	/**
	 * event is null when the full-screen view reports a detected single tap.
	 */
	void onDownUpTouchEvents(float x, float y, MotionEvent event);

	boolean isInsideInHWCon(float x, float y);
}
