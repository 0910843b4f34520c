package com.oblaren.gbime.handwrite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.oblaren.gbime.GBObjectPool;
import com.oblaren.gbime.WordItem;
import com.oblaren.gbime.util.Log;

import java.util.List;
import java.util.Vector;

public final class CoincidingWordView extends WordInfoView{
	private static final String TAG = "CoincidingWordView";
	
	private GestureDetector mGestureDetector = null;
	private boolean mBeGesturing = false;
	public CoincidingWordView(Context context, AttributeSet attrs){
		super(context,attrs);
	}

	@Override
	public void onChooseWordInfo(WordItem word) {
		mListener.onChooseCoincidingWord(word);
		
	}
	/**
	 * Every touch event is logged. Lift or cancel dismisses the balloon hint first. A set detector
	 * always runs, because setmBeGesturing returns true, and the gesturing flag is true only
	 * during that call. An event the detector does not consume falls through to the base class.
	 */
	public boolean onTouchEvent(MotionEvent event){
		
		Log.d(TAG,"OnTouchEvent()");
		final int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                      super.DismissBalloonHint();
        }
        
        boolean eventConsumed = false;
		if( getGestureDetector() != null){
			if(setmBeGesturing(true) && getGestureDetector().onTouchEvent(event)){
				setmBeGesturing(false);
				eventConsumed = true;
			}else{
				setmBeGesturing(false);
				eventConsumed = super.onTouchEvent(event);
			}
		}else{
			setmBeGesturing(false);
		    eventConsumed = super.onTouchEvent(event);
		}
		return eventConsumed;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
        final List<? extends WordItem> wordList = mWordList;
        final Paint candidatesPaint = mCandidatesPaint;
        final Paint.FontMetricsInt candFMI = mCandFMI;
        final Vector<RectF> wordRects = mWordRects;
        final RectF activeCellRect = mActiveCellRect;
        
		final int wordListSize = wordList.size();
		if(wordListSize == 0)
			return;
		
		float candMargin;
	    int candWidthSum = 0;
	    for(int i = 0;i < wordListSize;i++)
	        candWidthSum += candidatesPaint.measureText(wordList.get(i).getText());
	    // Equal margins on both sides of each word fill the width left after the texts and
	    // padding. Example: width 320, no padding, three words totalling 200 gives (320 − 200) / 6
	    // = 20. The integer division drops remainders, so up to 2·n − 1 pixels can stay unused at
	    // the right.
	    candMargin = (getMeasuredWidth()-candWidthSum-getPaddingLeft()-getPaddingRight())/(2*wordListSize);

	    float xPos = getPaddingLeft();
	    // Centres the text vertically. With height 50, top −18 and bottom 4: (50 − 22) / 2 = 14,
	    // so the baseline is 14 + 18 = 32.
	    final int yPos = (getMeasuredHeight()-(candFMI.bottom-candFMI.top))/2-candFMI.top;
	    RectF wr;
	    // The rect list is cleared and the coinciding rect pool recycled before new rects are
	    // taken in the loop below. The list therefore ends with exactly one rect per word, in list
	    // order.
	    wordRects.clear();
	    GBObjectPool.recyclCoinWordRectFsPool();
	    
	    for(int i = 0;i < wordListSize;i++){
	    	final String candInfo = wordList.get(i).getText();
	        final float candidateWidth = candidatesPaint.measureText(candInfo);
	        final float itemTotalWidth = candidateWidth + 2*candMargin;
	        // The active cell is painted only when highlighting is enabled. It spans the cell's
	        // full width and the padded height inset by 1 pixel, and is painted before the text.
	        if(mActiveCandInPage == i && mEnableActiveHighlight){
	        	activeCellRect.set(xPos, getPaddingTop() + 1, xPos + itemTotalWidth, getHeight()-getPaddingBottom()-1);
	        	mActiveCellDrawable.setBounds((int)activeCellRect.left,(int)activeCellRect.top,(int)activeCellRect.right,(int)activeCellRect.bottom);
	        	mActiveCellDrawable.draw(canvas);
	        }    

	        wr = GBObjectPool.getACoinWordRectF();
	        wr.set(xPos, candFMI.top + yPos, xPos + itemTotalWidth, candFMI.bottom + yPos);
	        wordRects.add(wr);
	        // An oversized first word, one at least mContentWidth wide, keeps the left padding as
	        // its start instead of being shifted by the margin.
	        if(i == 0 && candidateWidth >= mContentWidth){
	        }else
	        	xPos += candMargin;
	        if(mActiveCandInPage == i && mEnableActiveHighlight)
	            candidatesPaint.setColor(mActiveCandidateColor);
	        else
	            candidatesPaint.setColor(mNormalCandidateColor);
	        canvas.drawText(candInfo, xPos, yPos, candidatesPaint);
	        // Skips the text and its trailing margin to reach the next cell's left edge.
	        xPos += (candidateWidth + candMargin);
	    }
	}
	
	public void setGestureDetector( GestureDetector mgd){
		mGestureDetector = mgd;
	}
	
	public GestureDetector getGestureDetector(){
		return mGestureDetector;
	}
	
	public boolean setmBeGesturing(boolean b){
		mBeGesturing = b;
		return true;
	}
	public boolean ismBeGesturing(){
		return mBeGesturing;
	}
	@Override
	public void reset(){
		super.reset();
		
		GBObjectPool.recyclCoinWordItemsPool();
		GBObjectPool.recyclCoinWordRectFsPool();
	}
}
