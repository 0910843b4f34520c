/*
 * Abstract base for a row of handwriting candidates. It holds the word list and the cell
 * rectangles in mWordRects, which are used index by index alongside that list. It picks the text
 * size that fills the row height and maps a touch to the cell under it or the nearest one. It
 * shows a BalloonHint above the touched cell and passes the word under the finger on release to
 * onChooseWordInfo. The active index moves both by touch and through the cursor methods. Two width
 * accumulators let callers decide how many words fit in one row. setBalloonHint must be called
 * before touches arrive, since onTouchEvent uses the balloon unconditionally.
 */
package com.oblaren.gbime.handwrite;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.oblaren.gbime.BalloonHint;
import com.oblaren.gbime.R;
import com.oblaren.gbime.WordItem;
import com.oblaren.gbime.skin.SkinManager;

import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public abstract class WordInfoView extends View {

    private static final String TAG = "WordInfoView";

    /* View variables */
    protected float mContentWidth;
    /**
     * Line height minus vertical padding; initTextSize grows the font until it fills this.
     */
    private float mContentHeight;

    /* Candidate bar */
    protected Paint.FontMetricsInt mCandFMI;

    protected int mNormalCandidateColor;
    protected int mActiveCandidateColor;
    /**
     * Added on both sides of every word when widths are summed.
     */
    private float mCandidateMargin;

    /* Active cell */
    protected Drawable mActiveCellDrawable;
    protected RectF mActiveCellRect;
    protected boolean mEnableActiveHighlight = true;
    /**
     * Index into mWordList of the highlighted word; reset sets it to 0 even for an empty list, so
     * getActiveWord checks the range.
     */
    protected int mActiveCandInPage = 0;

    /* Candidate paint */
    protected Paint mCandidatesPaint;

    /* Results list */
    protected Vector<RectF> mWordRects;
    /**
     * setWordList stores the caller's list itself, so reset's clear() empties that list.
     */
    protected List<? extends WordItem> mWordList;

    /* Balloon view used to indicate which word is choosen */
    private BalloonHint mBalloonHint; 

    /* Listener */
    protected OnHandwriteActionListener mListener;

    /* Misc. */
    private int[] mHintPositionToInputView = new int[2];
    private int[] mLocationTmp = new int[2];
    /**
     * Remembers the index that last showed the balloon, so moves within the same cell do not show
     * it again.
     */
    private PressTimer mTimer = new PressTimer();
    /**
     * Sum of margins and word widths from showWordItem, zeroed by reset; textWidth is the separate
     * sum for canshowWordItem, zeroed only by resetTextWidth.
     */
    private float candidateWidth = 0;
    private float textWidth = 0;
    private boolean mBeMove = false;

    // =======================================================================
    // Implementation
    // =======================================================================

    public WordInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mCandidatesPaint = new Paint();
        mCandidatesPaint.setAntiAlias(true);

        mWordRects = new Vector<RectF>();
        mWordList = new LinkedList();

        Resources res = context.getResources();

        mCandidateMargin = res.getDimension(R.dimen.candidate_margin_left_right);
        
        mActiveCellDrawable = SkinManager.getDrawableRes("candidate_hl_bg");
        mNormalCandidateColor = SkinManager.getColorRes("candidate_color");
        mActiveCandidateColor = SkinManager.getColorRes("candidate_active_color");

        mActiveCellRect = new RectF();

        // Padding is read here in the constructor, so later padding changes do not affect these
        // sizes.
        mContentWidth = res.getDimension(R.dimen.handwrite_container_line_width)
            - getPaddingLeft() - getPaddingRight();
        mContentHeight = res.getDimension(R.dimen.handwrite_container_line_height)
            - getPaddingTop() - getPaddingBottom();
        
        initTextSize();
    }

    public void setBalloonHint(BalloonHint balloonHint) {
        mBalloonHint = balloonHint;
    }

    public void setListener(OnHandwriteActionListener listener) {
        mListener = listener;
    }

    /**
     * The heuristic algorithm used to find the suitable candidate text size.
     */
    private void initTextSize() {
        int TEXT_SIZE_MIN = 1;

        Paint paint = mCandidatesPaint;
        paint.setTextSize(TEXT_SIZE_MIN);
        mCandFMI = paint.getFontMetricsInt();

        // Stops at the first size whose font height (bottom - top) reaches mContentHeight, so
        // glyphs may be slightly taller than the content area.
        while (mCandFMI.bottom - mCandFMI.top < mContentHeight) {
            ++TEXT_SIZE_MIN;
            paint.setTextSize(TEXT_SIZE_MIN);
            mCandFMI = paint.getFontMetricsInt();
        }
    }

    /**
     * Adds the item's width to the laid-out width and tells whether it still fits.
     */
    public boolean showWordItem(WordItem info) {
        // The width is added even when the word does not fit, so after one false result later
        // calls stay false until reset. With content 300, margin 10 and 250 used, a 30 px word
        // gives 250 + 30 + 20 = 300, which fits, and the total becomes 300.
        float f = mCandidatesPaint.measureText(info.getText());
        boolean flag = candidateWidth + f + mCandidateMargin * 2 <= mContentWidth;
        candidateWidth += mCandidateMargin * 2 + f;
        return flag;
    }

    /**
     * Move cursor to the left cell.
     * 
     * @return True if cursor is moved. False if the cursor is already on the
     *         first cell.
     */
    public boolean activeCursorLeft() {
        if (mActiveCandInPage > 0) {
            --mActiveCandInPage;
            return true;
        }

        return false;
    }

    /**
     * {@link #activeCursorLeft()}
     */
    public boolean activeCurseRight() {
        // The cursor can move right up to the last index, size - 1.
        if (mActiveCandInPage < mWordList.size() - 1) {
            ++mActiveCandInPage;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        int x = (int) evt.getX();
        int y = (int) evt.getY();
        int candIndex = 0;
        WordItem info;
        switch(evt.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	setmBeMove(false);
            candIndex = mapToCandItem(x, y);

            // mapToCandItem returns -1 when there are no rectangles, and there may be more
            // rectangles than words, hence both bounds.
            if ((candIndex >= 0) && (candIndex < mWordList.size())) {
                mActiveCandInPage = candIndex;
                showBalloon(candIndex, true);
                mTimer.startTimer(0, candIndex);
            }

            break;
        case MotionEvent.ACTION_UP:
            candIndex = mapToCandItem(x, y);

            if ((candIndex >= 0) && (candIndex < mWordList.size())) {
                info = mWordList.get(candIndex);
                onChooseWordInfo(info);
            }
            mBalloonHint.delayedDismiss(200L);
            break;
        case MotionEvent.ACTION_MOVE:
            candIndex = mapToCandItem(x, y);

            if ((candIndex >= 0) && (candIndex < mWordList.size())) {
                if (candIndex != mTimer.getCandIndex()) {
                    mActiveCandInPage = candIndex;
                    showBalloon(candIndex, true);
                    mTimer.startTimer(0, candIndex);
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            	mBalloonHint.delayedDismiss(200L);
            	break;
        default:
            break;
        }
        return true;
    }

    /* @return candIndex in the page */
    private int mapToCandItem(int x, int y) {
        float dis, min_dis, disx, disy;
        min_dis = Float.MAX_VALUE;

        Vector<RectF> rects = mWordRects;
        RectF r;
        int rectlen = rects.size();
        int candIndex = -1;
        for (int counter = 0; counter < rectlen; ++counter) {
            r = rects.elementAt(counter);
            if ((r.left < x) && (r.right > x) && (r.top < y)
                    && (r.bottom > y)) {
                return counter;
            }
            disx = (r.left + r.right) / 2 - x;
            disy = (r.top + r.bottom) / 2 - y;
            dis = disx * disx + disy * disy;
            if (dis < min_dis) {
                min_dis = dis;
                candIndex = counter;
            }
        }
        return candIndex;
    }

    /**
     * Show the balloon hint and align it with the cell in view.
     * 
     * @param candPos Candidate list position.
     * @param byTouch True if this action is trigged by touch.
     * Should always be true now */
    private void showBalloon(int candPos, boolean byTouch) {    	
        // The balloon is sized to the cell, uses a fixed text size of 44, and is centred over the
        // cell horizontally. With the cell at left 100 and width 60 and a balloon 80 wide, it sits
        // at 90 plus the view's screen x. The negative y places it one balloon height above the
        // view.
        final BalloonHint balloon = mBalloonHint;
        balloon.removeTimer();

        RectF r = mWordRects.elementAt(candPos);

        int desired_width = (int) (r.right - r.left);
        int desired_height = (int) (r.bottom - r.top);

        // Update the balloon's content and size.
        balloon.setBalloonConfig(mWordList.get(candPos)
                .getBallonText(), 44f, true, mActiveCandidateColor,
                desired_width, desired_height);

        getLocationOnScreen(mLocationTmp);

        // Calculate balloon's position.
        mHintPositionToInputView[0] = mLocationTmp[0]
                + (int) (r.left - (balloon.getWidth() - desired_width) / 2);
        mHintPositionToInputView[1] = -balloon.getHeight();

        long delay = 0;
        if (!byTouch) {
            delay = 0;
        }

        balloon.dismiss();
        balloon.setParent(this);

        if (!balloon.isShowing()) {
            balloon.delayedShow(delay, mHintPositionToInputView);
        } else {
            balloon.delayedUpdate(0, mHintPositionToInputView, -1, -1);
        }
    }

    /**
     * Returns null when the list is empty or the index is out of range.
     */
    public WordItem getActiveWord() {
        if ((mActiveCandInPage > -1)
                && (mActiveCandInPage < mWordList.size())) {
            return mWordList.get(mActiveCandInPage);
        }

        return null;
    }

    /**
     * textWidth is not cleared here; resetTextWidth does that.
     */
    public void reset() {
        mActiveCandInPage = 0;
        mWordList.clear();
        mWordRects.clear();
        candidateWidth = 0;
    }

    /**
     * Keeps a reference rather than a copy and leaves the active index unchanged.
     */
    public void setWordList(List<? extends WordItem> list) {
    	int i;
    	for (i = 0; i<list.size(); ++i) {
    	}
        mWordList = list;
    }

    /**
     * Called on pen up with the word under or nearest the finger.
     */
    public abstract void onChooseWordInfo(WordItem info);

    /**
     * Unlike showWordItem, this adds width only when the word fits and allows 20 px past the
     * content width, so a shorter word can still fit after a longer one is refused.
     */
    public boolean canshowWordItem(WordItem info) {
        float f = mCandidatesPaint.measureText(info.getText());
        boolean flag = textWidth + f + mCandidateMargin * 2 <= mContentWidth+20;
        if (flag) {
            textWidth += mCandidateMargin * 2 + f;
        }
        return flag;
    }

    public void resetTextWidth() {
        textWidth = 0;
    }

    // =======================================================================
    // Private classes
    // =======================================================================

    private class PressTimer extends Handler implements Runnable {
        private boolean mTimerPending = false;
        private int mCandIndex;

        public PressTimer() {
        }
        
        /**
         * Cancels any pending run first, so at most one is queued at a time.
         */
        public void startTimer(long afterMillis, int candIndex) {
            mTimer.removeTimer();
            postDelayed(this, afterMillis);
            mTimerPending = true;
            mCandIndex = candIndex;
        }

        public int getCandIndex() {
            return mCandIndex;
        }

        public boolean removeTimer() {
            if (mTimerPending) {
                mTimerPending = false;
                removeCallbacks(this);                
                return true;
            } else {
                return false;
            }
        }

        public void run() {
            invalidate();
            mTimerPending = false;
        }
    }

	/**
	 * Uses the same 200 ms delay as a touch release.
	 */
	public void DismissBalloonHint() {
		mBalloonHint.delayedDismiss(200L);
	}

	/**
	 * Set to false on every pen down; in this class it is read only by ismBeMove.
	 */
	public void setmBeMove(boolean mBeMove) {
		this.mBeMove = mBeMove;
	}

	public boolean ismBeMove() {
		return mBeMove;
	}

	public int getWordListSize() {
		return mWordList.size();
	}
}
