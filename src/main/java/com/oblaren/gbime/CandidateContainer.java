/*
 * Pages decoder candidates through a candidate view, with two skinned arrow buttons and horizontal
 * swipes as the paging controls. Each turn clears the view, then pulls candidates from
 * GBDecoderService in one direction until the view reports one no longer fits. That item is handed
 * back to the service, and the arrow for that direction is enabled. Arrow clickability is the only
 * record of whether another page exists in each direction. init must run after the child views are
 * inflated and before any other method.
 */
package com.oblaren.gbime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.oblaren.gbime.engine.GBDecoderService;
import com.oblaren.gbime.skin.SkinManager;

public final class CandidateContainer extends RelativeLayout implements View.OnTouchListener {
	
	private static final String TAG = "CandidateInfoContainer";
	
	private CandidateView mCandidateInfoView;
	private ImageButton mLeftArrowBtn;
	private ImageButton mRightArrowBtn;
	
	private static final int NEXT = 0;
	private static final int PREV = 1;
	/**
	 * Records which way the current page was filled, so that a turn the opposite way first moves
	 * the service cursor back across the candidates already on screen.
	 */
	private int mDirection = NEXT;
	
	/**
	 * Swipes turn pages only while this container is visible and the matching arrow says a page
	 * exists; vertical swipes are ignored.
	 */
	private GestureDetector mGestureDetector = new GestureDetector(
				new OnGestureListener(true) {

					@Override 
					protected void onSwipeLeft() {
						if (isShown() && canTurnNextPage()) {
							turnNextPage();
						}
					}

					@Override 
					protected void onSwipeRight() {
						if (isShown() && canTurnPrevPage()) {
							turnPrevPage();
						}
					}

					@Override protected void onSwipeDown() {}

					@Override protected void onSwipeUp() {}
				}
			);
	
    /**
     * Read from the skin once, at construction.
     */
    private final int ARROW_ALPHA_ENABLED = 
        SkinManager.getIntegerRes("candidate_arrow_alpha_enabled");
    private final int ARROW_ALPHA_DISABLED = 
            SkinManager.getIntegerRes("candidate_arrow_alpha_disabled");
    
