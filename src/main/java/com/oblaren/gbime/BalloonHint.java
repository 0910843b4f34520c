/*
 * Shows a non-touchable popup holding one centred TextView at a point in the parent's window, and
 * moves it if it is already shown. Callers set the look and size with setBalloonConfig, then call
 * delayedShow, delayedUpdate or delayedDismiss. All three post to one Handler, and each request
 * first cancels any show or dismiss still pending. mShow reads the shared mLocation and the
 * popup's current width and height when it runs, not when it was posted.
 */
package com.oblaren.gbime;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Popup showing an enlarged candidate over the view that owns it. Showing, moving and
 * dismissing run after a delay; a newer request replaces a pending one.
 */
public class BalloonHint extends PopupWindow {
	private final View mParent;
	private final TextView mLabel;
	/**
	 * Built with the constructing thread's looper, so both runnables run on that thread; construct
	 * the balloon on a thread that has a looper, normally the UI thread.
	 */
	private final Handler mHandler = new Handler();
	/**
	 * Holds the last requested x and y, copied in so that a later change to the caller's array
	 * cannot move a pending show.
	 */
	private final int[] mLocation = new int[2];

	private final Runnable mShow = new Runnable() {
		public void run() {
			// A popup that is already showing is moved and resized in place rather than shown a
			// second time.
			if (isShowing()) {
				update(mLocation[0], mLocation[1], getWidth(), getHeight());
			} else {
				// LEFT|TOP makes mLocation the popup's top-left corner in the parent window's
				// coordinates.
				showAtLocation(mParent, Gravity.LEFT | Gravity.TOP, mLocation[0], mLocation[1]);
			}
		}
	};

	private final Runnable mDismiss = new Runnable() {
		public void run() {
			dismiss();
		}
	};

	/**
	 * The balloon is as large as its text needs, at least the size given with its text.
	 */
	public BalloonHint(Context context, View parent, int measureMode) {
		super(context);
		mParent = parent;
		mLabel = new TextView(context);
		mLabel.setGravity(Gravity.CENTER);
		setContentView(mLabel);
		// With no popup background, only the label's background from setBalloonBackground is
		// drawn.
		setBackgroundDrawable(null);
		// Lets the balloon reach past the screen edge instead of being pushed back inside it.
		setClippingEnabled(false);
		// Touches pass through to the window below instead of being taken by the balloon.
		setTouchable(false);
	}

	public void setBalloonBackground(Drawable background) {
		mLabel.setBackgroundDrawable(background);
	}

	public void setBalloonConfig(String label, int textSize, boolean textBold, int textColor,
			int width, int height) {
		mLabel.setText(label);
		mLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		mLabel.setTypeface(textBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		mLabel.setTextColor(textColor);
		// Measures the label at its natural size, so the popup is never smaller than the text. For
		// example, width 40 with text measuring 56 px gives 56; text measuring 30 px keeps 40.
		mLabel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		setWidth(Math.max(width, mLabel.getMeasuredWidth()));
		setHeight(Math.max(height, mLabel.getMeasuredHeight()));
	}

	public void removeTimer() {
		// Both runnables are cancelled, so a pending dismiss cannot hide a balloon just asked to
		// show, and a pending show cannot bring back one just dismissed.
		mHandler.removeCallbacks(mShow);
		mHandler.removeCallbacks(mDismiss);
	}

	public void delayedShow(long delay, int[] location) {
		removeTimer();
		mLocation[0] = location[0];
		mLocation[1] = location[1];
		mHandler.postDelayed(mShow, delay);
	}

	/**
	 * A negative width or height keeps the current one.
	 */
	public void delayedUpdate(long delay, int[] location, int width, int height) {
		// The size changes at once, but a showing popup only takes it when mShow calls update
		// after the delay.
		if (width >= 0) {
			setWidth(width);
		}
		if (height >= 0) {
			setHeight(height);
		}
		delayedShow(delay, location);
	}

	public void delayedDismiss(long delay) {
		removeTimer();
		// A show still pending is dropped, so a dismiss asked for after it wins.
		mHandler.postDelayed(mDismiss, delay);
	}
}
