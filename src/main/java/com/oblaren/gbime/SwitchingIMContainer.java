/*
 * Holds the input method selector bar: three buttons that each switch between a pair of input
 * methods, plus a handwriting button and a settings button. Each pair is a SwitchingIMInfo built
 * from GBInputMethodFactory, using the keyboard type and IM type read from Settings. A click goes
 * through onClick to changeIM, which repaints every button, switches or activates the clicked
 * pair, and passes the chosen IM to the OnSwitchingIMActionListener. The fields mCurrentBtn,
 * mCurrentSwitch and mCurrentIM track the current selection and are kept in step by every method.
 * init must run first, and it publishes the static instance; reset, changeKeyboardType and
 * changeFirstIM rebuild pairs when settings change.
 */
package com.oblaren.gbime;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.oblaren.gbime.skin.SkinManager;
import com.oblaren.gbime.symbol.SymbolInputMethod;

public final class SwitchingIMContainer extends LinearLayout implements View.OnClickListener {
	private static final String TAG = "SwitchingIMContainer";

	/**
	 * Set only at the end of init, so getInstance returns null until some container has finished
	 * init.
	 */
	private static SwitchingIMContainer instance = null; 
		
	private Context mContext = null;
	
	/**
	 * A left background marks a pair that sits on its first IM and a right background marks its
	 * second; the HL variants mark the selected button.
	 */
	private Drawable mSwitchBgLeft;
	private Drawable mSwitchBgLeftHL;
	private Drawable mSwitchBgRight;
	private Drawable mSwitchBgRightHL;
	
	/**
	 * The keyboard type and IM type that the pairs were last built from; reset compares them with
	 * Settings to decide whether to rebuild.
	 */
	private String mCurrentKeyboardType;
	private String mCurrentIMType;
	
	public Button mFirstBtn;//Chinese IM selection
	private SwitchingIMInfo mFirstSwitch;
	private AbstractGBInputMethod mFirstIM;
	private AbstractGBInputMethod mSecondIM;
	
	public Button mSecondBtn;//English IM selection
	private SwitchingIMInfo mSecondSwitch;
	private AbstractGBInputMethod mThirdIM;	
	private AbstractGBInputMethod mFourIM;
		
	private Button mNumSymBtn;//Number and symbol IM Selection
	private SwitchingIMInfo mNumSwitch;	
	private AbstractGBInputMethod mNumIM;	
	private AbstractGBInputMethod mSymIM;
		
	private View mCurrentBtn;//pointer for current selected IM selection button
	private SwitchingIMInfo mCurrentSwitch;//pointer for current selected IM selection information
	private AbstractGBInputMethod mCurrentIM;//pointer for current selected IM

	private ImageButton mHandwriteBtn;
	private ImageButton mSettingBtn;
	
	private OnSwitchingIMActionListener mListener;
	
