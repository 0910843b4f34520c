/*
 * Builds, draws and hit-tests a single row of candidate words with separators and a highlighted
 * active item. showCandidate adds a word only while canShowNewCand's running width total stays
 * within mContentWidth. onDraw then shares the leftover width as equal margins and records each
 * item's rectangle in mCandRects. onTouchEvent maps touches to those rectangles through
 * mapToCandItem, shows a balloon on down or move, and hands the chosen word to the listener on up.
 * reset clears the list, the rectangles and the width total together.
 */
package com.oblaren.gbime;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.oblaren.gbime.skin.SkinManager;

import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public final class CandidateView extends View {
    private final static String TAG = "CandidateInfoView";

    // 气泡相关
    private BalloonHint mBalloonHint;

    /**
     * Balloon position handed to BalloonHint; showBalloon fills x from the screen location and
     * sets y to the balloon's height negated.
     */
    private int[] mHintPositionToInputView = new int[2];

    /**
     * Scratch buffer reused by getLocationOnScreen so showBalloon does not allocate on each touch.
     */
    private int[] mLocationTmp = new int[2];

    // 候选字相关
    private OnCandInfoActionListener mCandInfoListener;
    private boolean mEnableActiveHighlight = true;
    /**
     * Index into mCandList of the highlighted item; onDraw highlights it only while
     * mEnableActiveHighlight is true.
     */
    private int mActiveCandInPage = 0;
    /**
     * showCandidate can prepend as well as append, so list order is display order from left to
     * right.
     */
    private List<WordItem> mCandList;

    // 记录候选字矩形，用于快速定位点击位置的候选字
    private Vector<RectF> mCandRects;

    /**
     * Shared by all drawing; onDraw changes its color for each part and briefly changes its text
     * size for index numbers.
     */
    private Paint mCandidatesPaint;

    private Drawable mActiveCellDrawable;
    private int mNormalCandidateColor, mActiveCandidateColor, mBallonCandidateColor;
    private RectF mActiveCellRect;

    private Paint.FontMetricsInt mCandFMI;
    private int mCandidateNumColor;
    private float mCandidateNumTextSize;
    /**
     * Running width total kept by canShowNewCand for the accepted words; only reset sets it back
     * to zero. onDraw's local of the same name shadows it.
     */
    private float candidateWidth = 0;

    /**
     * Width budget for canShowNewCand, and the limit above which onDraw gives the first word no
     * left margin.
     */
    private final int mContentWidth;
    /**
     * Used as the half-length of each separator line around the baseline, so the lines reach past
     * the view edges.
     */
    private int mContentHeight;

    private int mSeparatorColor;
    private int mSeparatorWidth;

    private GestureDetector mGestureDetector;

    private PressTimer mTimer = new PressTimer();

    private float mCandidateMargin;
    private float mCandidateMarginExtra;

    /**
     * True when the configuration reports the hardware keyboard as not hidden, read once at
     * construction; it gates the drawing of index numbers.
     */
    private boolean isHardKeyboardHidden;

    /**
     * Handler that posts itself to redraw the view; mCandIndex keeps the last started index, which
     * neither removeTimer nor run clears, so ACTION_MOVE can ignore moves within the same
     * candidate.
     */
    private class PressTimer extends Handler implements Runnable {
        private boolean mTimerPending = false;
        private int mCandIndex;

        public PressTimer() {

        }

        /**
         * Cancels any pending run before posting, so at most one redraw is queued; with a delay of
         * 0 the redraw runs on the next pass of the message loop.
         */
        public void startTimer(long afterMillis, int candIndex) {
            CandidateView.this.mTimer.removeTimer();
            postDelayed(this, afterMillis);
            
            mTimerPending = true;
            mCandIndex = candIndex;
        }
        
        public int getCandIndex() {
        	return mCandIndex;
        }

        /**
         * Returns true only when a run was pending and has been removed.
         */
        public boolean removeTimer() {
            if (mTimerPending) {
                mTimerPending = false;
                removeCallbacks(this);
                return true;
            }
            return false;
        }

        @Override
        public void run() {
            CandidateView.this.invalidate();
            mTimerPending = false;
            return;
        }
    }

    public CandidateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mCandidatesPaint = new Paint();
        mCandidatesPaint.setAntiAlias(true);

        mCandRects = new Vector<RectF>();
        mCandList = new LinkedList<WordItem>();

        Resources res = context.getResources();

        // left margin + right margin
        mCandidateMargin = res
                .getDimension(R.dimen.candidate_margin_left_right);
        // foreground drawable
        mActiveCellDrawable = SkinManager.getDrawableRes("candidate_hl_bg");
        // candidate text color
        mNormalCandidateColor = SkinManager.getColorRes("candidate_color");

        mActiveCandidateColor = SkinManager
                .getColorRes("candidate_active_color");

        mBallonCandidateColor = SkinManager
                .getColorRes("candidate_ballon_color");

        // active cell rect
        mActiveCellRect = new RectF();

        mContentWidth = res
                .getDimensionPixelSize(R.dimen.candidate_Info_View_width);
        // Content height excludes vertical padding, e.g. a 60px container with 4px top and bottom
        // padding gives 52.
        mContentHeight = res
                .getDimensionPixelSize(R.dimen.candidate_container_height)
                - getPaddingBottom() - getPaddingTop();

        int candidateTextSize = res
                .getDimensionPixelSize(R.dimen.candidate_text_size);
        mCandidatesPaint.setTextSize(candidateTextSize);

        // caculate font metrics
        mCandFMI = mCandidatesPaint.getFontMetricsInt();

        // candidate separator color
        mSeparatorColor = SkinManager.getColorRes("candidate_separator_color");
        mSeparatorWidth = res
                .getDimensionPixelSize(R.dimen.candidate_separator_width);
        
        mCandidateNumColor = SkinManager.getColorRes("candidate_number_color");
        mCandidateNumTextSize = res.getDimensionPixelSize(R.dimen.candidate_num_text_size);
        
        isHardKeyboardHidden = getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;
    }

    public void setOnCandInfoActionListener(OnCandInfoActionListener listener) {
        this.mCandInfoListener = listener;
    }

    public void setBalloonHint(BalloonHint balloonHint) {
        mBalloonHint = balloonHint;
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.mGestureDetector = gestureDetector;
    }

    //
    // 绘制候选字，以及当前高亮显示项
    //
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        List<WordItem> candList = mCandList;
        Vector<RectF> candRects = mCandRects;
        Paint candidatesPaint = mCandidatesPaint;
        Paint.FontMetricsInt candFMI = mCandFMI;
        RectF activeCellRect = mActiveCellRect;

        int candListSize = candList.size();
        if (candListSize == 0) {
            return;
        }

        int candWidthSum = 0;// 用于计算候选字的宽度总和
        for (int i = 0; i < candListSize; i++) {
            // 把候选字所占宽度累加
            candWidthSum += candidatesPaint.measureText(candList.get(i)
                    .getText());
        }

        // Spreads the spare width as equal margins on both sides of each item. Everything here is
        // int, so the division truncates, e.g. width 480, text 200, no padding, 3 items and 2px
        // separators give (480-200-8)/6 = 45. The value turns negative when the words overflow.
        float candLeftRightMargin = (getMeasuredWidth()
                - candWidthSum - getPaddingLeft() - getPaddingRight() - (candListSize + 1)
                * mSeparatorWidth) 
                / (candListSize * 2);

        float x = getPaddingLeft(); // 随着候选字绘制的不断移动，记录当前位置
        // Centers the text box vertically and converts to a baseline, e.g. height 60 with font top
        // -24 and bottom 6 gives (60-30)/2+24 = 39.
        int y = (getMeasuredHeight() - (candFMI.bottom - candFMI.top)) / 2 - candFMI.top;
        
        // 在每个候选字左边绘制一个分隔符
        candidatesPaint.setColor(mSeparatorColor);
        canvas.drawLine(x, mContentHeight + y, x, y
                - mContentHeight, candidatesPaint);
        x += mSeparatorWidth;

        candRects.clear();
        // The rectangles are returned to the pool before new ones are taken from it below, so each
        // draw reuses the same RectF objects.
        GBObjectPool.recyclCanWordRectFsPool();// 在清空之前应该放入对象池

        // 绘制候选字
        for (int i = 0; i < candListSize; i++) {
            String candInfo = candList.get(i).getText();
            float candidateWidth = candidatesPaint.measureText(candInfo); // 记录当前候选字宽度
            float itemTotalWidth = candidateWidth + 2 * candLeftRightMargin; // 包括前后空隙

            if (mActiveCandInPage == i && mEnableActiveHighlight) { // 当前选中项
                // Highlight covers the item's full width including both margins, and the height
                // inside padding inset by 1px.
                activeCellRect.set(x, getPaddingTop() + 1,
                        x + itemTotalWidth, getHeight() - getPaddingBottom()
                                - 1);
                // keep highlight position since the start of current line
                mActiveCellDrawable.setBounds((int) activeCellRect.left,
                        (int) activeCellRect.top, (int) activeCellRect.right,
                        (int) activeCellRect.bottom);
                mActiveCellDrawable.draw(canvas);// 绘制选中效果
            }

            { // 记录候选字矩形
                // Hit rectangle spans the item with both margins, vertically from the font top to
                // the font bottom around the baseline; mapToCandItem and showBalloon read these.
                RectF rectF = GBObjectPool.getACanWordRectF();
                rectF.set(x, y + candFMI.top,
                        x + itemTotalWidth, y + candFMI.bottom);
                candRects.add(rectF);
            }

            // 首个候选字过宽时不留左边距
            if ((0 != i) || (candidateWidth < mContentWidth)) {
                x += candLeftRightMargin;
            }
            
            // Draws the 1-based index 10px left of and 5px below the text start in the number
            // size, then restores the candidate text size for the word itself.
            if(isHardKeyboardHidden){
            	float temp = candidatesPaint.getTextSize();
	            candidatesPaint.setColor(mCandidateNumColor);
	            candidatesPaint.setTextSize(mCandidateNumTextSize);
	            canvas.drawText("" +(i +1), x -10, y+5, mCandidatesPaint);
	            candidatesPaint.setTextSize(temp);
            }
            
            if (mActiveCandInPage == i && mEnableActiveHighlight) {
                candidatesPaint.setColor(mActiveCandidateColor);
            } else {
                candidatesPaint.setColor(mNormalCandidateColor);
            }

            canvas.drawText(candInfo, x, y, mCandidatesPaint);

            // Moves past the text and the right margin, so the next separator sits at the item's
            // right edge.
            x += candidateWidth + candLeftRightMargin;
            // 绘制分隔符
            candidatesPaint.setColor(mSeparatorColor);
            canvas.drawLine(x, mContentHeight +y, x, y
                    - mContentHeight, mCandidatesPaint);
            x += mSeparatorWidth;
        }
    }

    /**
     * Returns whether the index moved; it does not invalidate, so a redraw must come from
     * elsewhere.
     */
    public boolean activeCursorLeft() {
        boolean res = false;
        if (mActiveCandInPage > 0) {
            mActiveCandInPage--;
            res = true;
        }
        return res;
    }
    
    public boolean activeCurseRight() {

        boolean res = false;
        
        // On an empty list size()-1 is -1, so the index never moves.
        if (mActiveCandInPage < mCandList.size() - 1) {
            mActiveCandInPage++;
            res = true;
        }

        return res;
    }

    // Returns ture if we have managed the touch event.
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // Fling event detected:
        if (mGestureDetector.onTouchEvent(me)) { 
            mTimer.removeTimer();
            mBalloonHint.delayedDismiss(0);
        } else {
            final int x = (int) me.getX();
            final int y = (int) me.getY();
            int candIndex;

            switch (me.getAction()) {
                case MotionEvent.ACTION_MOVE:// 处理在候选字之间移动的情况
                    candIndex = mapToCandItem(x, y);
                    // Reacts only on entering a different candidate from the last one that started
                    // the timer, so the balloon is not rebuilt on every move within one item.
                    if (candIndex >= 0 && candIndex < mCandList.size() && candIndex != mTimer.getCandIndex()) {
                        mActiveCandInPage = candIndex;
                        showBalloon(candIndex, true);
                        mTimer.startTimer(0, candIndex);
                    }
                    break;

                case MotionEvent.ACTION_DOWN:
                    candIndex = mapToCandItem(x, y);
                    if (candIndex >= 0 && candIndex < mCandList.size()) {
                        mActiveCandInPage = candIndex;
                        showBalloon(candIndex, true);
                        mTimer.startTimer(0, candIndex);
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    mBalloonHint.dismiss();
                    break;

                case MotionEvent.ACTION_UP:
                    candIndex = mapToCandItem(x, y);
                    if (candIndex >= 0 && candIndex < mCandList.size()) {
                        // 上屏
                        WordItem info = mCandList.get(candIndex);
                        // The word goes to the listener on lift, not on press, so a drag ends on
                        // the last item under the finger.
                        mCandInfoListener.onChooseCandInfo(info);
                    }
                    // Runs whether or not a word was chosen, hiding the balloon 200ms after the
                    // finger lifts.
                    mBalloonHint.delayedDismiss(200);
                    break;
                default:
                	break;
            }
        }
        return true;
    }

    // 在点击或在候选字上移动时，判断当前位置是在哪个候选字上方，或者最近
    private int mapToCandItem(int x, int y) {
        float nearestDis = Float.MAX_VALUE;
        int nearest = -1;

        for (int i = 0; i < mCandRects.size(); i++) {
            RectF r = mCandRects.elementAt(i);
            if (r.left < x && r.right > x && r.top < y && r.bottom > y) {
                nearest = i;
                break;
            } else {
                float disx = (r.left + r.right) / 2 - x;
                float disy = (r.top + r.bottom) / 2 - y;
                // Squared distance keeps the ordering without a square root, e.g. centers 30 and
                // 50 away give 900 and 2500.
                float dis = disx * disx + disy * disy;

                if (dis < nearestDis) {
                    nearestDis = dis;
                    nearest = i;
                }
            }
        }

        return nearest;
    }

    private void showBalloon(int candPos, boolean delayedShow) {

        mBalloonHint.removeTimer(); // 删除气泡timer，避免先前的气泡在本次气泡后弹出

        // candPos comes from mapToCandItem, so it is within mCandRects.
        RectF r = mCandRects.elementAt(candPos);
        int desired_width = (int) (r.right - r.left);
        int desired_height = (int) (r.bottom - r.top);

        String text = mCandList.get(candPos).getBallonText(); // 词组气泡
        mBalloonHint.setBalloonConfig(text,
                /* text size of hint */
                44.0f, /* need show default hint */true,
                mBallonCandidateColor, desired_width, desired_height);
        getLocationOnScreen(mLocationTmp);

        // Raw coordinates: base on the screen
        mHintPositionToInputView[0] = mLocationTmp[0] + (int) (r.left - (mBalloonHint.getWidth() - desired_width) / 2);
        mHintPositionToInputView[1] = -mBalloonHint.getHeight();

        long delay = 0;
        
        mBalloonHint.dismiss();
        if (!mBalloonHint.isShowing()) {
            mBalloonHint.delayedShow(delay, mHintPositionToInputView);
        } else {
            mBalloonHint.delayedUpdate(0, mHintPositionToInputView, -1, -1);
        }
    }

    /**
     * Returns false and leaves the list unchanged when the width budget would be exceeded.
     */
    public boolean showCandidate(WordItem info, boolean toLast) {
        boolean canShow = canShowNewCand(info);

        if (canShow) {
            if (toLast) {
                mCandList.add(info);
            } else {
                mCandList.add(0, info);
            }
        }

        return canShow;
    }

    public WordItem getActiveCandidate() {
        // Returns null when the list is empty, since the index is 0 and size is 0.
        return mActiveCandInPage > -1
                && mActiveCandInPage < mCandList.size() ? mCandList
                .get(mActiveCandInPage) : null;
    }

    public void setActiveCandidate(int index) {
        // Out-of-range indexes are ignored and keep the current selection.
        if (index > -1 && index < mCandList.size()) {
            this.mActiveCandInPage = index;
        }
    }

    /**
     * Clears the list and the rectangles before recycling their pools, and zeroes the width total
     * so canShowNewCand starts from an empty row.
     */
    public void reset() {
        mActiveCandInPage = 0;
        mCandList.clear();
        GBObjectPool.recyclCanWordItemsPool();
        mCandRects.clear();
        GBObjectPool.recyclCanWordRectFsPool();
        candidateWidth = 0;
    }

    // Returns the number of candidates.
    public int getCandListSize() {
        return mCandList.size();
    }

    public WordItem getCandiateInfoByID(int id) {
        // No bounds check; an invalid id throws from List.get.
        return mCandList.get(id);
    }

    // 记录每个新加入的候选字的宽度，超过最大宽度就不加入
    private boolean canShowNewCand(WordItem info) {
        // Example with budget 400, margin 10, extra 0, 2px separators and a total of 300: a 60px
        // word tests 300+60+20+4 = 384 and is accepted, and the total becomes 382. A following
        // 20px word tests 426 and is rejected. The test reserves two separators but the total
        // grows by one.
        float candMargin = mCandidateMargin + mCandidateMarginExtra;
        float currentcandidateWidth = mCandidatesPaint
                .measureText(info.getText()); // 得到长度
        boolean show = candidateWidth + currentcandidateWidth + 2 * candMargin + mSeparatorWidth * 2 <= mContentWidth;

        if (show) {
            candidateWidth += 2 * candMargin + currentcandidateWidth + mSeparatorWidth;// Compute the
                                                                 // candidate
                                                                 // width.
        }
        
        //首个候选字过长时仍然显示
        if (!show && mCandList.size() == 0) {//仅仅针对第一个元素
        	candidateWidth += currentcandidateWidth;
        	show = true;
        }
        
        return show;
    }
}
