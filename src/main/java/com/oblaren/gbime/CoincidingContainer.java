/*
 * Shows a panel of candidate buttons with previous and next arrow buttons, and fills it one page
 * at a time from the coinciding entries read through GBDecoderService. init finds the arrows and
 * collects every Button inside the layout in tree order. showCoinciding loads the first page only
 * when the input method state is 1 and an entry is available. Touching an arrow turns the page;
 * touching a filled button passes its WordItem to the listener and shows a balloon over it.
 * mDirection records the last page turn, so the decoder can be moved across the current page
 * before turning the other way.
 */
package com.oblaren.gbime;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.oblaren.gbime.engine.GBDecoderService;
import com.oblaren.gbime.skin.SkinManager;

import java.util.ArrayList;

public final class CoincidingContainer extends LinearLayout implements
		View.OnTouchListener {

	private static final String TAG = "CoincidingInfoContainer";

	private static final int NEXT = 0;

	private static final int PREV = 1;

	/**
	 * Holds NEXT or PREV for the last page turn; the turn methods compare it to see whether the
	 * decoder must first be moved across the current page.
	 */
	private int mDirection = NEXT;

	/**
	 * Remembers the button last pressed, so ACTION_MOVE over that same button does not show the
	 * balloon again.
	 */
	private PressTimer mTimer = new PressTimer();

	private BalloonHint mBalloonHint;

	private OnCoincideActionListener mCoinListener;

	private int mBallonCoincidingColor;

	private int[] mLocationTmp = new int[2];

	/**
	 * Balloon position in window coordinates, computed in showBalloon and reused so each touch
	 * allocates no new array.
	 */
	private int[] mHintPositionToInputView = new int[2];

	// 当前页的所有待选项
	private ArrayList<Button> mCoincidingViews = new ArrayList<Button>();

	// 当前页的所有待选词组
	private ArrayList<WordItem> mCoincidingInfos = new ArrayList<WordItem>();

	private ImageButton mPrevArrowBtn;

	private ImageButton mNextArrowBtn;

	private int coinciding_button_text_size;


	/**
	 * Arrow alpha values read from the skin once; enableArrow applies one or the other.
	 */
	private final int ARROW_ALPHA_ENABLED;

	private final int ARROW_ALPHA_DISABLED;

	public CoincidingContainer(Context context, AttributeSet attrs) {
		super(context, attrs);

		Resources res = context.getResources();

		mBallonCoincidingColor = SkinManager
				.getColorRes("coinciding_ballon_color");

		this.setBackgroundDrawable(SkinManager
				.getDrawableRes("coinciding_view_background"));

		coinciding_button_text_size = res
				.getDimensionPixelSize(R.dimen.coinciding_button_text_size);

		// Padding is set only on the left and bottom edges.
		setPadding(//
				res.getDimensionPixelSize(R.dimen.coinciding_padding_left),//
				0,//
				0,//
				res.getDimensionPixelSize(R.dimen.coinciding_padding_bottom));

		ARROW_ALPHA_ENABLED = SkinManager
				.getIntegerRes("coincidng_arrow_alpha_enabled");
		ARROW_ALPHA_DISABLED = SkinManager
				.getIntegerRes("coincidng_arrow_alpha_disabled");
	}

	/**
	 * @功能描述 延后初始化
	 */
	public void init(BalloonHint balloonHint, OnCoincideActionListener coinListener) {

		int orientation = getOrientation();

		final boolean isVertical = orientation == VERTICAL;

		mBalloonHint = balloonHint;
		mCoinListener = coinListener;

		// Both arrows start disabled and unclickable; turnNextPage reads the next arrow's
		// clickable state to decide the previous arrow, so the first page shows no usable previous
		// arrow.
		mPrevArrowBtn = (ImageButton) findViewById(R.id.arrow_prev_btn);
		mPrevArrowBtn.setBackgroundDrawable(SkinManager
				.getDrawableRes("coinciding_arrow_bg"));
		mPrevArrowBtn.setAlpha(ARROW_ALPHA_DISABLED);
		mPrevArrowBtn.setClickable(false);
		mPrevArrowBtn.setOnTouchListener(this);

		mNextArrowBtn = (ImageButton) findViewById(R.id.arrow_next_btn);
		mNextArrowBtn.setBackgroundDrawable(SkinManager
				.getDrawableRes("coinciding_arrow_bg"));
		mNextArrowBtn.setAlpha(ARROW_ALPHA_DISABLED);
		mNextArrowBtn.setClickable(false);
		mNextArrowBtn.setOnTouchListener(this);

		// The layout orientation picks the arrow icons: up and down when vertical, left and right
		// when horizontal.
		if (isVertical) {
			mPrevArrowBtn.setImageDrawable(SkinManager
					.getDrawableRes("coinciding_arrow_up"));
			mNextArrowBtn.setImageDrawable(SkinManager
					.getDrawableRes("coinciding_arrow_down"));
		} else {
			mPrevArrowBtn.setImageDrawable(SkinManager
					.getDrawableRes("coinciding_arrow_left"));
			mNextArrowBtn.setImageDrawable(SkinManager
					.getDrawableRes("coinciding_arrow_right"));
		}

		// ImageButton extends ImageView and not Button, so the arrows fail the cast in
		// getAllButtons and are not collected as candidate slots.
		getAllButtons(this);
	}

	/**
	 * 将所有待选按钮放到容器里
	 * 
	 * @param viewGroup
	 */
	public void getAllButtons(ViewGroup viewGroup) {
		// The walk is depth-first in child order, so the order of mCoincidingViews is the order in
		// which the page slots are filled.
		for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {

			View child = viewGroup.getChildAt(i);

			try {
				Button temp = (Button) child;

				temp.setBackgroundDrawable(SkinManager
						.getDrawableRes("coinciding_key_bg"));
				temp.setTextColor(SkinManager.getColorRes("coinciding_color"));

				temp.setOnTouchListener(this);
				temp.setTextSize(TypedValue.COMPLEX_UNIT_PX, coinciding_button_text_size);

				mCoincidingViews.add(temp);
			} catch (ClassCastException ccex) {
				// A child that is neither a Button nor a ViewGroup is skipped silently.
				try {
					ViewGroup childViewGroup = (ViewGroup) child;
					getAllButtons(childViewGroup);
				} catch (ClassCastException cex2) {

				}
			}
		}
	}

	// 显示待选
	public boolean showCoinciding() {
		// Only state 1 with at least one pending entry shows a page; in that case both arrows are
		// made unclickable first, so turnNextPage disables the previous arrow on this first page.
		boolean isPerfectMode = GBDecoderService.getInputMethodState() == 1 ? true
				: false;
		boolean hasNext = GBDecoderService.hasNextCoincidingInfo();

		if (isPerfectMode && hasNext) {
			mDirection = NEXT;

			mPrevArrowBtn.setClickable(false);
			mNextArrowBtn.setClickable(false);
			turnNextPage();
			return true;
		}

		return false;
	}

	public WordItem getFirstCoinciding() {

		// Returns null when the current page holds no entries.
		if (mCoincidingInfos.size() > 0) {
			return mCoincidingInfos.get(0);
		}

		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View,
	 * android.view.MotionEvent)
	 */
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Always returns false, so the buttons still handle the event themselves after this
		// listener runs.
		switch (arg1.getAction()) {
		case MotionEvent.ACTION_DOWN:

			if (arg0 == mNextArrowBtn) {
				turnNextPage();
			} else if (arg0 == mPrevArrowBtn) {
				turnPrevPage();
			} else {
				// The slot index doubles as the entry index because both lists follow slot order;
				// the range check skips empty slots, e.g. a 3-entry page on 5 buttons rejects
				// slots 3 and 4.
				int pos = mCoincidingViews.indexOf(arg0);

				if (pos > -1 && pos < mCoincidingInfos.size()) {
					final WordItem info = mCoincidingInfos.get(pos);

					mCoinListener.onChooseCoincidingInfo(info);
					showBalloon((Button) arg0, true);

					mTimer.startTimer(0, (Button) arg0);
				}
			}
			break;

		case MotionEvent.ACTION_MOVE:

			// While a finger moves, the balloon follows whichever candidate button reports the
			// move, but not the button already recorded by mTimer.
			if (arg0 != mPrevArrowBtn && arg0 != mNextArrowBtn//
					&& arg0 != mTimer.getButton()) {

				showBalloon((Button) arg0, true);

				mTimer.startTimer(0, (Button) arg0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:

			// Only candidate buttons dismiss the balloon, 200 ms after release or cancel.
			if (arg0 != mPrevArrowBtn && arg0 != mNextArrowBtn) {
				mBalloonHint.delayedDismiss(200);
			}
			break;
		}
		return false;
	}

	private void turnNextPage() {
		// After a backward turn, getNextCoincidingInfo is called size−1 times and the results are
		// discarded, so the decoder is moved across the shown page before new entries are read; a
		// 5-entry page calls it 4 times.
		if (mDirection == PREV) {
			for (int i = 1; i < mCoincidingInfos.size(); i++) {
				// 读取往后翻页时前一次翻页读取的词条。
				GBDecoderService.getNextCoincidingInfo();
			}
		}

		mCoincidingInfos.clear();
		// The page list is cleared before the shared WordItem pool is recycled and refilled.
		GBObjectPool.recyclCoinWordItemsPool();

		// The previous arrow is enabled only if the next arrow was clickable before this turn,
		// meaning a page now lies behind; on the first page both arrows are unclickable, so it
		// stays off.
		if (mNextArrowBtn.isClickable()) {
			enableArrow(mPrevArrowBtn, true);
		} else {
			enableArrow(mPrevArrowBtn, false);
		}

		// Slots are filled in order while entries remain; any later slot gets empty text and is
		// made unclickable.
		for (int i = 0; i < mCoincidingViews.size(); i++) {
			if (GBDecoderService.hasNextCoincidingInfo()) {
				WordItem info = GBDecoderService.getNextCoincidingInfo();

				mCoincidingInfos.add(info);
				mCoincidingViews.get(i).setText(info.getText());
				mCoincidingViews.get(i).setClickable(true);

			} else {
				mCoincidingViews.get(i).setText("");
				mCoincidingViews.get(i).setClickable(false);
			}

		}

		// The next arrow is enabled only when the last slot was filled and the decoder still
		// reports another entry.
		if (mCoincidingViews.get(mCoincidingViews.size() - 1).isClickable()
				&& GBDecoderService.hasNextCoincidingInfo()) {
			enableArrow(mNextArrowBtn, true);
		} else {
			enableArrow(mNextArrowBtn, false);
		}

		invalidate();

		// 记录本次翻页方向为向前
		mDirection = NEXT;
	}

	private void turnPrevPage() {

		// Mirrors turnNextPage: after a forward turn the decoder is moved back size−1 entries
		// before earlier entries are read.
		if (mDirection == NEXT) {
			for (int i = 1; i < mCoincidingInfos.size(); i++) {
				// 读取往后翻页时前一次翻页读取的词条。
				GBDecoderService.getPrevCoincidingInfo();
			}
		}

		mCoincidingInfos.clear();
		GBObjectPool.recyclCoinWordItemsPool();

		// The next arrow is enabled only if the previous arrow was clickable, meaning a page now
		// lies ahead.
		if (mPrevArrowBtn.isClickable()) {
			enableArrow(mNextArrowBtn, true);
		} else {
			enableArrow(mNextArrowBtn, false);
		}

		// Entries arrive nearest-first; inserting each at index 0 keeps mCoincidingInfos in
		// forward order while the slots temporarily hold them reversed.
		for (int i = 0; i < mCoincidingViews.size(); i++) {
			if (GBDecoderService.hasPrevCoincidingInfo()) {
				WordItem info = GBDecoderService.getPrevCoincidingInfo();

				mCoincidingInfos.add(0, info);
				mCoincidingViews.get(i).setText(info.getText());
				mCoincidingViews.get(i).setClickable(true);
			} else {
				mCoincidingViews.get(i).setText("");
				mCoincidingViews.get(i).setClickable(false);
			}
		}

		// The previous arrow stays enabled only when slot 0 was filled and still earlier entries
		// exist.
		if (mCoincidingViews.get(0).isClickable()
				&& GBDecoderService.hasPrevCoincidingInfo()) {
			enableArrow(mPrevArrowBtn, true);
		} else {
			enableArrow(mPrevArrowBtn, false);
		}

		// 巧妙一：交换待选按钮里的文本，使得看起来像是文本增加到前面，而不是后面
		for (int i = 0, ilen = mCoincidingInfos.size(); i < ilen / 2; i++) {
			// The reversal spans only the filled slots: with entries e1, e2, e3 read into slots 0
			// to 2 of 5, slots 0 and 2 swap to give e3, e2, e1, which matches mCoincidingInfos,
			// and slots 3 and 4 stay empty.
			Button prevBtn = mCoincidingViews.get(i);
			final CharSequence prevText = prevBtn.getText();

			Button backBtn = mCoincidingViews.get(ilen - i - 1);
			prevBtn.setText(backBtn.getText());

			backBtn.setText(prevText);
		}

		invalidate();

		// 记录本次翻页方向为向后
		mDirection = PREV;
	}

	/**
	 * Enabled state, alpha and clickable change together; the turn methods read clickable later to
	 * decide the opposite arrow.
	 */
	private void enableArrow(final ImageButton ib, final boolean enable) {
		ib.setEnabled(enable);
		if (enable) {
			ib.setAlpha(ARROW_ALPHA_ENABLED);
			ib.setClickable(true);
		} else {
			ib.setAlpha(ARROW_ALPHA_DISABLED);
			ib.setClickable(false);
		}
	}

	/**
	 * 
	 * @param button
	 * @param show
	 */
	private void showBalloon(final Button button, final boolean show) {

		// Cancels any balloon timer still pending before the balloon is reconfigured.
		mBalloonHint.removeTimer();
		final int desired_width = button.getMeasuredWidth();
		final int desired_height = button.getMeasuredHeight();
		final String desired_text = button.getText().toString();

		// The balloon takes the button's measured size and text, with a fixed text size of 44.
		mBalloonHint.setBalloonConfig(desired_text, 44.0f, true,
				mBallonCoincidingColor, desired_width, desired_height);

		button.getLocationInWindow(mLocationTmp);
		mHintPositionToInputView[0] = mLocationTmp[0];
		// The balloon is placed 1.3 balloon heights above the button's top edge, e.g. button top
		// 500 and balloon height 100 give y = 370.
		mHintPositionToInputView[1] = (int) (mLocationTmp[1] - 1.3 * mBalloonHint
				.getHeight());
		int delay_millis = 0;

		if (!show) {
			delay_millis = 0;
		}
		// 优化气泡显示效率
		// 先隐藏气泡
		mBalloonHint.dismiss();
		// A hidden balloon is shown at the new position; one still showing is moved there instead.
		if (!mBalloonHint.isShowing()) {
			mBalloonHint.delayedShow(delay_millis, mHintPositionToInputView);
		} else {
			mBalloonHint.delayedUpdate(0, mHintPositionToInputView, -1, -1);
		}
	}

	/**
	 * A Handler that posts itself as the Runnable; each run redraws the container and clears the
	 * pending flag.
	 */
	private class PressTimer extends Handler implements Runnable {
		private boolean mTimerPending = false;

		private Button mButton;

		public PressTimer() {

		}

		public void startTimer(long delay, Button button) {

			// Cancels any pending run first, so at most one run is queued.
			mTimer.removeTimer();
			postDelayed(this, delay);
			mTimerPending = true;
			mButton = button;
		}

		public Button getButton() {
			return mButton;
		}

		public boolean removeTimer() {
			if (mTimerPending) {
				mTimerPending = false;
				removeCallbacks(this);
				return true;
			}
			return false;
		}

		public void run() {
			invalidate();
			mTimerPending = false;
		}
	}
}