	public SwitchingIMContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;		
	}	
		
	/**
	 * Needs the child views with the R.id ids to exist already, since it looks them up with
	 * findViewById. Buttons are wired first, then the three pairs are built, then the first pair's
	 * first IM becomes current.
	 */
	public void init(OnSwitchingIMActionListener listener) {		
		String keyboardType = Settings.getKeyboardType();
		String IMType = Settings.getIMType();		
		Context context = mContext;		
		
		mCurrentKeyboardType = keyboardType;
		mCurrentIMType = IMType;
		
		mListener = listener;		
				
		/*
		 * Initialize IM Selection Button
		 */		
		final Drawable bgLeft = mSwitchBgLeft = SkinManager.getDrawableRes("switch_bg_left_unpressed");		
		final Drawable bgLeftHL = mSwitchBgLeftHL = SkinManager.getDrawableRes("switch_bg_left_pressed");
		mSwitchBgRight = SkinManager.getDrawableRes("switch_bg_right_unpressed");
		mSwitchBgRightHL = SkinManager.getDrawableRes("switch_bg_right_pressed");
		final int swithTextcolor = SkinManager.getColorRes("switching_text_color");		
		//First IM Selection
		final Button firstBtn = (Button)findViewById(R.id.chinese);
		// Only the first button starts highlighted, because the first pair's first IM is the
		// default current IM set below.
		firstBtn.setBackgroundDrawable(bgLeftHL);		
		firstBtn.setTextColor(swithTextcolor);
		firstBtn.setOnClickListener(this);
		mFirstBtn = firstBtn;
		//Second IM Selection
		final Button secondBtn = (Button)findViewById(R.id.english);
		secondBtn.setBackgroundDrawable(bgLeft);				
		secondBtn.setTextColor(swithTextcolor);				
		secondBtn.setOnClickListener(this);
		mSecondBtn = secondBtn;
		//Third IM Selection
		Button numSymBtn = (Button)findViewById(R.id.num_symbol);
		numSymBtn.setBackgroundDrawable(bgLeft);
		numSymBtn.setTextColor(swithTextcolor);
		numSymBtn.setOnClickListener(this);		
		mNumSymBtn = numSymBtn;		
		
		//Handwrite button		
		ImageButton handwriteBtn = (ImageButton)findViewById(R.id.handwrite);
		handwriteBtn.setBackgroundDrawable(SkinManager.getDrawableRes("switch_handwrite_bg"));
		handwriteBtn.setOnClickListener(this);
		mHandwriteBtn = handwriteBtn;
		
		//setting button		
		ImageButton settingBtn = (ImageButton)findViewById(R.id.setting);
		settingBtn.setBackgroundDrawable(SkinManager.getDrawableRes("switch_setting_bg"));
		settingBtn.setOnClickListener(this);
		mSettingBtn = settingBtn;
		
		
		/*
		 * Initialize IM
		 */						
		//First switch
		AbstractGBInputMethod imePy = mFirstIM = GBInputMethodFactory.createGBInputMethod(context, keyboardType, IMType);				
		AbstractGBInputMethod imeBh = mSecondIM = GBInputMethodFactory.createStrokeIM(context, keyboardType);
		mFirstSwitch = new SwitchingIMInfo(imePy, imeBh);
		firstBtn.setText(imePy.getShortName() + ' ' + imeBh.getShortName());		
		//Second switch
		AbstractGBInputMethod ime123 = mThirdIM = GBInputMethodFactory.createEngIM(context, keyboardType);		
		AbstractGBInputMethod imeAbc = mFourIM = GBInputMethodFactory.createAbcIM(mContext, keyboardType);		
		mSecondSwitch = new SwitchingIMInfo(ime123, imeAbc);
		secondBtn.setText(ime123.getShortName() + ' ' + imeAbc.getShortName());
		//Third switch
		AbstractGBInputMethod imeNum =  mNumIM = GBInputMethodFactory.createNumberIM(context, keyboardType);		
		AbstractGBInputMethod imeSym = mSymIM = GBInputMethodFactory.createFaceIM(context, keyboardType);		
		mNumSwitch = new SwitchingIMInfo(imeNum, imeSym);
		numSymBtn.setText(imeNum.getShortName() + ' ' + imeSym.getShortName());
		
		//default current IM and IM Selction Button		
		mCurrentBtn = mFirstBtn;
		mCurrentBtn.setBackgroundDrawable(bgLeftHL);
		mCurrentSwitch = mFirstSwitch;
		mCurrentSwitch.activeSwitch();
		mCurrentIM = imePy;		
		
		// Published only after every field is set, so callers of getInstance never see a
		// half-built container.
		instance = this;		
	}
			
	/*
	 * 重设输入法
	 * 键盘类型或首选输入法改变时才重新创建
	 */
	public void reset() {
		Context context = mContext;		
		String keyboardType = Settings.getKeyboardType();
		String IMType = Settings.getIMType();
		
		// compareTo != 0 means the strings differ, so nothing is rebuilt unless the keyboard type
		// or the IM type changed since the last build.
		if (mCurrentKeyboardType.compareTo(keyboardType) != 0 || mCurrentIMType.compareTo(IMType) != 0) {
			mCurrentKeyboardType = keyboardType;
			mCurrentIMType = IMType;
			
			//reset the English and number/symbol switches
			mSecondBtn.setBackgroundDrawable(mSwitchBgLeft);
			mSecondSwitch.setOnFirstIM(true);						
			mNumSymBtn.setBackgroundDrawable(mSwitchBgLeft);			
			mNumSwitch.setOnFirstIM(true);
							
			AbstractGBInputMethod imePy = mFirstIM = GBInputMethodFactory.createGBInputMethod(context, keyboardType, IMType);
			AbstractGBInputMethod imeBh = mSecondIM = GBInputMethodFactory.createStrokeIM(context, keyboardType);
			mFirstSwitch = new SwitchingIMInfo(imePy, imeBh);
			mFirstBtn.setText(imePy.getShortName() + ' ' + imeBh.getShortName());
			mFirstBtn.setBackgroundDrawable(mSwitchBgLeftHL);
			
			/*
			 * Initialize second IM,保证大小写
			 * 新的英文输入法保持原来的shift状态
			 */						
			boolean keyBoardIsShift = mThirdIM.getGBKeyBoard().isShifted();
			AbstractGBInputMethod ime123 = mThirdIM = GBInputMethodFactory.createEngIM(context, keyboardType);			
			ime123.getGBKeyBoard().setShifted(keyBoardIsShift);
			AbstractGBInputMethod imeAbc = mFourIM = GBInputMethodFactory.createAbcIM(context, keyboardType);			
			mSecondSwitch = new SwitchingIMInfo(ime123, imeAbc);
			
			// After a rebuild the first pair's first IM is current, whatever was selected before.
			mCurrentBtn = mFirstBtn;
			mCurrentIM = imePy;
			mCurrentSwitch = mFirstSwitch;
			mCurrentSwitch.activeSwitch();
		}				
	}
	
	/*
	 * Select the switch button and IM named by the given id
	 */
	public void setCurrentBtnIMSwitch(String IMType) {
		boolean isOnFirstIM = true;
		Drawable bgLeftHL = mSwitchBgLeftHL;
		Drawable bgRightHL = mSwitchBgRightHL;
		
		// Before moving the selection, the old button is repainted unselected on whichever side
		// its pair currently sits.
		if (mCurrentSwitch.isOnFirstIM() == true) {
			mCurrentBtn.setBackgroundDrawable(mSwitchBgLeft);
		}
		else
			mCurrentBtn.setBackgroundDrawable(mSwitchBgRight);
		
		if (IMType.contains("FirstSwitcher") == true) {
			mCurrentBtn = mFirstBtn;					
			mCurrentSwitch = mFirstSwitch;
			
			if (IMType.contains("firstIM") == true) {
				mCurrentIM = mFirstIM;
				mCurrentBtn.setBackgroundDrawable(bgLeftHL);				
			}
			else if (IMType.contains("secondIM") == true) {
				isOnFirstIM = false;
				mCurrentIM = mSecondIM;
				mCurrentBtn.setBackgroundDrawable(bgRightHL);				
			}
			else if (IMType.contains("activeIM") == true) {
				if (mFirstSwitch.isOnFirstIM() == true) {
					mCurrentIM = mFirstIM;
					mCurrentBtn.setBackgroundDrawable(bgLeftHL);					
				}
				else {
					isOnFirstIM = false;
					mCurrentIM = mSecondIM;
					mCurrentBtn.setBackgroundDrawable(bgRightHL);					
				}
			}
		}
		else if (IMType.contains("English") == true) {
			mCurrentBtn = mSecondBtn;
			
			if (IMType.contains("engIM") == true) {
				mCurrentIM = mThirdIM;
				mCurrentBtn.setBackgroundDrawable(bgLeftHL);
			}			
			else if (IMType.contains("abcIM") == true) {
				isOnFirstIM = false;
				mCurrentIM = mFourIM;
				mCurrentBtn.setBackgroundDrawable(bgRightHL);				
			}
			
			mCurrentSwitch = mSecondSwitch;
		}
		else if (IMType.contains("NumSym") == true) {
			mCurrentBtn = mNumSymBtn;
			
			if (IMType.contains("numIM") == true) {
				mCurrentIM = mNumIM;
				mCurrentBtn.setBackgroundDrawable(bgLeftHL);				
			}
			else if (IMType.contains("symIM") == true) {
				isOnFirstIM = false;
				mCurrentIM = mSymIM;
				mCurrentBtn.setBackgroundDrawable(bgRightHL);
			}		
			
			mCurrentSwitch = mNumSwitch;
		}				
		
		// Syncs the pair with the chosen half, so a later click on this button in changeIM toggles
		// from this IM.
		mCurrentSwitch.setOnFirstIM(isOnFirstIM);		
	}
	
	public AbstractGBInputMethod getCurrentIM() {		
		return mCurrentIM;
	}
		
	/**
	 * Sends the current IM to the listener again. When the symbol IM is current, it goes through
	 * onClick on the number/symbol button instead; if that button is the current one, the click
	 * toggles the pair back to the number IM.
	 */
	public void restore() {
		if (mCurrentIM == mSymIM) {
			onClick(mNumSymBtn);
		}
		else
			mListener.onChooseInputMethod(mCurrentIM);
	}
	
	@Override
	public void onClick(View v) {
		if (v == mFirstBtn) {
			mCurrentIM = changeIM(mFirstBtn, mFirstSwitch);
			mListener.onChooseInputMethod(mCurrentIM);
		}
		else if (v == mSecondBtn) {
			mCurrentIM = changeIM(mSecondBtn, mSecondSwitch);
			mListener.onChooseInputMethod(mCurrentIM);
		}
		else if (v == mNumSymBtn) {
			mCurrentIM = changeIM(mNumSymBtn, mNumSwitch);
			// The number half is reported as an ordinary IM and the symbol half through
			// onChooseSymbolIM, so the pair's second IM must be a SymbolInputMethod for this cast
			// to succeed.
			if (mNumSwitch.isOnFirstIM() == true)
				mListener.onChooseInputMethod(mCurrentIM);			
			else 
				mListener.onChooseSymbolIM((SymbolInputMethod)mCurrentIM);
		}
		else if (v == mHandwriteBtn) {
			// Handwriting picks a recognizer from the editor type and falls back to mixed
			// handwriting when none matches. It does not change mCurrentIM or any pair.
			AbstractGBInputMethod inputmethod = getHandwriteIMByEditorInfo();

			if (inputmethod == null) {
				inputmethod = GBInputMethodFactory.createMixHandwrite(mContext);
			}
			mListener.onChooseInputMethod(inputmethod);
			// Clears the pressed look once the handwriting IM has been handed to the listener.
			mHandwriteBtn.setPressed(false);
		}
		else if (v == mSettingBtn) {
			Intent intent = new Intent();
			intent.setClass(mContext, SettingsActivity.class);
			// FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that is not an
			// Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}
	
	/**
	 * Clicking the current button again switches to the other IM of its pair; clicking another
	 * button activates that pair on the half it last had. For example, with the first button
	 * current on its first IM, a second click gives the second IM and a right highlight. Clicking
	 * the English button next repaints the first button with bgRight, because its pair is now on
	 * its second IM.
	 */
	private AbstractGBInputMethod changeIM(View btn, SwitchingIMInfo switchinfo) {		
		/* 如果该按钮不是当前的按钮,则把当前的按钮的BG设置到未选中的BG状态
		 * 但是根据当前的按钮的切换IM的状态决定是设置到左边unpressed,还是把associate右边unpressed
		 * 如果恰好处在英文选中状态,则点回另外的按钮为拼音后,该按钮要处在unpressed状态,而不是pressed状态*/								
		Drawable bgLeft = mSwitchBgLeft;
		Drawable bgRight = mSwitchBgRight;	
		/*
		 * IM Selection Button
		 */		
		//First IM Selection
		Button firstBtn = mFirstBtn;
		//Second IM Selection
		Button secondBtn = mSecondBtn;
		//Third IM Selection
		Button numSymBtn = mNumSymBtn;
		
		// Every button other than the clicked one is repainted unselected, with left or right
		// taken from its own pair's state.
		if (btn != firstBtn) {
			if (mFirstSwitch.isOnFirstIM() == true) {
				firstBtn.setBackgroundDrawable(bgLeft);
			}
			else {
				firstBtn.setBackgroundDrawable(bgRight);
			}		
		}
		
		if (btn != secondBtn) {
			if (mSecondSwitch.isOnFirstIM() == true) {
				secondBtn.setBackgroundDrawable(bgLeft);				
			}
			else {
				secondBtn.setBackgroundDrawable(bgRight);
			}			
		}
		
		if (btn != numSymBtn) {
			if (mNumSwitch.isOnFirstIM() == true) {
				numSymBtn.setBackgroundDrawable(bgLeft);				
			}
			else {
				numSymBtn.setBackgroundDrawable(bgRight);
			}			
		}		
				
		// mCurrentBtn still holds the previously selected button here, so the check below can tell
		// a repeat click; it is only updated at the end.
		mCurrentSwitch = switchinfo;			
		SwitchingIMInfo activeSwitch = switchinfo;
		AbstractGBInputMethod newIM = null;
		
		//Set current button drawable to selected drawable
		/*
		 * 如果是按钮已经是当前选好的按钮,点击一次,应该切换输入法而不是重置
		 */		
		if (mCurrentBtn == btn) {
			newIM = activeSwitch.switchIM();	
		}
		else {	
			newIM = activeSwitch.activeSwitch();	
		}
		
		boolean isOnFirstIM = activeSwitch.isOnFirstIM();
		
		if (isOnFirstIM == true)			
			btn.setBackgroundDrawable(mSwitchBgLeftHL);
		else
			btn.setBackgroundDrawable(mSwitchBgRightHL);
		
		mCurrentBtn = btn;
				
		return newIM;
	}
			
	/**
	* 根据新的键盘类型重新创建中文和英文输入法
	*/
	public void changeKeyboardType(String keyboardType) {		
		Context context = mContext;				
		String IMtype = Settings.getIMType();
		AbstractGBInputMethod newFirstIM = GBInputMethodFactory.createGBInputMethod(context, keyboardType, IMtype);			
		AbstractGBInputMethod newSecondIM= GBInputMethodFactory.createStrokeIM(context, keyboardType);		
		AbstractGBInputMethod newThirdIM = GBInputMethodFactory.createEngIM(context, keyboardType);		
		AbstractGBInputMethod newFourIM = GBInputMethodFactory.createAbcIM(context, keyboardType);		
		
		// The old pair's half must be read before the pair is replaced.
		boolean isOnFirstIM = mFirstSwitch.isOnFirstIM();			
		mFirstSwitch =  new SwitchingIMInfo(newFirstIM, newSecondIM);		
		mFirstBtn.setText(newFirstIM.getShortName() + ' ' + newSecondIM.getShortName());
		mFirstSwitch.setOnFirstIM(isOnFirstIM);			
		
		isOnFirstIM = mSecondSwitch.isOnFirstIM();
		mSecondSwitch = new SwitchingIMInfo(newThirdIM, newFourIM);		
		mSecondSwitch.setOnFirstIM(isOnFirstIM);
		
		//Setting current IM to the new IM object with new keyboard type
		if (mCurrentIM == mFirstIM) {
			mCurrentIM = newFirstIM;
			mCurrentSwitch = mFirstSwitch;				
		}
		else if (mCurrentIM == mSecondIM) {
			mCurrentIM = newSecondIM;
			mCurrentSwitch = mFirstSwitch;
		}
		else if (mCurrentIM == mThirdIM) {
			mCurrentIM = newThirdIM;
			mCurrentSwitch = mSecondSwitch;				
		}
		else if (mCurrentIM == mFourIM) {
			mCurrentIM = newFourIM;
			mCurrentSwitch = mSecondSwitch;
		}
		
		//NOTE !!! If not, the default IM will not be changed
		mFirstIM = newFirstIM;
		mSecondIM = newSecondIM;
		mThirdIM = newThirdIM;
		mFourIM = newFourIM;
		
		mListener.onChooseInputMethod(mCurrentIM);
	}	
	
	
	
	/**
	* move on from the first switch to the second, then to the number switch, then back to the first
	*/
	public void swipeFirstSecondNumSwich() {			
		
		SwitchingIMInfo currentSwitching = mCurrentSwitch;
		if (currentSwitching == mFirstSwitch) {
			onClick(mSecondBtn);
		}
		else if (currentSwitching == mSecondSwitch) {
			onClick(mNumSymBtn);
		}
		else if (currentSwitching == mNumSwitch) {
			if (mNumSwitch.isOnFirstIM() == true)
				onClick(mFirstBtn);
			//else do nothing		
		}
	}
	
	/**
	 * Only the Chinese pair is rebuilt. The new pair starts on its first IM, unless the current IM
	 * was the old pair's second; while the pair is current, the current switch moves to it.
	 */
	public void changeFirstIM(String firstIM) {		
		Context context = mContext;
		String keyboardType = Settings.getKeyboardType();
		
		AbstractGBInputMethod newFirstIM = GBInputMethodFactory.createGBInputMethod(context, keyboardType, firstIM);			
		AbstractGBInputMethod newSecondIM= GBInputMethodFactory.createStrokeIM(context, keyboardType);		
				
		// Compared against the old Chinese IMs before the assignments below replace them.
		if (mCurrentIM == mFirstIM) {
			mCurrentIM = newFirstIM;				
		}
		else if (mCurrentIM == mSecondIM) {
			mCurrentIM = newSecondIM;			
		}
		
		//NOTE !!! If not, the default IM will not be changed
		mFirstIM = newFirstIM;
		mSecondIM = newSecondIM;
		
		// Checked against the old pair object before mFirstSwitch is replaced, because afterwards
		// the comparison could never match.
		boolean isCurrentSwitch = mCurrentSwitch == mFirstSwitch;
		mFirstSwitch = new SwitchingIMInfo(newFirstIM, newSecondIM);
		// For example, if the old stroke IM was current, mCurrentIM is now newSecondIM and the
		// pair starts on its second IM. In any other case it starts on its first IM.
		mFirstSwitch.setOnFirstIM(mCurrentIM != newSecondIM);
		if (isCurrentSwitch) mCurrentSwitch = mFirstSwitch;
		mFirstBtn.setText(newFirstIM.getShortName() + ' ' + newSecondIM.getShortName());
		mListener.onChooseInputMethod(mCurrentIM);
	}	
	
	/**
	 * Returns null for editor classes other than number, phone, datetime and text, and for text
	 * variations not listed below; onClick then falls back to mixed handwriting.
	 */
	public AbstractGBInputMethod getHandwriteIMByEditorInfo() {
		AbstractGBInputMethod im = null;
		
		switch (GBEditorInfo.getEditorTypeClass()) {
			case InputType.TYPE_CLASS_NUMBER:
			case InputType.TYPE_CLASS_PHONE:
			case InputType.TYPE_CLASS_DATETIME:
				im = GBInputMethodFactory.createNumHandwrite(mContext);
				break;

			case InputType.TYPE_CLASS_TEXT:
					// Only the listed variation values get a specific recognizer. Any other value
					// of the text class leaves im null.
					int nVariation = GBEditorInfo.getEditorTypeText();

					//text variations that get the abc handwriting
					if (nVariation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS ||
						nVariation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
						nVariation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
						nVariation == InputType.TYPE_TEXT_VARIATION_URI) {
							im = GBInputMethodFactory.createAbcHandwrite(mContext);
					}
					else if (nVariation == InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
							im = GBInputMethodFactory.createMixHandwrite(mContext);
					}
					break;

			default:
				break;
		}

		return im;
	}

	/**
	 * Moves the selection to suit the focused editor and returns the resulting current IM. The
	 * listener is not notified. For text with an unlisted variation, and for any other class, the
	 * selection is kept unless the symbol IM is current; in that case it moves to the Chinese
	 * pair's remembered half.
	 */
	public AbstractGBInputMethod getIMByEditorInfo() {
		switch (GBEditorInfo.getEditorTypeClass()) {
			case InputType.TYPE_CLASS_NUMBER:
			case InputType.TYPE_CLASS_PHONE:
			case InputType.TYPE_CLASS_DATETIME:
				setCurrentBtnIMSwitch("NumSym:numIM");
				break;

			case InputType.TYPE_CLASS_TEXT:
				int nVariation = GBEditorInfo.getEditorTypeText();

				//text variations that get the abc IM
				if (nVariation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS ||
					nVariation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
					nVariation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
					nVariation == InputType.TYPE_TEXT_VARIATION_URI) {
						setCurrentBtnIMSwitch("English:abcIM");
				}
				else if (nVariation == InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
						setCurrentBtnIMSwitch("FirstSwitcher:activeIM");
				}
				else if (mCurrentIM == mSymIM) {
					setCurrentBtnIMSwitch("FirstSwitcher:activeIM");
				}
				break;

			default:
				if (mCurrentIM == mSymIM) {
					setCurrentBtnIMSwitch("FirstSwitcher:activeIM");
				}				
				break;
		}		
		return getCurrentIM();
	}
	
	/**
	 * Cycles through the four IMs of the Chinese and English pairs, first to second to third to
	 * fourth and back to first. Buttons and pair states are not touched, and a number or symbol IM
	 * is returned unchanged.
	 */
	public AbstractGBInputMethod getNextHardKeyboardSwitchIM() {		
		if (mCurrentIM == mFirstIM)
			mCurrentIM = mSecondIM;
		else if (mCurrentIM == mSecondIM)
			mCurrentIM = mThirdIM;
		else if (mCurrentIM == mThirdIM)
			mCurrentIM = mFourIM;
		else if (mCurrentIM == mFourIM)
			mCurrentIM = mFirstIM;
		return mCurrentIM;
	}
	
	public static SwitchingIMContainer getInstance() {
		return instance;
	}	
}
