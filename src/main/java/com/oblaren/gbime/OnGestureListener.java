/*
 * Turns a one-finger drag reported by GestureDetector into at most one left, right, up or down
 * swipe callback per touch. onDown resets the per-touch state. Each later onScroll compares the
 * average velocity since the down point with the latest step's velocity, rejects the touch for
 * good if the path bends or slows, and otherwise classifies the direction against per-axis
 * thresholds. Once a direction is found, onScroll and onFling report the rest of the touch as
 * consumed.
 */
package com.oblaren.gbime;

import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;

/**
 * 静态自然手势监听器
 */
public abstract class OnGestureListener extends GestureDetector.SimpleOnGestureListener {
	/**
	 * 拖动判定的最小距离，拖动的时候响应左右和上下手势
	 */
	private static final int MIN_X_FOR_DRAG = 60;
	private static final int MIN_Y_FOR_DRAG = 40;
	/**
	 * 左右手速阈值
	 */
	private static final float VELOCITY_THRESHOLD_X1 = (float) 0.3;
	/**
	 * Velocities are in pixels per millisecond, because event times are in milliseconds.
	 */
	private static final float VELOCITY_THRESHOLD_X2 = (float) 0.3;
	/**
	 * 上下手速阈值
	 */
	private static final float VELOCITY_THRESHOLD_Y1 = (float) 0.2;
	private static final float VELOCITY_THRESHOLD_Y2 = (float) 0.45;
	/**
	 * 判定手势类的有效方向
	 */
	protected abstract void onSwipeLeft();
	protected abstract void onSwipeRight();
	protected abstract void onSwipeUp();
	protected abstract void onSwipeDown();
	/**
	 * <b>说明：</b>移动过程中的最小速度分量。
	 */
	private float mMinVelocityX = Float.MAX_VALUE;
    private float mMinVelocityY = Float.MAX_VALUE;
	private long mTimeDown;
	private long mTimeLastOnScroll;
	/**
	 * mNotGesture latches rejection for the rest of the touch, and mGestureRecognized latches
	 * success, so a swipe fires at most once per touch.
	 */
	private boolean mNotGesture;
	private boolean mGestureRecognized;
    private boolean mReponseGestures;

    public OnGestureListener(boolean reponseGestures) {
        this.mReponseGestures = reponseGestures;
    }
	@Override
	public boolean onDown(MotionEvent e) {
		mMinVelocityX = Integer.MAX_VALUE;
		mMinVelocityY = Integer.MAX_VALUE;
		mTimeDown = e.getEventTime();
		mTimeLastOnScroll = mTimeDown;
		mNotGesture = false;
		mGestureRecognized = false;
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		if( mNotGesture ) {
			return false;
		}
		
		if( mGestureRecognized ) {
			return true;
		}
		
		
		// 滑动的距离太小，不响应
		if(Math.abs(e1.getX() - e2.getX()) < MIN_X_FOR_DRAG && Math.abs(e1.getY() - e2.getY()) < MIN_Y_FOR_DRAG)
			return false;

		long timeNow = e2.getEventTime();
		long timeTotal = timeNow - mTimeDown;
		long timeLast = timeNow - mTimeLastOnScroll;
		
		// Clamp both elapsed times to 1 ms so the divisions below never divide by zero when two
		// events share a timestamp.
		if( 0 == timeTotal ) {
			timeTotal = 1;
		}
		
		if(0 == timeLast ) {
			timeLast = 1;
		}
		
		float velocityX_Total 	= (e2.getX() - e1.getX()) / timeTotal;
		float velocityY_Total 	= (e2.getY() - e1.getY()) / timeTotal;
		
		// GestureDetector reports distanceX/Y as the previous position minus the current one, so
		// they are negated to give the step's direction of motion.
		float velocityX_Last    = - distanceX/ timeLast;
		float velocityY_Last    = - distanceY /timeLast;
		
		float dotX = velocityX_Total*velocityX_Last;
		float dotY = velocityY_Total*velocityY_Last;
		
		// degree measures how well the latest step agrees with the whole drag, from -1 to 1. For
		// example, total (0.5, 0.1) with step (0.6, -0.05) gives dotX 0.3 and dotY -0.005, so
		// degree is 0.295/0.305 ≈ 0.97, which passes the 0.8 cutoff. If both products are zero,
		// the result is NaN and the comparison is false.
		float dot 	 = dotX + dotY;
		float bottom = Math.abs(dotX) + Math.abs(dotY);
		float degree = dot/bottom;
		
		// 本次移动方向与整体方向不一致，不是手势
		if( degree < 0.8 ){
			mNotGesture = true;
			return false;
		}


        //取这一路移动过程中的最小的分量，方便判定是否有足够大的方向。
		float absVelocityX_Total = Math.abs(velocityX_Total);
		float absVelocityY_Total = Math.abs(velocityY_Total);
		if(absVelocityX_Total < mMinVelocityX)
			mMinVelocityX = absVelocityX_Total;
		if(absVelocityY_Total < mMinVelocityY)
			mMinVelocityY = absVelocityY_Total;
		// The running minimums can only fall, so once both have been below 0.3 and 0.2 during this
		// drag, the touch is rejected.
		if(mMinVelocityX < VELOCITY_THRESHOLD_X1 &&  mMinVelocityY < VELOCITY_THRESHOLD_Y1){
			mNotGesture = true;
			return false;
		}

        // Directions are tested in the order right, left, down, up. Screen Y grows downward, so a
        // positive Y velocity is BOTTOM. For example, 120 px right and 10 px down in 200 ms gives
        // 0.6 and 0.05, which is RIGHT.
        if (velocityX_Total > VELOCITY_THRESHOLD_X2 && absVelocityY_Total < VELOCITY_THRESHOLD_Y2) {
            if (mReponseGestures) {
                onDirectionGesture(Gravity.RIGHT);
            }
            mGestureRecognized = true;
        } else if (velocityX_Total < -VELOCITY_THRESHOLD_X2 && absVelocityY_Total < VELOCITY_THRESHOLD_Y2) {
            if (mReponseGestures) {
                onDirectionGesture(Gravity.LEFT);
            }
            mGestureRecognized = true;
        } else if (velocityY_Total > VELOCITY_THRESHOLD_Y2 && absVelocityX_Total < VELOCITY_THRESHOLD_X2) {
            if (mReponseGestures) {
                onDirectionGesture(Gravity.BOTTOM);
            }
            mGestureRecognized = true;
        } else if (velocityY_Total < -VELOCITY_THRESHOLD_Y2 && absVelocityX_Total < VELOCITY_THRESHOLD_X2) {
            if (mReponseGestures) {
                onDirectionGesture(Gravity.TOP);
            }
            mGestureRecognized = true;
        }

		mTimeLastOnScroll = timeNow;
		return mGestureRecognized;
	}
	
	@Override
	public boolean onFling(MotionEvent me1, MotionEvent me2, float velocityX,
			float velocityY) {
		// The fling is consumed only if this touch already produced a swipe.
		return false || mGestureRecognized;
	}

	
	/**
	 * <b>说明：</b>执行触发手势。
	 * 
	 * @param gestureType 手势码
	 */
	public void onDirectionGesture(int gestureType) {
		
		switch (gestureType) {
		case Gravity.TOP:
			onSwipeUp();
			break;
		case Gravity.BOTTOM:
			onSwipeDown();
			break;
		case Gravity.LEFT:
			onSwipeLeft();
			break;
		case Gravity.RIGHT:
			onSwipeRight();
			break;
		}
	}
}
