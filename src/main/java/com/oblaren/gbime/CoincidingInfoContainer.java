/*
 * Shows a page of coinciding-info entries in the Buttons nested inside this layout, with previous
 * and next arrow buttons to page through them. The entries are read one by one from a
 * GBDecoderService. init must run after the children are inflated and before showCoinciding or any
 * touch, because it looks up the arrows and collects the entry Buttons in layout order. The
 * service keeps the reading position, and turnNextPage and turnPrevPage read forward or backward
 * from it. They record the last direction in mDirection so they can step back over the current
 * page when the direction flips. Touching a filled entry hands its CoincidingInfo to the listener
 * and shows a BalloonHint preview above the button, which is dismissed 200 ms after the finger
 * lifts.
 */
package com.oblaren.gbime;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.oblaren.gbime.engine.GBDecoderService;

import java.util.ArrayList;

public class CoincidingInfoContainer extends LinearLayout implements View.OnTouchListener {
    private static final String TAG = "CoincidingInfoContainer";
    /**
     * Alpha values on the 0 to 255 scale that enableArrow gives the arrow images: fully opaque
     * when usable and about a quarter opaque when not.
     */
    private static int ARROW_ALPHA_ENABLED = 255;
    private static int ARROW_ALPHA_DISABLED = 64;

    private static final int NEXT = 0;
    private static final int PREV = 1;
    /**
     * Direction of the last page turn; a turn in the other direction first moves the service's
     * position by the current page size minus one.
     */
    private int mDirection = NEXT;

    private GBDecoderService mDecoderService;
    private PressTimer mTimer = new PressTimer();
    private BalloonHint mBalloonHint;
    /**
     * Scratch arrays reused by every showBalloon call, one for the button's window position and
     * one for the computed balloon position.
     */
    private int[] mLocationTmp = new int[2];
    private int[] mHintPositionToInputView=new int[2];

    private ImageButton mPrevArrowBtn;
    private ImageButton mNextArrowBtn;
    /**
     * Entry slots in the depth-first order getAllButtons finds them; mCoincidingInfos holds the
     * current page so that index i of both lists refers to the same entry, and slots past its size
     * are blank.
     */
    private ArrayList<Button> mCoincidingViews = new ArrayList<Button>();
    private ArrayList<CoincidingInfo> mCoincidingInfos = new ArrayList<CoincidingInfo>();
    private OnCoincideActionListener mCoinListener;
    private int mTextSize;
    private int mCoincidingeColor;
    
