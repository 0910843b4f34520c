/*
 * Shows the composing popup directly above the candidate container. postShowFloatingWindow
 * measures the composing view, sizes the window to it and queues run; run reads the container's
 * window position and shows or moves the popup there. cancelShowing dismisses it and drops a
 * queued run.
 */
package com.oblaren.gbime;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * @功能描述 显示编辑词显示和隐藏悬浮窗
 * 
 */
public final class ComposingPopupHandler extends Handler implements Runnable {

	private View mCandView;

	private PopupWindow mComposingWindow;

	private int[] mParentLocation = new int[2];

	public ComposingPopupHandler(PopupWindow composingWindow) {
		mComposingWindow = composingWindow;
	}

	public void postShowFloatingWindow(ComposingView composingView,
			View candViewContainer) {
		mCandView = candViewContainer;
		composingView.invalidate();

		// Measuring first lets the window size below follow the current composing text.
		composingView.onMeasure(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mComposingWindow.setWidth(composingView.getMeasuredWidth());
		mComposingWindow.setHeight(composingView.getMeasuredHeight());

		post(this);
	}

	public void cancelShowing() {
		if (mComposingWindow != null && mComposingWindow.isShowing()) {
			mComposingWindow.dismiss();
		}

		removeCallbacks(this);
	}

	public void run() {

		// The position is read when run executes, not when it is posted.
		mCandView.getLocationInWindow(mParentLocation);
            
		final PopupWindow popupWindow = mComposingWindow;
		final boolean isShowing = mComposingWindow.isShowing();

		if (!isShowing) {
			// y is the container's top minus the popup height, e.g. 800 − 60 = 740, so the popup's
			// bottom edge meets the container's top.
			popupWindow.showAtLocation(mCandView, Gravity.LEFT | Gravity.TOP,
					mParentLocation[0], mParentLocation[1]
							- popupWindow.getHeight());
		} else {
			popupWindow.update(mParentLocation[0], mParentLocation[1]
					- popupWindow.getHeight(), popupWindow.getWidth(),
					popupWindow.getHeight());
		}

	}
}
