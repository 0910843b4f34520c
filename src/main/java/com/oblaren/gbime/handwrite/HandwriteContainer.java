package com.oblaren.gbime.handwrite;

import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.oblaren.gbime.AbstractGBInputMethod;
import com.oblaren.gbime.BalloonHint;
import com.oblaren.gbime.GBInputConnection;
import com.oblaren.gbime.GBInputMethodFactory;
import com.oblaren.gbime.GBKeyboardView;
import com.oblaren.gbime.KeyboardView;
import com.oblaren.gbime.OnGestureListener;
import com.oblaren.gbime.OnSwitchingIMActionListener;
import com.oblaren.gbime.R;
import com.oblaren.gbime.Settings;
import com.oblaren.gbime.SoundManager;
import com.oblaren.gbime.WordItem;
import com.oblaren.gbime.engine.GBDecoderService;
import com.oblaren.gbime.skin.SkinManager;
import com.oblaren.gbime.symbol.SymbolInputMethod;
import com.oblaren.gbime.engine.GBKey;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class HandwriteContainer extends LinearLayout implements OnHandwriteActionListener, KeyboardView.OnKeyboardActionListener {
	private static final String TAG = "HandwriteContainer";
	
	private static long VIBRATE_DURATION = 50;
	
	private static final int FIRST = 0;
	private static final int NEXT  = 0;
	private static final int PREV  = 1;
	private static final int COI   = 1;
	private static final int CAN   = 0;
	private static final int BACK  = 1;
	
	private HandWriteInputMethod mMixHandwriteIM;
	private HandWriteInputMethod mAbcHandwriteIM;
	private HandWriteInputMethod mNumHandwriteIM;
	
	private HandWriteInputMethod mCurrentHandwriteIM;
	
	private Context mContext;
	private OnSwitchingIMActionListener mListener;
	private SoundManager mSoundManager;
	private Vibrator mVibrator;
	
	private GBKeyboardView mHWKeyboardView;
	private HandwriteKeyboard mHWKeyboard;
	private CandidateWordView canWordView;
	private CoincidingWordView coiWordView;
	private View fingerView;
	private Rect location;
	
	private int mCanDirection = 0;
	private int mCoiDirection = 0;
	private int coiPos_start = 0;
	private int coiPos_end = 0;
	private int canPos_start = 0;
	private int canPos_end = 0;
	private String canPre_wordcountStr = "";
	private int canCur_PageNo = 0;
	
	public HandwriteContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mContext = context;
		mSoundManager = SoundManager.getInstance(context);
		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	public void init(OnSwitchingIMActionListener listener, OnHandwriteClickActionListener ocl, BalloonHint balloon) {
		mListener = listener;
		
		/* initialize input method */
		mMixHandwriteIM = (HandWriteInputMethod) GBInputMethodFactory.createMixHandwrite(mContext);
		mAbcHandwriteIM = (HandWriteInputMethod) GBInputMethodFactory.createAbcHandwrite(mContext);
		mNumHandwriteIM = (HandWriteInputMethod) GBInputMethodFactory.createNumHandwrite(mContext);

		/* initialize HandWrite keyboard */
		mHWKeyboardView = (GBKeyboardView) findViewById(R.id.HWKeyboardView);
		mHWKeyboardView.setOnKeyboardActionListener(this);
		
		mHWKeyboard = (HandwriteKeyboard) mMixHandwriteIM.getGBKeyBoard();
		mHWKeyboardView.setKeyboard(mHWKeyboard);

		fingerView = findViewById(R.id.fingerPaint);
		
		/* initialize candidate word view */
		canWordView = (CandidateWordView) findViewById(R.id.candidateWordView);
		canWordView.setBackgroundDrawable(SkinManager.getDrawableRes("handwrite_candidate_bg"));
        canWordView.setBalloonHint(balloon);
		canWordView.setListener(this);
		canWordView.setGestureDetector(mGestureDetector);

		/* initialize coinciding word view */
		coiWordView = (CoincidingWordView) findViewById(R.id.concidingWordView);
		coiWordView.setBackgroundDrawable(SkinManager.getDrawableRes("handwrite_coinciding_bg"));
        coiWordView.setBalloonHint(balloon);
		coiWordView.setListener(this);
		coiWordView.setGestureDetector(mGestureDetector);
	}
	
	public Rect getLocation() {
		Rect r = location;
		if (r == null) {
			int pos[] = new int[2];
			r = new Rect();

			final View kbv = mHWKeyboardView;
			final View cov = coiWordView;
			
			cov.getLocationOnScreen(pos);
			r.left = pos[0];
			r.top  = pos[1];
			
			kbv.getLocationOnScreen(pos);
			r.right = pos[0] + kbv.getWidth();
			r.bottom = pos[1] + kbv.getHeight();
			
			location = r;
		}
		return r;
	}
	
	public View getFingerPaintView() {
		return fingerView;
	}

	private boolean commitCoiWord() {
		boolean hasCoiWord = coiWordView.getActiveWord() != null;
		final HandWriteInputMethod cim = mCurrentHandwriteIM;
		
		resetCanWordView();
		resetCoinWordView();
		
		if (cim.hasComposingView()) {
            GBInputConnection.finishComposingText();
			
			if (cim.getComposingStr().length() != 0) {
				cim.setComposingStr("");
				return true;
			}
			
			if (hasCoiWord) {
				return true;
			}
		}

		return false;
	}

	private void handleEnter() {
        if (!commitCoiWord()) {
            GBInputConnection.sendUpDownKeyEvent(KeyEvent.KEYCODE_ENTER);
        }
	}

	private void handleBlank() {
		final boolean isEngMode = mCurrentHandwriteIM.isEngMultiAssociate(coiWordView.getActiveWord());
		
		if (isEngMode) {
			WordItem selectedWord = canWordView.getActiveWord();
			if(selectedWord != null){
				onChooseCandidateWord(selectedWord);
			}
		} else {
			if (!commitCoiWord()) {
                GBInputConnection.commitText(" ", 1);
			}
		}
	}
	
	private void handleDelete() {
		final WordItem coinWord = coiWordView.getActiveWord();
		final HandWriteInputMethod cim = mCurrentHandwriteIM;
		
		if (cim.hasComposingView()) {
			String removedStr = cim.getComposingStr();

			if (coinWord == null) {
				if (removedStr.length() <= 0) {
                    GBInputConnection.deleteSurroundingText(1, 0);
				} else {
					removedStr = removedStr.substring(0, removedStr.length() - 1);
					cim.setComposingStr(removedStr);
				}
			}
            GBInputConnection.setComposingText(removedStr, 1);
			
			resetCoinWordView();
			if (removedStr.length() != 0) {
				updateCanWordView();
			} else {
				resetCanWordView();
			}
		} else {
            GBInputConnection.sendUpDownKeyEvent(KeyEvent.KEYCODE_DEL);
			
			resetCoinWordView();
			resetCanWordView();
		}
	}
	
	private void handleSymbol(String text) {
		if (!commitCoiWord()) {
            GBInputConnection.commitText(text, 1);
		}
	}
	
	private void handleReturn() {
		final WordItem coWord = coiWordView.getActiveWord();
		
		if (coWord != null) {
            GBInputConnection.commitText(coWord.getMars_text(), 1);
		}
		resetCanWordView();
		resetCanWordView();
		mListener.onRecoverInputMethod();
	}

	@Override
	public void onStartWriteWord() {
	}

	@Override
	public void onFinishWriteWord() {
		final WordItem word = coiWordView.getActiveWord();
		final HandWriteInputMethod cim = mCurrentHandwriteIM;
		
		if (word != null && cim.hasComposingView()) {
			boolean isEngMode = cim.isEngMultiAssociate(word);
			if (!isEngMode) {
                GBInputConnection.finishComposingText();
				cim.setComposingStr("");
			} else {
				String composing = cim.getComposingStr() + word.getMars_text();
				cim.setComposingStr(composing);
			}
		}

		updateCoiWordView();
	}

	@Override
	public void onChooseCoincidingWord(WordItem word) {
		GBDecoderService.selectCoincidingInfo(word);
		final HandWriteInputMethod cim = mCurrentHandwriteIM;

		/* use composing view */
		if (cim.hasComposingView()) {	
			String stuff = cim.getComposingStr() + word.getMars_text();
            GBInputConnection.setComposingText(stuff, 1);
		} else {
            GBInputConnection.deleteSurroundingText(1, 0);
            GBInputConnection.commitText(word.getMars_text(), 1);
		}

		this.canPos_start = 0;
		this.canPos_end = 0;
		this.canCur_PageNo = 0;
		this.canPre_wordcountStr = "";
		this.mCanDirection = 0;
		
		updateCanWordView();
	}
	
	@Override
	public void onChooseCandidateWord(WordItem word) {
		final CoincidingWordView cwv = coiWordView;
		
		final WordItem wd = cwv.getActiveWord();
		if (wd != null && !mCurrentHandwriteIM.isEngMultiAssociate(wd)) {
            GBInputConnection.finishComposingText();
		}
		
		cwv.reset();
		cwv.invalidate();

		this.canPos_start = 0;
		this.canPos_end   = 0;
		this.coiPos_start = 0;
		this.coiPos_end   = 0;
		this.mCanDirection = NEXT;
		this.canCur_PageNo = 0;
		this.canPre_wordcountStr = "";

		GBDecoderService.selectCandidateInfo(word);
        GBInputConnection.commitText(word.getMars_text(), 1);
		
		if (mCurrentHandwriteIM.isEngMultiAssociate(wd)) {
			if (Settings.getEngAutoSpace()) {
                GBInputConnection.commitText(" ", 1);
			}
		}
		
		if (mCurrentHandwriteIM.hasComposingView()) {
			mCurrentHandwriteIM.setComposingStr("");
		}
		updateCanWordView();
	}
	
	private void updateCoiWordView() {
		final HandWriteInputMethod cim = mCurrentHandwriteIM;
		
		if (cim.hasCoincidingView()) {
			resetCoinWordView();
			
			List<WordItem> coinList = new ArrayList<WordItem>();
			
			WordItem firstCoin = null;
			coiPos_start = 0;
			coiPos_end = 0;
			canPos_start = 0;
			canPos_end = 0;
			canCur_PageNo = 0;
			canPre_wordcountStr = "";
			
			if (GBDecoderService.hasNextCoincidingInfo()) {
				for (int i = 0; i < 5; ++i) {
					if (GBDecoderService.hasNextCoincidingInfo()) {
						WordItem temp = GBDecoderService.getNextCoincidingInfo();
						char ch = temp.getText().charAt(0);
						
						if (i == 0) {
							firstCoin = temp;
						}
						
						// control characters recognized from the strokes act as editing keys
						if (ch == '\u000b'
								|| ch == '\n'
								|| ch == ' ') {
							switch (ch) {
							case '\n':
								handleEnter();
								break;
							case '\u000b':
								handleDelete();
								break;
							case ' ':
								handleBlank();
								break;
							}	
							resetCoinWordView();
							resetCanWordView();
							return;
						}
						coinList.add(temp);
						++coiPos_end;
					}
				}
			}

			coiWordView.setWordList(coinList);
			coiWordView.invalidate();

			if (firstCoin != null) {
				GBDecoderService.selectCoincidingInfo(firstCoin);
				
				if (cim.hasComposingView()) {
					String stuff = cim.getComposingStr() + firstCoin.getMars_text();
                    GBInputConnection.setComposingText(stuff, 1);
				} else {
                    GBInputConnection.commitText(firstCoin.getMars_text(), 1);
				}
				updateCanWordView();
			}
			
			mCanDirection = NEXT;
			mCoiDirection = NEXT;
		}
	}

	public void updateCanWordView() {
		final HandWriteInputMethod cim = mCurrentHandwriteIM;
		
		if (cim.hasCandInfoView()) {
			final CandidateWordView cwv = canWordView;
			final CoincidingWordView coiwv = coiWordView;

			cwv.reset();
			
			List<WordItem> candList = new LinkedList<WordItem>();
			
			if (cim.isEngMultiAssociate(coiwv.getActiveWord())) {
				String word = cim.getComposingStr();
				
				if(coiwv.getActiveWord() != null){
					word = word + coiwv.getActiveWord().getText().charAt(0);
				}
				
				List<WordItem> wordList = GBDecoderService.getLatinPreWordList(word);

				for (int i = 0; i < wordList.size(); ++i) {
					WordItem temp = wordList.get(i);
					if (!cwv.showWordItem(temp)) {
						if (candList.size() > 0) {
							break;
						}
					}
					candList.add(temp);
				}				
			} else {
				while (GBDecoderService.hasNextCandidateInfo()) {
					WordItem temp = GBDecoderService.getNextCandidateInfo();
					if (!cwv.showWordItem(temp)) {
						if (candList.size() > 0) {
							GBDecoderService.unuseCandidateInfo(temp);
							break;
						}
					}
					candList.add(temp);
				}
			}

			cwv.setWordList(candList);
			cwv.invalidate();

			canPos_start = canPos_end;
			canPos_end = canPos_start + candList.size();
			
			canCanvasRollNext(candList);
		}
	}
	
	public void setCurrentHandwriteIM(AbstractGBInputMethod im) {
		mCurrentHandwriteIM = (HandWriteInputMethod) im;
		
		if (im == mMixHandwriteIM) {
			mHWKeyboard.setMixIMKeyHL();			
			mHWKeyboardView.invalidateAll();
		} else if (im == mAbcHandwriteIM) {
			mHWKeyboard.setAbcIMKeyHL();			
			mHWKeyboardView.invalidateAll();
		} else if (im == mNumHandwriteIM) {
			mHWKeyboard.setNumIMKeyHL();			
			mHWKeyboardView.invalidateAll();
		}
		
		coiWordView.reset();
		coiWordView.invalidate();
		
		canWordView.reset();
		canWordView.invalidate();
	}
	
	private void resetCoinWordView() {
		final HandWriteInputMethod cim = mCurrentHandwriteIM;
		
		if (cim.hasCoincidingView() && coiWordView.getActiveWord() != null) {
			coiWordView.reset();
			coiWordView.invalidate();
		}
	}
	
	private void resetCanWordView() {
		final HandWriteInputMethod cim = mCurrentHandwriteIM;
		
		if (cim.hasCandInfoView() && canWordView.getActiveWord() != null) {
			canWordView.reset();
			canWordView.invalidate();
		}
	}
	
    public void turnCanNextPage() {
    	if (!GBDecoderService.hasNextCandidateInfo()) {
            return;
    	}
    	
		final CandidateWordView cwv = canWordView;

		List<WordItem> coinList = new LinkedList<WordItem>();
		
		resetPagePos(CAN, NEXT, NEXT);
		cwv.resetTextWidth();
		
		WordItem firstCoin;
		while (GBDecoderService.hasNextCandidateInfo()) {
			firstCoin = GBDecoderService.getNextCandidateInfo();
			boolean showed = cwv.canshowWordItem(firstCoin);
			if (!showed) {					
				GBDecoderService.unuseCandidateInfo(firstCoin);
				break;
			}
			if (firstCoin != null) {
				coinList.add(firstCoin);
			}
		}
		
		if (coinList == null || coinList.size() == 0) {
			resetPagePos(CAN, BACK, NEXT);
			mCanDirection = NEXT;
			return;
		}
		
		cwv.reset();
		cwv.setWordList(coinList);
		cwv.invalidate();
		
		mCanDirection = NEXT;
		
		canPos_start = canPos_end;
		canPos_end = canPos_start + coinList.size();
		
		canCanvasRollNext(coinList);
    }

    public void turnCanPrevPage() {
    	if (canPos_start <= 0) {
    		return;
    	}
    	
    	CandidateWordView cwv = canWordView;
    	ArrayList<WordItem> coinList = new ArrayList<WordItem>();
		
		resetPagePos(CAN, NEXT, PREV);
		cwv.resetTextWidth();
		
		String temp = ";" + (canCur_PageNo - 1) + ",";
		int idx = canPre_wordcountStr.indexOf(temp);
		
		if (idx >= 0) {
			temp = canPre_wordcountStr.substring(temp.length() + idx);
			String[] temps = temp.split(",");
			if (temps != null && temps.length > 0) {
				idx = Integer.parseInt(temps[0].trim());
			} else {
				idx = 0;
			}
		}

		if (idx <= 0) {
			idx = 100;
		}
		
		int k = 0;
		WordItem firstCoin;
		while (GBDecoderService.hasPrevCandidateInfo()) {
			firstCoin = GBDecoderService.getPrevCandidateInfo();
			++k;
			boolean showed = cwv.canshowWordItem(firstCoin);
			if (k > idx || !showed) {
				GBDecoderService.unuseCandidateInfo(firstCoin);
				break;
			}
			if (firstCoin != null) {
				coinList.add(0, firstCoin);
			}
		}
		
		if (coinList == null || coinList.size() == 0) {
			resetPagePos(CAN, BACK, PREV);
			mCanDirection = PREV;
			return;
		}
		
		cwv.reset();
		cwv.setWordList(coinList);
		cwv.invalidate();
		mCanDirection = PREV;
		

		canPos_start = canPos_start - coinList.size();
		canPos_end = canPos_start + coinList.size();
		canCur_PageNo = canCur_PageNo -1;
    }
    
    public void turnCoiNextPage() {
    	if (!GBDecoderService.hasNextCoincidingInfo()) {
    		return;
    	}

    	CoincidingWordView cwv = coiWordView;
    	ArrayList<WordItem> coinList = new ArrayList<WordItem>();

		resetPagePos(COI, NEXT, NEXT);
		cwv.resetTextWidth();

		int count = 0;
		WordItem firstCoin;
		while (GBDecoderService.hasNextCoincidingInfo() && count < 5) {
			firstCoin = GBDecoderService.getNextCoincidingInfo();
			++count;
			if (firstCoin != null) {
				coinList.add(firstCoin);
			}
		}

		if (coinList == null || coinList.size() == 0) {
			resetPagePos(COI, BACK, NEXT);
			mCoiDirection = NEXT;
			return;
		}
	
		coiPos_start = coiPos_end;
		coiPos_end = coiPos_start + coinList.size();

		cwv.reset();
		cwv.setWordList(coinList);
		cwv.invalidate();

		mCoiDirection = NEXT;
    }

    public void turnCoiPrevPage() {
    	if (coiPos_start <= 0) {
    		return;
    	}

    	CoincidingWordView cwv = coiWordView;
    	List<WordItem> coinList = new LinkedList<WordItem>();

		resetPagePos(COI, NEXT, PREV);
		cwv.resetTextWidth();

		int count = 0;
		WordItem firstCoin;
		while (GBDecoderService.hasPrevCoincidingInfo() && count < 5) {
			firstCoin = GBDecoderService.getPrevCoincidingInfo();
			++count;
			if (firstCoin != null) {
				coinList.add(0, firstCoin);
			}
		}

		if (coinList == null || coinList.size() == 0) {
			resetPagePos(COI, BACK, PREV);
			mCoiDirection = PREV;
			
			return;
		}

		coiPos_start = coiPos_start - coinList.size();
		coiPos_end = coiPos_start + coinList.size();

		cwv.reset();
		cwv.setWordList(coinList);
		cwv.invalidate();

		mCoiDirection = PREV;
    }
	
    private void resetPagePos(int m_type,int m_first_back,int rollto)
	{   
		if(m_type == COI 
			&& rollto == NEXT 
			&& m_first_back == FIRST
			&& mCoiDirection == PREV){
			
			for(int i=1;i< coiWordView.getWordListSize();i++){
				GBDecoderService.getNextCoincidingInfo();
			}
		}

		if(m_type == COI 
			&& rollto == NEXT 			
			&& m_first_back == BACK
			&& mCoiDirection == PREV){
			
			for(int i=1;i< coiWordView.getWordListSize();i++){
				GBDecoderService.getPrevCoincidingInfo();
			}
		}

		if(m_type == CAN 
			&& rollto == NEXT
			&& m_first_back == FIRST
			&& mCanDirection == PREV){
			
			for(int i=1;i< canWordView.getWordListSize();i++){
				GBDecoderService.getNextCandidateInfo();
			}
		}

		if(m_type == CAN 
			&& rollto == NEXT
			&& m_first_back == BACK
			&& mCanDirection == PREV){
			
			for(int i=1;i< canWordView.getWordListSize();i++){
				GBDecoderService.getPrevCandidateInfo();
			}
		}

		if(m_type == COI 
			&& rollto == PREV
			&& m_first_back == FIRST
			&& mCoiDirection == NEXT){
			
			for(int i=1;i< coiWordView.getWordListSize();i++){
				GBDecoderService.getPrevCoincidingInfo();
			}
		}

		if(m_type == COI
			&& rollto == PREV
			&& m_first_back == BACK
			&& mCoiDirection == NEXT){
			
			for(int i=1;i< coiWordView.getWordListSize();i++){
				GBDecoderService.getNextCoincidingInfo();
			}
		}

		if(m_type == CAN 
			&& rollto == PREV
			&& m_first_back == FIRST
			&& mCanDirection == NEXT){
			
			for(int i=1;i < canWordView.getWordListSize();i++){
				GBDecoderService.getPrevCandidateInfo();
			}
		}

		if(m_type == CAN
			&& rollto == PREV
			&& m_first_back == BACK
			&& mCanDirection == NEXT){
			
			for(int i=1;i< canWordView.getWordListSize();i++){
				GBDecoderService.getNextCandidateInfo();
			}
		}
	}
    
	private void canCanvasRollNext(List<? extends WordItem> coinList)
    {
		if(coinList==null)
		{
			return;
		}
		
        canCur_PageNo=canCur_PageNo+1;
		int idx = canPre_wordcountStr.indexOf(";" + canCur_PageNo + ",");
		if(idx<0)
		{
			String temp = canPre_wordcountStr;
			
			canPre_wordcountStr = new StringBuilder(String.valueOf(temp)).append(";").append(canCur_PageNo).append(",")
					.append(coinList.size()).append(",").toString();
		}       
    }
		    
	private GestureDetector mGestureDetector = new GestureDetector(getContext(), new OnGestureListener(true) {
		@Override
		protected void onSwipeLeft() {
			if(isShown()){	//if handwriterContainer is visible
				
				// turn the gesturing word view to its next page
				if(canWordView.ismBeGesturing() && canWordView.getActiveWord() != null){
					canWordView.setmBeMove(true);
					turnCanNextPage();
				}
				
				if(coiWordView.ismBeGesturing() && null != coiWordView.getActiveWord()){
					coiWordView.setmBeMove(true);
					turnCoiNextPage();
					if(coiWordView.getActiveWord() != null){
						onChooseCoincidingWord(coiWordView.getActiveWord());
					}
				}
			}
		}
		
		@Override
		protected void onSwipeRight() {
			if(isShown()){	//if handwriterContainer is visible
				
				// turn the gesturing word view to its previous page
				if(coiWordView.ismBeGesturing() && null != coiWordView.getActiveWord()){
					coiWordView.setmBeMove(true);
					turnCoiPrevPage();
					if(coiWordView.getActiveWord() != null){
						onChooseCoincidingWord(coiWordView.getActiveWord());
					}
				}

				if(canWordView.ismBeGesturing() && canWordView.getActiveWord() != null){
					canWordView.setmBeMove(true);
					turnCanPrevPage();
				}
			}
		}
		
		@Override
		protected void onSwipeDown() {	// vertical swipes end the paging gesture
			canWordView.setmBeGesturing(false);
			coiWordView.setmBeGesturing(false);
		}

		@Override
		protected void onSwipeUp() {	// vertical swipes end the paging gesture
			canWordView.setmBeGesturing(false);
			coiWordView.setmBeGesturing(false);
		}
	});
	
	/* KeyboardView.OnKeyboardActionListener */
	@Override
	public void onPress(int primaryCode) {
		if (Settings.getKeySound()) {
			mSoundManager.playKeyDown();
		}
		
		if (Settings.getVibrate()) {
			mVibrator.cancel();
			mVibrator.vibrate(VIBRATE_DURATION);
		}
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		switch (primaryCode) {
		case GBKey.KEY_BACK:	// delete
			handleDelete();
			break;
		case GBKey.KEY_ENTER:	// enter
			handleEnter();
			break;
		case GBKey.KEY_SPACE:	// space
			handleBlank();
			break;
			
		case 4126:	// return to the previous input method
			commitCoiWord();
			handleReturn();			
			break;	
			
		case GBKey.KEY_HW_MIXED_INPUT:	// mixed handwriting
			commitCoiWord();
			mListener.onChooseInputMethod( mMixHandwriteIM );
			break;			
		case GBKey.KEY_HW_ENG_INPUT:	// english handwriting
			commitCoiWord();
			mListener.onChooseInputMethod( mAbcHandwriteIM );
			break;
		case GBKey.KEY_HW_DIGITAL_INPUT:	// number handwriting
			commitCoiWord();
			mListener.onChooseInputMethod( mNumHandwriteIM );
			break;
		case 4102:	// symbols
			commitCoiWord();
			mListener.onChooseSymbolIM( (SymbolInputMethod)GBInputMethodFactory.createPunct9IM(mContext) );
			break;			
		}									
	}

	@Override
	public void onText(CharSequence text) {
		handleSymbol(text.toString());
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeUp() {
	}	
}