    /**
     * Reads the preview colour and text size once; both feed every balloon shown by showBalloon.
     */
    public CoincidingInfoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = context.getResources();
        mCoincidingeColor = res.getColor(R.color.coinciding_color);
        mTextSize = res.getDimensionPixelSize(R.dimen.candidtate_coincid_preview_textSize);
    }

    /**
     * The arrows start unclickable and get this object as their touch listener; after this, their
     * state is driven only by enableArrow. Each call appends the Buttons it finds to
     * mCoincidingViews.
     */
    public void init(GBDecoderService decoderService, BalloonHint hint, OnCoincideActionListener listener) {
        mDecoderService = decoderService;
        mBalloonHint = hint;
        mCoinListener = listener;
        mPrevArrowBtn = (ImageButton) findViewById(R.id.arrow_prev_btn);
        mPrevArrowBtn.setClickable(false);
        mPrevArrowBtn.setOnTouchListener(this);

        mNextArrowBtn = (ImageButton) findViewById(R.id.arrow_next_btn);
        mNextArrowBtn.setClickable(false);
        mNextArrowBtn.setOnTouchListener(this);

        getAllButtons(this);
    }

    /**
     * Handler that posts itself, so after the delay it invalidates the container and clears the
     * pending flag. It also remembers the last button previewed, which onTouch uses to skip
     * re-showing the balloon while a move stays on that button.
     */
    private class PressTimer extends Handler implements Runnable {
        private boolean mTimerPending = false;
        private Button button;

        public void startTimer(long afterMillis, Button button) {
            // Cancels any earlier post first so at most one run is queued; mTimer is this same
            // instance.
            mTimer.removeTimer();
            postDelayed(this, afterMillis);
            mTimerPending = true;
            this.button = button;
        }

        public Button getButton() {
            return this.button;
        }

        public boolean removeTimer() {
            if (mTimerPending) {
                mTimerPending = false;
                removeCallbacks(this);
                return true;
            }

            return false;
        }

        public boolean isPending() {
            return mTimerPending;
        }

        @Override
        public void run() {
            invalidate();
            mTimerPending = false;
        }
    }

    /**
     * Walks the tree depth-first: a child that casts to Button is registered, and one that casts
     * to ViewGroup is searched. Anything else is skipped through the second caught exception.
     * ImageButton is not a Button subclass, so the arrows are not collected.
     */
    public void getAllButtons(ViewGroup layout) {
        int count = layout.getChildCount();
        for (int i=0; i < count; i++) {
          View v = layout.getChildAt(i);
          try {
              Button b = (Button) v;
              b.setOnTouchListener(this);
              mCoincidingViews.add(b);
          }
          catch(ClassCastException e) {
              try {
                  ViewGroup v2 = (ViewGroup) v;
                  getAllButtons(v2); 
              }
              catch(ClassCastException e2) {}
          }
        }
    }

    /**
     * Builds the first page only when the input method state is INPUT and the service has an entry
     * ahead; otherwise nothing changes and false is returned.
     */
    public boolean showCoinciding() {
        boolean isInputState = false;
        if (GBDecoderService.getInputMethodState() == InputMethodState.INPUT) {
            isInputState = true;
        }

        boolean hasCoinciding = mDecoderService.hasNextCoincidingInfo();
        boolean isShown = false;

        if (isInputState && hasCoinciding) {
            // Both arrows are made unclickable before the turn, so turnNextPage leaves the
            // previous arrow disabled on this first page, and its rewind is skipped since
            // mDirection is NEXT.
            mDirection = NEXT;
            mPrevArrowBtn.setClickable(false);
            mNextArrowBtn.setClickable(false);
            turnNextPage();
            isShown = true;
        }

        return isShown;    
    }

    /**
     * Returns the first entry of the visible page in forward order, or null before any page is
     * built or when the page is empty.
     */
    public CoincidingInfo getFirstCoinciding() {
        if(mCoincidingInfos.size() > 0) {
            return mCoincidingInfos.get(0);
        }

        return null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(v == mNextArrowBtn) {
                    turnNextPage();
                } else if(v == mPrevArrowBtn) {
                    turnPrevPage();
                } else {
                    int index = mCoincidingViews.indexOf(v);
                    // A press on a blank slot, whose index is at or past the page size, is
                    // ignored.
                    if(index > -1 && index < mCoincidingInfos.size()) {
                        CoincidingInfo cInfo = mCoincidingInfos.get(index);
                        mCoinListener.onChooseCoincidingInfo(cInfo);

                        showBalloon((Button)v, true);
                        mTimer.startTimer(0, (Button)v);
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // The arrows are excluded before the Button cast, and the balloon is redrawn only
                // when the touched button differs from the one last previewed.
                if (v != mPrevArrowBtn &&
                    v != mNextArrowBtn &&
                    v != mTimer.getButton()) {
                    showBalloon((Button)v, true);
                    mTimer.startTimer(0, (Button)v);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                if (v != mPrevArrowBtn &&
                    v != mNextArrowBtn) {
                    // Only entry buttons schedule a dismissal; releasing an arrow leaves the
                    // balloon alone.
                    mBalloonHint.delayedDismiss(200);
                }
        }
        return false;
    }

    private void turnNextPage() {
        // After a backward turn, this calls getNextCoincidingInfo one time fewer than the page
        // size and discards the results before reading the new page; for a page of 5 entries that
        // is 4 calls.
        if (mDirection == PREV) {
            for (int i = 1; i < mCoincidingInfos.size(); i++) {
                mDecoderService.getNextCoincidingInfo();
            }
        }
        mCoincidingInfos.clear();

        // Moving forward from a page that had a usable next arrow means a page lies behind, so the
        // previous arrow takes the next arrow's former state. Because showCoinciding clears that
        // state first, the first page gets no previous arrow.
        if (mNextArrowBtn.isClickable()) {
            enableArrow(mPrevArrowBtn, true);
        } else {
            enableArrow(mPrevArrowBtn, false);
        }

        for (int i = 0; i < mCoincidingViews.size(); i++) {
            if (mDecoderService.hasNextCoincidingInfo()) {
                CoincidingInfo cInfo = mDecoderService.getNextCoincidingInfo();
                mCoincidingInfos.add(cInfo);
                mCoincidingViews.get(i).setText(cInfo.getText());
                mCoincidingViews.get(i).setClickable(true);
            } else {
                mCoincidingViews.get(i).setText("");
                mCoincidingViews.get(i).setClickable(false);
            }
        }

        // The next arrow is enabled only when every slot was filled and the service still has an
        // entry ahead, so a partly filled page is the last one.
        if (mCoincidingViews.get(mCoincidingViews.size() - 1).isClickable() &&
            mDecoderService.hasNextCoincidingInfo()) {
            enableArrow(mNextArrowBtn, true);
        } else {
            enableArrow(mNextArrowBtn, false);
        }

        invalidate();
        mDirection = NEXT;
    }

    private void turnPrevPage() {
        // Mirror of the forward rewind: after a forward turn, this steps the service back one time
        // fewer than the page size before reading.
        if (mDirection == NEXT) {
            for (int i = 1; i < mCoincidingInfos.size(); i++) {
                mDecoderService.getPrevCoincidingInfo();
            }
        }

        mCoincidingInfos.clear();
        if (mPrevArrowBtn.isClickable()) {
            enableArrow(mNextArrowBtn, true);
        } else {
            enableArrow(mNextArrowBtn, false);
        }
        for (int i = 0; i < mCoincidingViews.size(); i++) {
            if (mDecoderService.hasPrevCoincidingInfo()) {
                CoincidingInfo cInfo = mDecoderService.getPrevCoincidingInfo();
                // Entries are read backward, so inserting at index 0 keeps mCoincidingInfos in
                // forward order while slot i receives the i-th entry read.
                mCoincidingInfos.add(0, cInfo);
                mCoincidingViews.get(i).setText(cInfo.getText());
                mCoincidingViews.get(i).setClickable(true);
            } else {
                mCoincidingViews.get(i).setText("");
                mCoincidingViews.get(i).setClickable(false);
            }
        }

        if (mCoincidingViews.get(0).isClickable() &&
            mDecoderService.hasPrevCoincidingInfo()) {
            enableArrow(mPrevArrowBtn, true);
        } else {
            enableArrow(mPrevArrowBtn, false);
        }

        // exchange the order of coincidingViews
        final int length = mCoincidingInfos.size();
        // Reading C, B, A into slots 0 to 2 gives the list [A, B, C], and swapping slots 0 and 2
        // makes the slots show A, B, C to match it. Blank slots stay at the end because the filled
        // ones are contiguous from slot 0.
        for (int i = 0; i < length / 2; i++) {
            CharSequence tempText = mCoincidingViews.get(i).getText();
            mCoincidingViews.get(i).setText(mCoincidingViews.get(length - i - 1).getText());
            mCoincidingViews.get(length - i - 1).setText(tempText);
        }

        invalidate();
        mDirection = PREV;
    }

    /**
     * setAlpha here takes the 0 to 255 integer form; enabled, clickable and alpha are always set
     * together.
     */
    private void enableArrow(ImageButton button, boolean tag) {
        button.setEnabled(tag);
        if(tag){
            button.setAlpha(ARROW_ALPHA_ENABLED);
            button.setClickable(true);
        }
        else{
            button.setAlpha(ARROW_ALPHA_DISABLED);
            button.setClickable(false);
        }
    }

    /**
     * Configures the balloon with the button's text and measured size plus the shared colour and
     * text size. It then places the balloon at the button's window x and 1.3 balloon heights above
     * the button's top: a button at y 500 with a 100-pixel balloon gives y 370.
     */
    private void showBalloon(Button button, boolean isScan) {
        mBalloonHint.removeTimer();

        String desired_text = button.getText().toString();
        int desired_width= button.getMeasuredWidth();
        int desired_height=button.getMeasuredHeight();
        int desired_textSize = mTextSize;

        mBalloonHint.setBalloonConfig(desired_text, desired_textSize,
            true, mCoincidingeColor, desired_width,desired_height);
        button.getLocationInWindow(mLocationTmp);
        mHintPositionToInputView[0] = mLocationTmp[0];
        mHintPositionToInputView[1] = (int)(mLocationTmp[1] - mBalloonHint.getHeight()*1.3);

        long delay = 0;

        if(!isScan){
            delay=0;
        }
        mBalloonHint.dismiss();

        // The balloon is shown if the dismiss call left it hidden; otherwise it is moved to the
        // new position in place.
        if (!mBalloonHint.isShowing()) {
            mBalloonHint.delayedShow(delay,mHintPositionToInputView);
        } else {
            mBalloonHint.delayedUpdate(0, mHintPositionToInputView, -1,-1);
        }
    }
}
