/*
 * Pages through the decoder's candidates using two arrow buttons and a CandidateInfoView that
 * holds the page on screen. init must run first, since it binds the child views, the listener and
 * the balloon. Each turn clears the view, then pulls candidates one by one from GBDecoderService
 * in the turn's direction until one no longer fits; that candidate is handed back with
 * unuseCandidateInfo. mDirection remembers which way the last fill read, and the arrows' clickable
 * flags record whether another page exists in each direction.
 */
package com.oblaren.gbime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.oblaren.gbime.engine.GBDecoderService;

public class CandidateInfoContainer extends RelativeLayout implements
        View.OnTouchListener
{
    private static final String TAG = "CandidateInfoContainer";

    /**
     * Direction of the last page fill, kept in mDirection.
     */
    private static final int NEXT = 0;

    private static final int PREV = 1;

    /**
     * Arrow alpha: fully opaque when a page can be turned, faint otherwise.
     */
    private static int ARROW_ALPHA_ENABLED = 255;

    private static int ARROW_ALPHA_DISABLED = 64;

    private ImageButton mLeftArrowBtn;

    private ImageButton mRightArrowBtn;

    private CandidateInfoView mCandidateInfoView;

    private GBDecoderService mDecoderService;

    private int mDirection = NEXT;

    public CandidateInfoContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Must be called after the layout is inflated, since it finds the arrows and view by id. The
     * arrows start non-clickable and are driven by this class's touch listener, not by click
     * handling.
     */
    public void init(GBDecoderService decoderService,
            OnCandInfoActionListener listener, BalloonHint balloonHint)
    {
        mDecoderService = decoderService;

        mLeftArrowBtn = (ImageButton) findViewById(R.id.arrow_left_btn);
        mLeftArrowBtn.setClickable(false);
        mLeftArrowBtn.setOnTouchListener(this);

        mRightArrowBtn = (ImageButton) findViewById(R.id.arrow_right_btn);
        mRightArrowBtn.setClickable(false);
        mRightArrowBtn.setOnTouchListener(this);

        mCandidateInfoView = (CandidateInfoView) findViewById(R.id.candidate_view);
        mCandidateInfoView.setOnCandInfoActionListener(listener);
        mCandidateInfoView.setBalloonHint(balloonHint);
        mCandidateInfoView.setPadding(0, 0, 0, 0);
    }

    /**
     * The page turns on ACTION_DOWN, so it changes as soon as an arrow is pressed; every other
     * event is left unconsumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        boolean result = false;

        if (v == mRightArrowBtn && event.getAction() == MotionEvent.ACTION_DOWN)
        {
            turnNextPage();
            result = true;
        }
        else if (v == mLeftArrowBtn
                && event.getAction() == MotionEvent.ACTION_DOWN)
        {
            turnPrevPage();
            result = true;
        }

        return result;
    }

    public void turnNextPage()
    {
        // After a backward fill, the decoder is stepped forward one time fewer than the page holds
        // before reading forward, e.g. three getNextCandidateInfo calls for a four-item page.
        if (mDirection == PREV)
        {
            for (int i = 1; i < mCandidateInfoView.getCandListSize(); i++)
            {
                mDecoderService.getNextCandidateInfo();
            }
        }

        CandidateInfo info;

        mCandidateInfoView.reset();

        // The left arrow copies the right arrow's state from before this turn: leaving a page that
        // had more after it means a page now exists before.
        if (mRightArrowBtn.isClickable())
        {
            enableArrow(mLeftArrowBtn, true);
        }
        else
        {
            enableArrow(mLeftArrowBtn, false);
        }

        // Candidates are appended until one does not fit. That one goes back through
        // unuseCandidateInfo, and the right arrow is lit because more remain.
        while (mDecoderService.hasNextCandidateInfo())
        {
            info = mDecoderService.getNextCandidateInfo();
            if (!mCandidateInfoView.showCandidate(info, true))
            {
                enableArrow(mRightArrowBtn, true);
                mDecoderService.unuseCandidateInfo(info);
                mCandidateInfoView.invalidate();
                mDirection = NEXT;
                return;
            }
        }

        // The decoder ran out, so this is the last page and the right arrow goes dim.
        enableArrow(mRightArrowBtn, false);
        mCandidateInfoView.invalidate();
        mDirection = NEXT;
    }

    /**
     * Mirror of turnNextPage. Candidates are prepended with showCandidate(info, false), so the
     * page keeps its on-screen order while being read backward, and the left arrow shows whether
     * more remain before.
     */
    public void turnPrevPage()
    {
        // Same step count as in turnNextPage, in the other direction.
        if (mDirection == NEXT)
        {
            for (int i = 1; i < mCandidateInfoView.getCandListSize(); i++)
            {
                mDecoderService.getPrevCandidateInfo();
            }
        }

        CandidateInfo info;

        mCandidateInfoView.reset();

        if (mLeftArrowBtn.isClickable())
        {
            enableArrow(mRightArrowBtn, true);
        }
        else
        {
            enableArrow(mRightArrowBtn, false);
        }

        while (mDecoderService.hasPrevCandidateInfo())
        {
            info = mDecoderService.getPrevCandidateInfo();
            if (!mCandidateInfoView.showCandidate(info, false))
            {
                enableArrow(mLeftArrowBtn, true);
                mDecoderService.unuseCandidateInfo(info);
                mCandidateInfoView.invalidate();
                mDirection = PREV;
                return;
            }
        }

        enableArrow(mLeftArrowBtn, false);
        mCandidateInfoView.invalidate();
        mDirection = PREV;
    }

    public CandidateInfoView getCandidateInfoView()
    {
        return mCandidateInfoView;
    }

    /**
     * Starts a fresh listing with both arrows off and direction NEXT, so the first page never
     * shows a left arrow. Returns false and blanks the view when the decoder has nothing to show.
     */
    public boolean showCandidadtes()
    {
        mDirection = NEXT;

        enableArrow(mRightArrowBtn, false);
        enableArrow(mLeftArrowBtn, false);
        if (mDecoderService.hasNextCandidateInfo())
        {
            turnNextPage();
            return true;
        }
        else
        {
            mCandidateInfoView.reset();
            mCandidateInfoView.invalidate();
            enableArrow(mRightArrowBtn, false);
            enableArrow(mLeftArrowBtn, false);
            return false;
        }
    }

    /**
     * The clickable flag doubles as page-availability state. canTurnNextPage, canTurnPrevPage and
     * the arrow-copy step in each turn all read it.
     */
    private void enableArrow(ImageButton arrowBtn, boolean enabled)
    {
        arrowBtn.setEnabled(enabled);

        if (enabled)
        {
            arrowBtn.setAlpha(ARROW_ALPHA_ENABLED);
            arrowBtn.setClickable(true);
        }
        else
        {
            arrowBtn.setAlpha(ARROW_ALPHA_DISABLED);
            arrowBtn.setClickable(false);
        }
    }

    /**
     * Moves the highlight one candidate left. At the first candidate it turns back a page when
     * possible and returns false; otherwise it returns true, even when nothing moved because no
     * earlier page exists. After a turn, the view's reset puts the highlight on the new page's
     * first candidate.
     */
    public boolean activeCursorLeft()
    {
        if (mCandidateInfoView.activeCursorLeft())
        {
            mCandidateInfoView.invalidate();
        }
        else if (canTurnPrevPage())
        {
            turnPrevPage();

            return false;
        }

        return true;
    }

    /**
     * Same as activeCursorLeft, toward the right, turning forward when at the last candidate.
     */
    public boolean activeCurseRight()
    {
        if (mCandidateInfoView.activeCurseRight())
        {
            mCandidateInfoView.invalidate();
        }
        else if (canTurnNextPage())
        {
            turnNextPage();

            return false;
        }

        return true;
    }

    public boolean canTurnNextPage()
    {
        return mRightArrowBtn.isClickable();
    }

    public boolean canTurnPrevPage()
    {
        return mLeftArrowBtn.isClickable();
    }
}