    public CandidateContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundDrawable(SkinManager.getDrawableRes("candidate_view_background"));
    }
	
    /**
     * Arrows start unclickable because clickability doubles as page state; paging happens in
     * onTouch on press, not on click.
     */
    public void init(OnCandInfoActionListener l, BalloonHint balloonHint) {
		ImageButton leftBtn = (ImageButton) findViewById(R.id.arrow_left_btn);
        leftBtn.setBackgroundDrawable(SkinManager.getDrawableRes("candidate_arrow_bg"));
        leftBtn.setImageDrawable(SkinManager.getDrawableRes("candidate_arrow_left"));
		leftBtn.setClickable(false);
		leftBtn.setOnTouchListener(this);
		mLeftArrowBtn = leftBtn;
		ImageButton rightBtn = (ImageButton) findViewById(R.id.arrow_right_btn);
        rightBtn.setBackgroundDrawable(SkinManager.getDrawableRes("candidate_arrow_bg"));
        rightBtn.setImageDrawable(SkinManager.getDrawableRes("candidate_arrow_right"));
        rightBtn.setClickable(false);
		rightBtn.setOnTouchListener(this);
		mRightArrowBtn = rightBtn;
		
		mCandidateInfoView = (CandidateView) findViewById(R.id.candidate_view);
        mCandidateInfoView.setBackgroundDrawable(SkinManager.getDrawableRes("candidate_bg"));
        mCandidateInfoView.setOnCandInfoActionListener(l);
        mCandidateInfoView.setBalloonHint(balloonHint);
        mCandidateInfoView.setGestureDetector(mGestureDetector);
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		// Acting on ACTION_DOWN turns the page at the moment of touch, and returning true consumes
		// the touch.
		if (mRightArrowBtn == v && event.getAction() == MotionEvent.ACTION_DOWN) {
			turnNextPage();
			result = true;
		} else if (mLeftArrowBtn == v && event.getAction() == MotionEvent.ACTION_DOWN) {
			turnPrevPage();
			result = true;
		}
			
		return result;
	}
		
	public void turnNextPage() {
		
		// After a backward fill, this steps the cursor forward size minus one times before
		// filling; for example, five candidates on screen give four calls.
		if (mDirection == PREV) {
			for (int i = 1; i < mCandidateInfoView.getCandListSize(); ++i) {
				GBDecoderService.getNextCandidateInfo();
			}
		}
		
		mCandidateInfoView.reset();
		
		// The left arrow turns on only if the right arrow was already on, meaning a page was shown
		// with more after it. On the first fill both arrows are off, so the left stays off.
		if (mRightArrowBtn.isClickable() == true) {
			enableArrow(mLeftArrowBtn, true);
		} else {
			enableArrow(mLeftArrowBtn, false);
		}
		
		while (GBDecoderService.hasNextCandidateInfo()) {
			WordItem info = GBDecoderService.getNextCandidateInfo();
			boolean result = mCandidateInfoView.showCandidate(info, true);
			// The candidate that did not fit is returned to the service so it opens the next page,
			// and the right arrow is enabled.
			if (result == false) {
				enableArrow(mRightArrowBtn, true);
				GBDecoderService.unuseCandidateInfo(info);
				mCandidateInfoView.invalidate();
				mDirection = NEXT;
				return;
			}
		}
		// The service ran out, so this is the last page.
		enableArrow(mRightArrowBtn, false);
		mCandidateInfoView.invalidate();
		mDirection = NEXT;
		return;
	}
	
	public void turnPrevPage() {

		// Mirrors turnNextPage: undoes a forward fill before reading backwards.
		if (mDirection == NEXT) {
			for (int i = 1; i < mCandidateInfoView.getCandListSize(); ++i) {
				GBDecoderService.getPrevCandidateInfo();
			}
		}
		
		mCandidateInfoView.reset();
		
		if (mLeftArrowBtn.isClickable() == true) {
			enableArrow(mRightArrowBtn, true);
		} else {
			enableArrow(mRightArrowBtn, false);
		}
		
		while (GBDecoderService.hasPrevCandidateInfo()) {
			WordItem info = GBDecoderService.getPrevCandidateInfo();
			boolean result = mCandidateInfoView.showCandidate(info, false);
			if (result == false) {
				enableArrow(mLeftArrowBtn, true);
				GBDecoderService.unuseCandidateInfo(info);
				mCandidateInfoView.invalidate();
				mDirection = PREV;
				return;
			}
		}
		enableArrow(mLeftArrowBtn, false);
		mCandidateInfoView.invalidate();
		mDirection = PREV;
		return;
	}
	
	public CandidateView getCandidateInfoView() {
		return mCandidateInfoView;
	}
	
	public void showCandidadtes() {
		// Reset to NEXT so the first turnNextPage does no cursor stepping, and both arrows are
		// cleared so the first page gets no left arrow.
		mDirection = NEXT;

		enableArrow(mRightArrowBtn, false);
		enableArrow(mLeftArrowBtn, false);
		
		boolean hasCand = GBDecoderService.hasNextCandidateInfo();
		if (hasCand) {
			this.turnNextPage();
		} else {
			mCandidateInfoView.reset();
			mCandidateInfoView.invalidate();
			
			enableArrow(mRightArrowBtn, false);
			enableArrow(mLeftArrowBtn, false);
		}
	}
	
	private void enableArrow(ImageButton v, boolean enabled) {
		v.setEnabled(enabled);
		if (enabled) {
			v.setAlpha(ARROW_ALPHA_ENABLED);
			v.setClickable(true);
		} else {
			v.setAlpha(ARROW_ALPHA_DISABLED);
			v.setClickable(false);
		}
	}

	/**
	 * Returns false only when the highlight could not move and a previous page was opened instead;
	 * otherwise returns true, including at the first candidate of the first page.
	 */
	public boolean activeCursorLeft() {
		boolean flag = mCandidateInfoView.activeCursorLeft();
		if (flag) {
			mCandidateInfoView.invalidate();
		} else {
			if (this.canTurnPrevPage()) {
				this.turnPrevPage();
				return false;
			}
		}
		return true;
	}
	
	public boolean activeCurseRight() {
		boolean flag = mCandidateInfoView.activeCurseRight();
		if (flag) {
			mCandidateInfoView.invalidate();
		} else {
			if (this.canTurnNextPage()) {
				this.turnNextPage();
				return false;
			}
		}
		return true;
	}
	
	/**
	 * True only after a fill stopped because a candidate did not fit.
	 */
	public boolean canTurnNextPage() {
		return mRightArrowBtn.isClickable();
	}
	
	public boolean canTurnPrevPage() {
		return mLeftArrowBtn.isClickable();
	}
	
}
