/*
 * Shows and hides the coinciding popup at the bottom-left of a parent view. postShowFloatingWindow
 * lets the container load its first page, sizes the window to the candidate view when a page was
 * loaded and to zero otherwise, and queues run. cancelShowing dismisses the window and drops any
 * queued run.
 */
package com.oblaren.gbime;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * @功能描述 显示和隐藏待选悬浮窗
 * 
 */
public final class CoincidingPopupHandler extends Handler implements Runnable {

	private View mParentView;

	private CoincidingContainer mCoincidingCon;

	private PopupWindow mCoincidingWindow;

	public CoincidingPopupHandler(CoincidingContainer coincidingCon,
			PopupWindow coincidingWindow) {
		mCoincidingCon = coincidingCon;
		mCoincidingWindow = coincidingWindow;
	}

	void postShowFloatingWindow(View parentView, int candViewWidth,
			int candViewHeight) {
		mParentView = parentView;

		// Besides deciding visibility, this call fills the container's first page.
		final boolean showCoincident = mCoincidingCon.showCoinciding();

		if (showCoincident) {
			mCoincidingWindow.setWidth(candViewWidth);
			mCoincidingWindow.setHeight(candViewHeight);
		} else {
			// With nothing to show, the window is shrunk to zero size instead of being dismissed.
			mCoincidingWindow.setWidth(0);
			mCoincidingWindow.setHeight(0);
		}

		post(this);
	}

	void cancelShowing() {
		if (mCoincidingWindow != null && mCoincidingWindow.isShowing()) {
			mCoincidingWindow.dismiss();
		}

		removeCallbacks(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		// The first run shows the window anchored at offset 0,0; later runs apply the new size
		// through update.
		final boolean isShowing = mCoincidingWindow.isShowing();

		final PopupWindow popupWindow = mCoincidingWindow;
		if (!isShowing) {
			popupWindow.showAtLocation(mParentView, Gravity.LEFT
					| Gravity.BOTTOM, 0, 0);
		} else {
			popupWindow.update(0, 0, popupWindow.getWidth(), popupWindow
					.getHeight());
		}
	}
}
