/*
 * Shows, moves or hides a PopupWindow through this Handler's message queue. postShowFloatingWindow
 * records the anchor view and new size and posts this Runnable. run updates the window if it is
 * already open, or shows it at the bottom left otherwise. cancelShowing dismisses the window and
 * drops any queued run.
 */
package com.oblaren.gbime.handwrite;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public final class FullscreenHwPopupHandler extends Handler implements Runnable {
    private static final String TAG = "FullscreenHwPopupHandler";
    private final PopupWindow mFullscreenHwWin;
    /**
     * Anchor for showAtLocation in run. It is replaced on every postShowFloatingWindow call,
     * including calls that hide.
     */
    private View mParentView;

    public FullscreenHwPopupHandler(PopupWindow window) {
        mFullscreenHwWin = window;
    }
    
    public void postShowFloatingWindow(View parent , boolean isShowing, int width, int height) {
    	mParentView = parent;
    	
    	if(isShowing){
    	    final PopupWindow pw = mFullscreenHwWin;
       	 	pw.setWidth(width);
       	 	pw.setHeight(height);
            // Showing is deferred to the handler's queue. The size is applied now so that run uses
            // it in either branch.
            post(this);
    	}else
    		cancelShowing();
    }

    public void cancelShowing() {
        final PopupWindow pw = mFullscreenHwWin;
    	if (pw != null && pw.isShowing())
    		pw.dismiss();
        // Dropping the queued run keeps a pending show from reopening the window after it is
        // dismissed.
        removeCallbacks(this);
    }

    @Override
    public void run() {
        final PopupWindow pw = mFullscreenHwWin;
        
        // Both branches use the same offset of 0, −5, so an open window is moved to the position a
        // new one would get.
        if (pw.isShowing()) 
        	pw.update(0, -5, pw.getWidth(), pw.getHeight());
        else 
        	pw.showAtLocation(mParentView, Gravity.BOTTOM|Gravity.LEFT, 0, -5);
    }
}
