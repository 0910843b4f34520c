/*
 * A horizontal strip that lays out and paints the current candidate words, spreading leftover
 * width as equal margins and highlighting the active word. Its word list, paints, rects and
 * colours are inherited from WordInfoView. A chosen word is passed to the listener's
 * onChooseCandidateWord. Touches go first to an optional GestureDetector and, if it does not
 * consume them, to the base class. Word rects come from GBObjectPool's candidate pools, which both
 * onDraw and reset recycle.
 */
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

import java.util.List;
import java.util.Vector;

public final class CandidateWordView extends WordInfoView {
	private static final String TAG = "CandidateWordView";
	
	private GestureDetector mGestureDetector = null;
	private boolean mBeGesturing = false;
	
	public CandidateWordView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	@Override
	public void onChooseWordInfo(WordItem word) {
		mListener.onChooseCandidateWord(word);
	}
	
	/**
	 * The balloon hint is dismissed on lift or cancel whoever consumes the event. setmBeGesturing
	 * always returns true, so the detector always runs when set. The flag is true only while it
	 * runs, and false again before the base class sees an unconsumed event.
	 */
	public boolean onTouchEvent(MotionEvent event) {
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
	    // The leftover width is split into two margins per word. Example: width 480, padding 10 on
	    // each side, words 100 and 60 wide gives (480 − 160 − 20) / 4 = 75, so each cell is its
	    // text plus 150. This is integer arithmetic, so fractions are dropped, and wider texts
	    // make the margin negative.
	    candMargin = (getMeasuredWidth() - candWidthSum - getPaddingLeft() - getPaddingRight())/(2*wordListSize);

	    float xPos = getPaddingLeft();
	    // Baseline that centres the font box vertically. With height 60, top −20 and bottom 5: (60
	    // − 25) / 2 = 17, and 17 − (−20) = 37.
	    final int yPos = (getMeasuredHeight()-(candFMI.bottom-candFMI.top))/2-candFMI.top;
	    RectF wr;
	    // wordRects is rebuilt on each draw with one rect per word in list order. Each rect spans
	    // the whole cell, margins included, but only the font's top to bottom vertically.
	    wordRects.clear();
	    GBObjectPool.recyclCanWordRectFsPool();
	    
	    for(int i = 0;i < wordListSize;i++){
	    	final String candInfo = wordList.get(i).getText();
	        final float candidateWidth = candidatesPaint.measureText(candInfo);
	        final float itemTotalWidth = candidateWidth + 2*candMargin;
	        // The highlight fills the padded height less 1 pixel at each edge, and is drawn before
	        // the text so the text stays on top.
	        if(mActiveCandInPage == i && mEnableActiveHighlight){
	        	activeCellRect.set(xPos, getPaddingTop() + 1, xPos + itemTotalWidth, getHeight() - getPaddingBottom() - 1);
	        	mActiveCellDrawable.setBounds((int)activeCellRect.left,(int)activeCellRect.top,(int)activeCellRect.right,(int)activeCellRect.bottom);
	        	mActiveCellDrawable.draw(canvas);
	        }    
	        wr = GBObjectPool.getACanWordRectF();
	        wr.set(xPos, candFMI.top + yPos, xPos + itemTotalWidth, candFMI.bottom + yPos);
	        wordRects.add(wr);
	        // A first word at least as wide as mContentWidth is drawn at the left padding, without
	        // its leading margin.
	        if(i == 0 && candidateWidth >= mContentWidth){
	        }else
	        	xPos += candMargin;
	        if(mActiveCandInPage == i && mEnableActiveHighlight)
	            candidatesPaint.setColor(mActiveCandidateColor);
	        else
	            candidatesPaint.setColor(mNormalCandidateColor);
	        canvas.drawText(candInfo, xPos, yPos, candidatesPaint);
	        // Moves past the text and the trailing margin, so the next cell starts where this one
	        // ends.
	        xPos += (candidateWidth+candMargin);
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
		
		GBObjectPool.recyclCanWordItemsPool();
		GBObjectPool.recyclCanWordRectFsPool();
	}
	
}
