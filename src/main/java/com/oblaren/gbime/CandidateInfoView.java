/*
 * Draws one page of candidate strings in a row, highlights the active one, and turns touches into
 * a chosen candidate. CandidateInfoContainer fills the page through showCandidate, which accepts a
 * candidate only while its text still fits the content width measured in onMeasure, and clears it
 * with reset. onDraw spreads the page evenly across the view and records each candidate's hit
 * rectangle. Touch handling maps points to those rectangles, shows a BalloonHint preview over the
 * touched candidate and reports it to OnCandInfoActionListener on release. onMeasure must have run
 * before showCandidate, because the font metrics come from it.
 */
package com.oblaren.gbime;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class CandidateInfoView extends View
{
    private static final String TAG = "CandidateInfoView";

    /**
     * Per-side margin used only by the fit check in canShowNewCand; onDraw computes its own even
     * spacing.
     */
    private float mCandidateMargin;

    private float mCandidateMarginExtra;

    /**
     * Candidates of the current page, in on-screen order.
     */
    private List<CandidateInfo> mCandList;

    private BalloonHint mBalloonHint;

    private Paint.FontMetricsInt mCandFMI;

    /**
     * Hit rectangles, rebuilt in order by each onDraw and read by mapToCandItem.
     */
    private Vector<RectF> mCandRects;

    private OnCandInfoActionListener mCandInfoListener;

    private boolean mEnableActiveHighlight = true;

    /**
     * Index within the page of the highlighted candidate; it returns to 0 after reset.
     */
    private int mActiveCandInPage = 0;

    private Drawable mActiveCellDrawable;

    private Drawable mSeparatorDrawable;

    private RectF mActiveCellRect;

    private RectF mSeparatorRect;

    /**
     * Balloon position passed to BalloonHint: an x on screen, and a y equal to minus the balloon's
     * height.
     */
    private int[] mHintPositionToInputView = new int[2];

    private int mContentWidth;

    private int mContentHeight;

    private int mNormalCandidateColor;

    private int mActiveCandidateColor;

    private int mBallonCandidateColor;

    /**
     * Balloon text size, separate from the candidate text size set in onMeasure.
     */
    private int mTextSize;

    private int[] mLocationTmp = new int[2];

    private PressTimer mTimer = new PressTimer();

    private Paint mCandidatesPaint = new Paint();

    public CandidateInfoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        mCandidatesPaint.setAntiAlias(true);
        mCandRects = new Vector<RectF>();
        mCandList = new LinkedList<CandidateInfo>();

        Resources r = context.getResources();

        mActiveCellDrawable = r.getDrawable(R.drawable.moto_candidate_hl_bg);
        mSeparatorDrawable = r.getDrawable(R.drawable.candidates_vertical_line);
        mCandidateMargin = r.getDimension(R.dimen.candidate_margin_left_right);
        mNormalCandidateColor = r.getColor(R.color.candidate_color);
        mActiveCandidateColor = r.getColor(R.color.active_candidate_color);
        mBallonCandidateColor = r.getColor(R.color.candidate_ballon_color);
        mTextSize = r
                .getDimensionPixelSize(R.dimen.candidtate_coincid_preview_textSize);

        mActiveCellRect = new RectF();
        mSeparatorRect = new RectF();
    }

    public void setOnCandInfoActionListener(OnCandInfoActionListener listener)
    {
        mCandInfoListener = listener;
    }

    public void setBalloonHint(BalloonHint balloonHint)
    {
        mBalloonHint = balloonHint;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final Context context = getContext();

        int width = context.getResources().getDimensionPixelSize(
                R.dimen.candidate_container_info_width);

        // Content width is at least the candidate_container_info_width dimension, even when the
        // view is measured narrower, less the horizontal padding. For example, a measured width of
        // 280 with a 320 minimum and 8 padding per side gives 304.
        mContentWidth = (getMeasuredWidth() < width) ? width
                : getMeasuredWidth();
        mContentWidth -= getPaddingLeft();
        mContentWidth -= getPaddingRight();

        mContentHeight = getMeasuredHeight();
        mContentHeight -= getPaddingTop();
        mContentHeight -= getPaddingBottom();

        // Text size and font metrics are set here, so they exist only once the view has been
        // measured.
        int textSize = context.getResources().getDimensionPixelSize(
                R.dimen.candidate_textSize);
        mCandidatesPaint.setTextSize(textSize);

        mCandFMI = mCandidatesPaint.getFontMetricsInt();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (!mCandList.isEmpty())
        {
            int candWidthSum = 0;
            for (int i = 0; i < mCandList.size(); i++)
            {
                candWidthSum += mCandidatesPaint.measureText(mCandList.get(i)
                        .getText());
            }

            // Get the value about draw separator line.

            float SeparatorWidth = mSeparatorDrawable.getIntrinsicWidth();
            // Leftover width is split into two equal margins per candidate. For example, width
            // 400, no padding, separator 2 and texts 60 and 80 wide give (400-140-2)/4 = 64.5 on
            // each side.
            float candMargin = (getMeasuredWidth() - candWidthSum
                    - getPaddingLeft() - getPaddingRight() - SeparatorWidth)
                    / (mCandList.size() * 2);

            float xPos = getPaddingLeft();
            // Baseline that centres the text box vertically: height 60, top -30 and bottom 8 give
            // (60-38)/2+30 = 41.
            int yPos = (getMeasuredHeight() - (mCandFMI.bottom - mCandFMI.top))
                    / 2 - mCandFMI.top;

            mCandRects.clear();

            String candInfo = null;
            float candidateWidth;
            for (int i = 0; i < mCandList.size(); i++)
            {
                candInfo = mCandList.get(i).getText();
                candidateWidth = mCandidatesPaint.measureText(candInfo);
                float itemTotalWidth = candidateWidth + candMargin * 2;
                float drawableTotalWidth = 0;

                if (mActiveCandInPage == i && mEnableActiveHighlight)
                {
                    // The highlight starts past the separator width and is inset 10 pixels from
                    // the top and bottom padding.
                    mActiveCellRect.set(xPos + SeparatorWidth,
                            getPaddingTop() + 10, xPos + itemTotalWidth
                                    + drawableTotalWidth * 2, getHeight()
                                    - getPaddingBottom() - 10);

                    mActiveCellDrawable
                            .setBounds((int) mActiveCellRect.left,
                                    (int) mActiveCellRect.top,
                                    (int) mActiveCellRect.right,
                                    (int) mActiveCellRect.bottom);
                    mActiveCellDrawable.draw(canvas);
                }

                RectF rectF = new RectF();

                // The hit rectangle covers the whole item including both margins, widened by one
                // pixel on each side, and spans the font's top to bottom around the baseline.
                rectF.set(xPos - 1, mCandFMI.top + yPos, xPos + itemTotalWidth
                        + 1, mCandFMI.bottom + yPos);

                mCandRects.add(rectF);
                xPos += candMargin;

                if (mActiveCandInPage == i && mEnableActiveHighlight)
                {
                    mCandidatesPaint.setColor(mActiveCandidateColor);
                }
                else
                {
                    mCandidatesPaint.setColor(mNormalCandidateColor);
                }

                canvas.drawText(candInfo, xPos + drawableTotalWidth, yPos,
                        mCandidatesPaint);

                xPos += candidateWidth + candMargin;
            }
        }
    }

    /**
     * Returns false at the first candidate, so the container can turn the page instead.
     */
    public boolean activeCursorLeft()
    {
        boolean isTurned = false;
        if (mActiveCandInPage > 0)
        {
            mActiveCandInPage--;
            isTurned = true;
        }
        return isTurned;
    }

    /**
     * Returns false at the last candidate, and also on an empty page, where size minus one is -1.
     */
    public boolean activeCurseRight()
    {
        boolean isTurned = false;
        if (mActiveCandInPage < mCandList.size() - 1)
        {
            mActiveCandInPage++;
            isTurned = true;
        }
        return isTurned;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int candIndex = 0;

        switch (event.getAction())
        {
            // A press activates the candidate under the finger, previews it and posts an immediate
            // redraw through PressTimer.
            case MotionEvent.ACTION_DOWN:
                candIndex = mapToCandItem(x, y);
                if (candIndex >= 0 && candIndex < mCandList.size())
                {
                    mActiveCandInPage = candIndex;
                    showBalloon(candIndex, true);
                    mTimer.startTimer(0, candIndex);
                }
                break;

            // A move reacts only when the finger reaches a different candidate from the last one
            // previewed, so sliding within one candidate posts nothing new.
            case MotionEvent.ACTION_MOVE:
                candIndex = mapToCandItem(x, y);
                if (candIndex >= 0 && candIndex < mCandList.size()
                        && candIndex != mTimer.getCandIndex())
                {
                    mActiveCandInPage = candIndex;
                    showBalloon(candIndex, true);
                    mTimer.startTimer(0, candIndex);
                }
                break;

            // A release picks the candidate under or nearest the finger, even if it differs from
            // the one previewed, and lets the balloon linger for 200 ms.
            case MotionEvent.ACTION_UP:
                candIndex = mapToCandItem(x, y);
                if (candIndex >= 0 && candIndex < mCandList.size())
                {
                    CandidateInfo info = mCandList.get(candIndex);
                    mCandInfoListener.onChooseCandInfo(info);
                }
                mBalloonHint.delayedDismiss(200);
                break;

            case MotionEvent.ACTION_CANCEL:
                mBalloonHint.dismiss();
                break;
        }

        // Always consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Returns the first rectangle that strictly contains the point, otherwise the one whose centre
     * is nearest by squared distance. It returns -1 only when no rectangles exist, e.g. before the
     * first draw.
     */
    private int mapToCandItem(int x, int y)
    {
        int nearest = -1;
        float nearestDis = Float.MAX_VALUE;
        for (int i = 0; i < mCandRects.size(); i++)
        {
            RectF r = mCandRects.elementAt(i);
            if (r.left < x && r.right > x && r.top < y && r.bottom > y)
            {
                nearest = i;
                break;
            }
            float disx = (r.left + r.right) / 2 - x;
            float disy = (r.top + r.bottom) / 2 - y;
            float dis = disx * disx + disy * disy;
            if (dis < nearestDis)
            {
                nearestDis = dis;
                nearest = i;
            }
        }

        return nearest;
    }

    private void showBalloon(int candPos, boolean delayedShow)
    {
        mBalloonHint.removeTimer();
        RectF r = mCandRects.elementAt(candPos);

        int desired_width = (int) (r.right - r.left);
        int desired_height = (int) (r.bottom - r.top);

        int textSize = mTextSize;

        mBalloonHint.setBalloonConfig(mCandList.get(candPos).getText(),
                textSize, true, mBallonCandidateColor, desired_width,
                desired_height);

        this.getLocationOnScreen(mLocationTmp);

        // Centres the balloon over the candidate. With the rectangle's left edge at 100, a width
        // of 80 and a balloon 120 wide, x is the view's screen x plus 100-20 = 80.
        mHintPositionToInputView[0] = mLocationTmp[0] + (int) (r.left
                - (mBalloonHint.getWidth() - desired_width) / 2);

        mHintPositionToInputView[1] = -mBalloonHint.getHeight();

        long delay = 0;

        if (!delayedShow)
        {
            delay = 0;
        }

        mBalloonHint.dismiss();
        if (!mBalloonHint.isShowing())
        {
            mBalloonHint.delayedShow(delay, mHintPositionToInputView);
        }
        else
        {
            mBalloonHint.delayedUpdate(0, mHintPositionToInputView, -1, -1);
        }
    }

    /**
     * Appends when toLast is true and prepends otherwise, for backward paging. Returns false and
     * leaves the page unchanged when the text does not fit.
     */
    public boolean showCandidate(CandidateInfo info, boolean toLast)
    {
        boolean canShow = canShowNewCand(info);
        if (canShow)
        {
            if (toLast)
            {
                mCandList.add(info);
            }
            else
            {
                mCandList.add(0, info);
            }
        }

        return canShow;
    }

    /**
     * Null when the page is empty.
     */
    public CandidateInfo getActiveCandidate()
    {
        return (mActiveCandInPage > -1 && mActiveCandInPage < mCandList.size()) ? mCandList
                .get(mActiveCandInPage)
                : null;
    }

    /**
     * Out-of-range indexes are ignored.
     */
    public void setActiveCandidate(int index)
    {
        if (index > -1 && index < mCandList.size())
        {
            mActiveCandInPage = index;
        }
    }

    public void reset()
    {
        mActiveCandInPage = 0;
        mCandList.clear();
        mCandRects.clear();
    }

    public int getCandListSize()
    {
        return mCandList.size();
    }

    /**
     * A Handler that posts itself to redraw the view, on the looper of the thread that built the
     * view.
     */
    private class PressTimer extends Handler implements Runnable
    {

        private boolean mTimerPending = false;

        /**
         * Last candidate index pressed, compared against by ACTION_MOVE.
         */
        private int mCandIndex;

        public PressTimer()
        {
        }

        /**
         * Cancels any pending run before posting, so at most one redraw is queued.
         */
        public void startTimer(long afterMillis, int candIndex)
        {
            mTimer.removeTimer();
            postDelayed(this, afterMillis);
            mTimerPending = true;
            mCandIndex = candIndex;
        }

        public int getCandIndex()
        {
            return mCandIndex;
        }

        public boolean removeTimer()
        {
            if (mTimerPending)
            {
                mTimerPending = false;
                removeCallbacks(this);
                return true;
            }
            else
            {
                return false;
            }
        }

        public boolean isPending()
        {
            return mTimerPending;
        }

        @Override
        public void run()
        {
            invalidate();
            mTimerPending = false;
        }
    }

    /**
     * Sums each existing candidate's width plus two margins of mCandidateMargin +
     * mCandidateMarginExtra, then checks the new text's bare width against what remains. With
     * content 300, margin 10 and texts 50 and 70, 300-160 = 140 remains, so a 120-wide text fits
     * and a 150-wide one does not.
     */
    private boolean canShowNewCand(CandidateInfo info)
    {
        String candInfo = null;
        float candidateWidth = 0;

        float candMargin = mCandidateMargin + mCandidateMarginExtra;
        float xPos = getPaddingLeft();
        int yPos = (getMeasuredHeight() - (mCandFMI.bottom - mCandFMI.top)) / 2
                - mCandFMI.top;

        for (int i = 0; i < mCandList.size(); i++)
        {
            candInfo = mCandList.get(i).getText();
            candidateWidth = mCandidatesPaint.measureText(candInfo);
            float itemTotalWidth = candidateWidth + candMargin * 2;

            RectF rectF = new RectF();
            rectF.set(xPos, mCandFMI.top + yPos, xPos + itemTotalWidth,
                    mCandFMI.bottom + yPos);

            // These rectangles are added to mCandRects; the next onDraw clears and rebuilds that
            // list.
            mCandRects.add(rectF);

            xPos += candMargin;
            xPos += candidateWidth + candMargin;
        }

        candidateWidth = mCandidatesPaint.measureText(info.getText());
        boolean fits = candidateWidth <= mContentWidth - xPos;
        // An empty page always accepts its first candidate, even if too wide.
        return fits || mCandList.size() == 0;
    }
}
