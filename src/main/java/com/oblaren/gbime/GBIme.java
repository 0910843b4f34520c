/*
 * Runs a Chinese input method service. It picks a keyboard and decoder mode from the input-mode
 * id, passes soft and physical key codes to a GBDecoderService, commits any text the decoder
 * reports as ready, and keeps the candidate bar and two floating popups (composing and coinciding)
 * in step with the decoder state. Physical keys are mapped by the current keyboard into the same
 * onKey path that soft keys use, and D-pad keys are taken first to page and pick candidates while
 * input is active. Two Handler-based runnables position the popups. A Handler built in the
 * constructor plays delayed sound and vibration and shows the too-long toast. setInputMode
 * supplies mCurrentKeyboard, which onCreateInputView and onStartInputView read.
 */
package com.oblaren.gbime;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.oblaren.gbime.bihua.Bihua9Keyboard;
import com.oblaren.gbime.engine.GBDecoderService;
import com.oblaren.gbime.engine.GBKey;
import com.motorola.inputmethod.base.MIMSBase;

/**
 * Listens for soft-key actions and for candidate and coinciding selections, so every input path
 * ends in onKey, onChooseCandInfo or onChooseCoincidingInfo.
 */
public class GBIme extends MIMSBase implements KeyboardView.OnKeyboardActionListener,
		OnCandInfoActionListener, OnCoincideActionListener {

	private static final String TAG = "GBIme";

	/**
	 * The region string last used to pick a dictionary; onStartInput compares the stored
	 * preference with it to decide whether to reload data.
	 */
	private String mCurrentRegion;
	private GBDecoderService mDecoderService;
	private AbstractGBInputMethod mCurrentInputMethod;
	/**
	 * Static, so it belongs to the class rather than to one service instance; setInputMode
	 * replaces it on every call.
	 */
	public static AbstractGBKeyboard mCurrentKeyboard;
	private KeyboardView mInputView;
	private LinearLayout mCandidatesContainer;

	private LinearLayout mComposingCon;

	private CandidateInfoContainer mCandInfoCon;
	private CoincidingInfoContainer mCoincidingCon;

	/**
	 * Set per layout in setInputMode and applied to the keyboard view in onStartInputView: true
	 * for zhuyin qwerty and cangjie, false for zhuyin bellpad.
	 */
	private boolean mPreviewEnabled = false;

	/**
	 * Set when a switch starts from the long-press dialog; setInputMode reads it together with the
	 * next flag to restart input, then clears both.
	 */
	private boolean mIsSwitchIMByLongPress = false;

	private boolean mIsSwitchBetweenQwertyBell = false;

	/**
	 * The popups and their timers are created in the view-creation callbacks and stay null until
	 * those run.
	 */
	private PopupWindow mCoincidingWindow;
	private PopupWindow mComposingWindow;
	private BalloonHint mCandidatesBalloon;
	private BalloonHint mCoincidingBalloon;
	private ComposingPopupTimer mComposingWindowTimer;
	private CoincidingPopupTimer mCoinWindowTimer;

	private ComposingView mComposingView;
	private Vibrator mVibrator;
	/**
	 * Reread from the IME config on each onStartInputView; onPress checks both before it queues
	 * feedback.
	 */
	private boolean mMotoSettingVibratorOn;
	private boolean mMotoSettingSoundOn;
	private SoundManager mSoundManager;

	/**
	 * These are distinct what codes for mUIHandler; each is removed before it is sent again, so
	 * repeated triggers collapse into one pending message.
	 */
	private final int MESSAGE_SHOW_TOAST_COMPOSING_TOO_LONG = 0xce;
	private final int MESSAGE_PLAY_SOUND = 0xcc;
	private final int MESSAGE_PLAY_VIBRATOR = 0xcd;
	private Handler mUIHandler;
	// longest composing string accepted before a warning is shown
	private static int MAX_COMPOSING_LENGTH = 21;

	/**
	 * Vibration length in milliseconds, passed to Vibrator.vibrate.
	 */
	private static long VIBRATE_DURATION = 50;

	/**
	 * Creates the UI Handler here, so it binds to the looper of the thread that constructs the
	 * service; sound, vibration and the too-long toast all run through it.
	 */
	public GBIme() {
		super();
		mUIHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_SHOW_TOAST_COMPOSING_TOO_LONG:
					// Uses the traditional-text resource when the locale country is TW, otherwise
					// the default resource.
					if (getResources().getConfiguration().locale.getCountry().equals("TW")) {
						Toast.makeText(GBIme.this,
								R.string.composing_is_too_long_text_tw,
								Toast.LENGTH_SHORT).cancel();
						Toast.makeText(GBIme.this,
								R.string.composing_is_too_long_text_tw,
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(GBIme.this,
								R.string.composing_is_too_long_text,
								Toast.LENGTH_SHORT).cancel();
						Toast.makeText(GBIme.this,
								R.string.composing_is_too_long_text,
								Toast.LENGTH_SHORT).show();
					}
					break;
				case MESSAGE_PLAY_SOUND:
					// arg1 carries the key code that onPress stored in the message.
					mSoundManager.playKeyDown(msg.arg1);
					break;
				case MESSAGE_PLAY_VIBRATOR:
					// Needn't to check if vibration is enabled, it is checked
					// outside
					mVibrator.cancel();
					mVibrator.vibrate(VIBRATE_DURATION);
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * The id of this process, which SkinManager kills to restart the input method.
	 */
	public static int getpic() {
		return android.os.Process.myPid();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mSoundManager = SoundManager.getInstance(this);
		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		mDecoderService = new GBDecoderService();
		// The stored region string is kept so onStartInput can detect a later change; a value
		// containing both HK and TW takes the HK branch because that test runs first.
		mCurrentRegion = getImeCfgString("pref_traditional_chinese_habit");
		boolean initRes = false;
		// load the dictionary of the configured region.
		if (mCurrentRegion.contains("HK")) {
			initRes = mDecoderService.initIM(getAssets(), 4, 4,
					"hongkong.data");
		} else if (mCurrentRegion.contains("TW")) {
			initRes = mDecoderService.initIM(getAssets(), 4, 4, "taiwan.data");
		} else {
			initRes = mDecoderService.initIM(getAssets(), 4, 4,
					"hongkong.data");
		}
	}

	@Override
	public void setInputMode(String id) {
		// Language is always Chinese. Both zhuyin layouts use the BoPoMoFo mode and cangjie the
		// CangJie mode. The zhuyin tests run first, and an id matching no branch throws Error.
		int imMode = 0;
		int language = GBLanguage.Chinese;
		if (id.contains("zhuyin") && id.contains("qwerty")) {
			mCurrentInputMethod = GBInputMethodFactory.createZhuyin26IM(this);
			imMode = GBInputMode.Chn_BoPoMoFo;
			mPreviewEnabled = true;
		} else if (id.contains("zhuyin") && id.contains("bellpad")) {
			mCurrentInputMethod = GBInputMethodFactory.createZhuyin9IM(this);
			imMode = GBInputMode.Chn_BoPoMoFo;
			mPreviewEnabled = false;
		} else if (id.contains("cantonesejie")) {
			mCurrentInputMethod = GBInputMethodFactory
					.createCangjie26IM(this);
			imMode = GBInputMode.Chn_CangJie;
			mPreviewEnabled = true;
		} else {
			throw new Error("no corresponding IM in OblaRenIME");
		}
		// The keyboard comes from the input method object chosen above, so it always matches the
		// selected layout.
		mCurrentKeyboard = mCurrentInputMethod.getGBKeyBoard();
		
		// update the icon for MIMS service.
		updateIcon(imMode);
		
		if (!mDecoderService.switchInputMethod(language, imMode)) {
			// a failed switch is ignored
		}
		// A switch from long press or from the layout keys restarts the editor session so the new
		// keyboard and decoder mode take effect; both flags are then cleared so later mode changes
		// don't restart again.
		if (mIsSwitchIMByLongPress || mIsSwitchBetweenQwertyBell) {
			onStartInput(getCurrentInputEditorInfo(), true);
			onStartInputView(getCurrentInputEditorInfo(), true);
			mIsSwitchIMByLongPress = false;
			mIsSwitchBetweenQwertyBell = false;
		}

	}

	/**
	 * This is the main point where we do our initialization of the input method
	 * to begin operating on an application. At this point we have been bound to
	 * the client, and are now receiving all of the detailed information about
	 * the target of our edits.
	 */
	@Override
	public void onStartInput(EditorInfo attribute, boolean restarting) {
		super.onStartInput(attribute, restarting);
		setCandidatesViewShown(true);
		String settingRegion = getImeCfgString("pref_traditional_chinese_habit");
		// Uses contains, not equals, so data is reloaded only when the stored region does not
		// contain the new setting; for example, stored HK with setting TW reloads the Taiwan data.
		if (!mCurrentRegion.contains(settingRegion)) {
			mCurrentRegion = settingRegion;
			if (mCurrentRegion.contains("HK")) {
				mDecoderService.reLoadData(getAssets(), "hongkong.data");
			} else if (mCurrentRegion.contains("TW")) {
				mDecoderService.reLoadData(getAssets(), "taiwan.data");
			} else {
				mDecoderService.reLoadData(getAssets(), "hongkong.data");
			}
		}
		// Resets the decoder input state on every start, whether or not data was reloaded.
		mDecoderService.reinitIM();
		
		// The timers are created after their popups, so a non-null timer means its popup exists
		// too.
		if (mComposingWindowTimer != null) {
			mComposingWindowTimer.cancelShowing();
			mComposingWindow.dismiss();
		}
		if (mCoinWindowTimer != null) {
			mCoinWindowTimer.cancelShowing();
			mCoincidingWindow.dismiss();
		}
		// Input always starts with the candidate bar hidden; onKey or a candidate choice reveals
		// it.
		setCandidatesViewShown(false);
	}

	@Override
	public void onConfigurationChanged(Configuration conf) {
		super.onConfigurationChanged(conf);
		if (conf.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {

		}
	}

	@Override
	public View onCreateInputView() {
		// Builds the keyboard view and the coinciding popup, using mCurrentKeyboard as set by the
		// last setInputMode.
		mInputView = (KeyboardView) getLayoutInflater().inflate(
				R.layout.keyboard, null);
		// set keyboard
		mInputView.setKeyboard(mCurrentKeyboard);
		mInputView.setOnKeyboardActionListener(this);

		mCoincidingCon = (CoincidingInfoContainer) getLayoutInflater()
				.inflate(R.layout.coinciding_container, null);
		mCoincidingBalloon = new BalloonHint(this, mInputView, 0);

		mCoincidingBalloon.setBalloonBackground(getResources().getDrawable(
				R.drawable.candidate_balloon_bg));
		mCoincidingCon
				.init(mDecoderService, mCoincidingBalloon, GBIme.this);
		// A popup still showing from an earlier view is dismissed before the field is replaced, so
		// no window is left on screen without a reference.
		if (mCoincidingWindow != null && mCoincidingWindow.isShowing()
				&& mCoinWindowTimer != null) {
			mCoinWindowTimer.cancelShowing();
			mCoincidingWindow.dismiss();
		}
		mCoincidingWindow = new PopupWindow(GBIme.this);
		// With clipping off, the popup may extend past the screen edges; INPUT_METHOD_NOT_NEEDED
		// keeps it from interacting with the input method window.
		mCoincidingWindow.setClippingEnabled(false);
		mCoincidingWindow.setBackgroundDrawable(null);
		mCoincidingWindow
				.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		mCoincidingWindow.setContentView(mCoincidingCon);
		// The timer is created last, so a non-null timer implies its window is fully configured.
		mCoinWindowTimer = new CoincidingPopupTimer();
		return mInputView;
	}

	@Override
	public View onCreateCandidatesView() {
		LayoutInflater layoutInflater = getLayoutInflater();
		mCandidatesContainer = (LinearLayout) layoutInflater.inflate(R.layout.candidate_container, null);
		mCandidatesBalloon = new BalloonHint(this, mCandidatesContainer, 0);
		mCandidatesBalloon.setBalloonBackground(getResources().getDrawable(R.drawable.candidate_balloon_bg));		
		// The first child of the candidate layout is cast to the container, which receives the
		// decoder, this service as listener, and the balloon.
		mCandInfoCon = (CandidateInfoContainer)mCandidatesContainer.getChildAt(0);
		mCandInfoCon.init(mDecoderService, this, mCandidatesBalloon);
		mCandInfoCon.getCandidateInfoView().onMeasure(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		
		mComposingCon = (LinearLayout)layoutInflater.inflate(R.layout.composing_container, null);
		mComposingView = (ComposingView) mComposingCon.getChildAt(0);
		mComposingView.setDecoderService(mDecoderService);

		// Same replace-and-dismiss pattern as the coinciding popup in onCreateInputView.
		if (mComposingWindow != null && mComposingWindow.isShowing()) {
			mComposingWindowTimer.cancelShowing();
			mComposingWindow.dismiss();
		}

		mComposingWindow = new PopupWindow(GBIme.this);
		mComposingWindow.setClippingEnabled(false);

		mComposingWindow.setBackgroundDrawable(null);
		mComposingWindow
				.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		mComposingWindow.setContentView(mComposingCon);

		mComposingWindowTimer = new ComposingPopupTimer();
		// The bar starts hidden until input produces candidates.
		setCandidatesViewShown(false);

		return mCandidatesContainer;
	}

	/**
	 * This is called when the input view is being shown and input has started
	 * on a new editor. This will always be called after
	 * {@link #onStartInput(EditorInfo, boolean)}, allowing you to do your
	 * general setup there and just view-specific setup here.
	 */
	@Override
	public void onStartInputView(EditorInfo info, boolean restarting) {
		super.onStartInputView(info, restarting);

		// Settings are reread on every view start, so a change applies to the next field.
		mMotoSettingVibratorOn = getImeCfgBool("ime_config_vibrate");
		mMotoSettingSoundOn = getImeCfgBool("ime_config_sound");
		// Resets the keyboard and decoder, then reattaches the keyboard, which setInputMode may
		// have replaced since onCreateInputView.
		mCurrentKeyboard.resetKeyboard();
		mDecoderService.reinitIM();
		mInputView.setKeyboard(mCurrentKeyboard);
		mInputView.setPreviewEnabled(mPreviewEnabled);
		// closing() dismisses any key preview or popup keyboard left from the previous field.
		mInputView.closing();
		mCandInfoCon.getCandidateInfoView().reset();
		setCandidatesViewShown(false);
	}

	@Override
	public void onFinishInputView(boolean finishingInput) {
		super.onFinishInputView(finishingInput);
		// dismiss the floating windows.
		if (mComposingWindowTimer != null) {
			mComposingWindowTimer.cancelShowing();
			mComposingWindow.dismiss();
		}
		if (mCoinWindowTimer != null) {
			mCoinWindowTimer.cancelShowing();
			mCoincidingWindow.dismiss();
		}
	}

	@Override
	public void onFinishInput() {
		// Each timer and window is checked on its own, so this works whether or not the views have
		// been created.
		super.onFinishInput();
		if (mComposingWindowTimer != null) {
			mComposingWindowTimer.cancelShowing();
		}
		if (mComposingWindow != null) {
			mComposingWindow.dismiss();
		}
		if (mCoinWindowTimer != null) {
			mCoinWindowTimer.cancelShowing();
		}
		if (mCoincidingWindow != null) {
			mCoincidingWindow.dismiss();
		}
	}

	/**
	 * handles the physical key event. the physical key is mapped to a GB key
	 * which is handled in 'onKey': it is sent into the decoder and the next
	 * screen string is committed to the main app.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Editors whose input class is TYPE_NULL get default handling, and nothing is decoded for
		// them.
		int inputType = getCurrentInputEditorInfo().inputType
				& EditorInfo.TYPE_MASK_CLASS;
		if (inputType == EditorInfo.TYPE_NULL) {
			return super.onKeyDown(keyCode, event);
		}

		/*
		 * while there is input, the D-pad keys are used to move through and
		 * choose the candidates.
		 */
		if (keyCode >= KeyEvent.KEYCODE_DPAD_UP
				&& keyCode <= KeyEvent.KEYCODE_DPAD_CENTER) {
			// Up, down, left, right and center are consecutive key codes, so one range test covers
			// all five; handleDPADAction returns false with no input, letting them fall through to
			// mapping.
			if (handleDPADAction(keyCode))
				return true;
		}

		try {
			// phyKeyToGBKey throws NoSuchGBKeyException for keys the keyboard doesn't map; mapped
			// keys go through onKey with no alternative codes, and the event is consumed.
			int nKey = mCurrentKeyboard.phyKeyToGBKey(keyCode, event);
			onKey(nKey, null);
			ret = true;
		} catch (NoSuchGBKeyException e) {
			// For an unmapped key, a first Back press (repeat count 0) closes both popups before
			// default handling; held-key repeats skip the dismiss.
			boolean isBackKey = (event.getKeyCode() == KeyEvent.KEYCODE_BACK);
			boolean isFirstPress = (event.getRepeatCount() == 0);
			if (isBackKey && isFirstPress) {
				if (mComposingWindowTimer != null) {
					mComposingWindowTimer.cancelShowing();
					mComposingWindow.dismiss();
				}
				if (mCoinWindowTimer != null) {
					mCoinWindowTimer.cancelShowing();
					mCoincidingWindow.dismiss();
				}
			}
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	private boolean handleDPADAction(int keyCode) {
		// Once input is active, returns true and consumes each of the five D-pad codes even when
		// the page or cursor cannot move; with NO_INPUT it returns false.
		InputMethodState state = mDecoderService.getInputMethodState();
		boolean ret = false;

		if (state == InputMethodState.NO_INPUT)
			return ret;
		CandidateInfoContainer candInfoCon = mCandInfoCon;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			if (candInfoCon.canTurnPrevPage())
				candInfoCon.turnPrevPage();
			ret = true;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (candInfoCon.canTurnNextPage())
				candInfoCon.turnNextPage();
			ret = true;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT: {
			// When activeCursorLeft returns false, the last candidate becomes active; with 5
			// candidates, that is index 4.
			if (candInfoCon.activeCursorLeft() == false) {
				int candListSize = candInfoCon.getCandidateInfoView()
						.getCandListSize();
				candInfoCon.getCandidateInfoView().setActiveCandidate(
						candListSize - 1);
			}
			ret = true;
			break;
		}
		case KeyEvent.KEYCODE_DPAD_RIGHT: {
			candInfoCon.activeCurseRight();
			ret = true;
			break;
		}
		case KeyEvent.KEYCODE_DPAD_CENTER: {
			// Center selects the active candidate through the same path as a touch selection.
			CandidateInfo candInfo = candInfoCon.getCandidateInfoView()
					.getActiveCandidate();
			if (candInfo != null)
				onChooseCandInfo(candInfo);
			ret = true;
			break;
		}
		}
		return ret;
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		// Special codes come first: some commit or switch and return, and the rest fall through to
		// the shared tail that commits decoder output and refreshes the candidate bar and popups.
		if (primaryCode == GBKey.KEY_SPACE) { // space
			boolean isInput = mDecoderService.getInputMethodState() != InputMethodState.NO_INPUT;
			if (!isInput) {
				getCurrentInputConnection().commitText(" ", 1);
				return;
			} else {
				// With input but no active candidate, a literal space is committed; otherwise the
				// candidate is selected and the tail commits any resulting text.
				CandidateInfo info = mCandInfoCon.getCandidateInfoView()
						.getActiveCandidate();
				if (info == null) {
					getCurrentInputConnection().commitText(" ", 1);
					return;
				} else {
					mDecoderService.selectCandidateInfo(info);
				}
			}
		} else if (primaryCode == GBKey.KEY_ENTER) { // enter
			// Enter commits the raw composing string and resets the decoder, except in stroke
			// mode; stroke mode and an empty string go to candidate selection or a newline.
			String composingString = mDecoderService.getComposingString();
			if (composingString != null && composingString.length() > 0
					&& mDecoderService.getInputMode() != GBInputMode.Chn_Stroke) {
				// commit the composing string to the main app.
				InputConnection ic = getCurrentInputConnection();
				ic.commitText(composingString, 1);
				mDecoderService.reinitIM();
			} else {
				boolean isInput = mDecoderService.getInputMethodState() != InputMethodState.NO_INPUT;
				CandidateInfo info = mCandInfoCon.getCandidateInfoView()
						.getActiveCandidate();
				if (!isInput || info == null) {
					sendKeyChar('\n');
					return;
				} else {
					mDecoderService.selectCandidateInfo(info);
				}
			}
		} else if (GBKey.IsPunctuationKey(primaryCode)) {
			// The punctuation code is cast to char and committed directly, bypassing the decoder.
			getCurrentInputConnection().commitText(
					String.valueOf((char) primaryCode), 1);
			return;
		} else if (primaryCode == GBKey.KEY_TO_9_PHONETIC) {
			// Sets the flag that setInputMode reads to restart input on the new layout.
			switchInputMethod("switchbutton");
			mIsSwitchBetweenQwertyBell = true;
			return;
		} else if (primaryCode == GBKey.KEY_TO_26_PHONETIC) {
			switchInputMethod("switchbutton");
			mIsSwitchBetweenQwertyBell = true;
			return;
		} else if (primaryCode == 4108) { // next language
			// Finishes the view and restarts input on the same editor; this branch has no return,
			// so the shared tail below runs as well.
			switchInputMethod("nextlanguage");
			onFinishInputView(true);
			onStartInput(getCurrentInputEditorInfo(), true);
			onStartInputView(getCurrentInputEditorInfo(), true);
		} else if (primaryCode == GBKey.KEY_TO_MOTO_BELLPAD_TAP) {
			// Each of these branches switches to a named layout, restarts input and view on the
			// current editor, and returns before the shared tail.
			switchInputMethod("bellpad:en:tap");
			onFinishInputView(true);
			onStartInput(getCurrentInputEditorInfo(), true);
			onStartInputView(getCurrentInputEditorInfo(), true);
			return;
		} else if (primaryCode == GBKey.KEY_TO_MOTO_BELLPAD_ITAP) {
			switchInputMethod("bellpad:en:itap");
			onFinishInputView(true);
			onStartInput(getCurrentInputEditorInfo(), true);
			onStartInputView(getCurrentInputEditorInfo(), true);
			return;
		} else if (primaryCode == GBKey.KEY_TO_MOTO_EMOTION) {
			switchInputMethod("bellpad:en:emotion");
			onFinishInputView(true);
			onStartInput(getCurrentInputEditorInfo(), true);
			onStartInputView(getCurrentInputEditorInfo(), true);
			return;
		} else if (primaryCode == GBKey.KEY_TO_MOTO_NUMERIC) {
			switchInputMethod("bellpad:en:number");
			onFinishInputView(true);
			onStartInput(getCurrentInputEditorInfo(), true);
			onStartInputView(getCurrentInputEditorInfo(), true);
			return;
		} else if (primaryCode == GBKey.KEY_TO_MOTO_SYMBOL) {
			switchInputMethod("bellpad:en:symbol");
			onFinishInputView(true);
			onStartInput(getCurrentInputEditorInfo(), true);
			onStartInputView(getCurrentInputEditorInfo(), true);
			return;
		}
		/*
		 * the following code is for globle key handling. it means these keys
		 * will take work all the time, whatever the input state is.
		 */
		else if (primaryCode == GBKey.KEY_MOTO_CHEN_SWITCH) {
			switchInputMethod("nextlanguage");
			onFinishInputView(true);
			onStartInput(getCurrentInputEditorInfo(), true);
			onStartInputView(getCurrentInputEditorInfo(), true);
			return;
		} else if (primaryCode == GBKey.KEY_MOTO_CHN_SWITCHER) {
			onPopupSwitchIM();
			return;
		} else {
			// 4115 (delete) is still accepted when the composing string is full
			if (mDecoderService.getComposingString().length() >= MAX_COMPOSING_LENGTH
					&& primaryCode != GBKey.KEY_BACK) {
				// composing string is too long: show a warning.
				mUIHandler.removeMessages(MESSAGE_SHOW_TOAST_COMPOSING_TOO_LONG);
				mUIHandler.sendMessageDelayed(mUIHandler
						.obtainMessage(MESSAGE_SHOW_TOAST_COMPOSING_TOO_LONG),
						500);
				return;
			}

			boolean result = mDecoderService.sendKey(primaryCode);
			if (!result) {
				// the code isn't defined, so just send it to the main app.
				int virtualKey = GBKey.virtualToPhysicalKey(primaryCode);
				InputConnection ic = getCurrentInputConnection();
				ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, virtualKey));
				ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, virtualKey));
				return;
			}
		}
		// Ready text is committed before the UI refresh, so the editor and the candidate display
		// stay in step.
		boolean canUp = mDecoderService.canUpScreen();
		if (canUp) {
			InputConnection ic = getCurrentInputConnection();
			String str = mDecoderService.getUpScreenText();
			ic.commitText(str, 1);
		}
		// The popups require exactly the INPUT state, while the candidate bar below shows in any
		// state except NO_INPUT.
		if (mCurrentInputMethod.hasCoincidingView()
				&& mDecoderService.getInputMethodState() == InputMethodState.INPUT) {
			mCoinWindowTimer.postShowFloatingWindow();
		} else {
			mCoinWindowTimer.cancelShowing();
			mCoincidingWindow.dismiss();
		}
		if (mCurrentInputMethod.hasCandInfoView()
				&& mDecoderService.getInputMethodState() != InputMethodState.NO_INPUT) {
			mCandInfoCon.showCandidadtes();
			setCandidatesViewShown(true);
		} else {
			setCandidatesViewShown(false);
		}
		if (mCurrentInputMethod.hasComposingView()
				&& mDecoderService.getInputMethodState() == InputMethodState.INPUT) {
			mComposingWindowTimer.postShowFloatingWindow();
		} else {
			mComposingWindowTimer.cancelShowing();
			mComposingWindow.dismiss();
		}
	}

	@Override
	public void onPress(int primaryCode) {

		// Feedback is queued 50 ms later; removing pending messages first means rapid presses
		// replace one another instead of piling up.
		Handler handler = mUIHandler;
		if (mMotoSettingVibratorOn) {
			handler.removeMessages(MESSAGE_PLAY_VIBRATOR);
			handler
					.sendMessageDelayed(
							handler.obtainMessage(MESSAGE_PLAY_VIBRATOR), 50);
		}
		if (mMotoSettingSoundOn) {
			// A fresh Message carries the key code in arg1 for the sound case of the handler.
			Message message = new Message();
			message.what = MESSAGE_PLAY_SOUND;
			message.arg1 = primaryCode;
			handler.removeMessages(MESSAGE_PLAY_SOUND);
			handler.sendMessageDelayed(message, 50);
		}

	}

	/**
	 * These listener callbacks take no action.
	 */
	@Override
	public void onRelease(int primaryCode) {

	}

	@Override
	public void onText(CharSequence text) {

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

	@Override
	public void onChooseCandInfo(CandidateInfo info) {
		// Mirrors the tail of onKey after a selection, but posts the coinciding popup whenever the
		// method has that view, without the INPUT state test that onKey applies.
		mDecoderService.selectCandidateInfo(info);
		// commit if has.
		if (mDecoderService.canUpScreen()) {
			InputConnection ic = getCurrentInputConnection();
			String str = mDecoderService.getUpScreenText();
			ic.commitText(str, 1);
		}
		// update ui.
		if (mCurrentInputMethod.hasCandInfoView()
				&& mDecoderService.getInputMethodState() != InputMethodState.NO_INPUT) {
			mCandInfoCon.showCandidadtes();
			setCandidatesViewShown(true);
		} else {
			setCandidatesViewShown(false);
		}
		if (mCurrentInputMethod.hasComposingView()
				&& mDecoderService.getInputMethodState() == InputMethodState.INPUT) {
			mComposingWindowTimer.postShowFloatingWindow();
		} else {
			mComposingWindowTimer.cancelShowing();
			mComposingWindow.dismiss();
		}
		boolean hasCoinView = mCurrentInputMethod.hasCoincidingView();
		if (hasCoinView) {
			mCoinWindowTimer.postShowFloatingWindow();
		}
	}

	@Override
	public void onChooseCoincidingInfo(CoincidingInfo info) {
		// The composing popup is posted without a state check, and the candidate bar visibility
		// follows the boolean from showCandidadtes.
		mDecoderService.selectCoincidingInfo(info);
		mComposingWindowTimer.postShowFloatingWindow();
		boolean showCands = mCandInfoCon.showCandidadtes();
		mCandInfoCon.invalidate();
		setCandidatesViewShown(showCands);
	}

	// compute short cut component and punctuation mark.
	private void onDrowShortCutStroke() {
		InputMethodState state = mDecoderService.getInputMethodState();
		if (state != InputMethodState.INPUT) {
			((Bihua9Keyboard) mCurrentKeyboard).setPunctuation();
		} else {
			// Fills four shortcut slots, indexes 0 to 3, from the decoder's components; the cast
			// requires the current keyboard to be a Bihua9Keyboard.
			for (int i = 0; i < 4; i++) {
				((Bihua9Keyboard) mCurrentKeyboard)
						.setShortcutStroke(mDecoderService.getComponentByIndex(i), i);
			}
		}
		mInputView.closing();
	}

	public void onPopupSwitchIM() {
		popupInputModeDlg();
		// The flag is set after the dialog opens, so the next setInputMode restarts input.
		mIsSwitchIMByLongPress = true;

	}

	@Override
	public void onComputeInsets(InputMethodService.Insets outInsets) {
		super.onComputeInsets(outInsets);
		if (!isFullscreenMode()) {
			// Outside fullscreen, the content top is set to the visible top, so the app's content
			// area ends above the candidate bar and keyboard.
			outInsets.contentTopInsets = outInsets.visibleTopInsets;
		}
	}

	@Override
	public boolean onEvaluateFullscreenMode() {
		// Fullscreen only in landscape; a null Resources or Configuration leaves it off.
		boolean fullscreenmode = false;
		Resources res = getResources();
		if (res != null) {
			Configuration cfg = res.getConfiguration();
			if (cfg != null) {
				if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE)
					fullscreenmode = true;
			}
		}

		return fullscreenmode;
	}

	private void updateIcon(int inputType) {
		int icon = 0;
		switch (inputType) {
		case GBInputMode.Chn_BoPoMoFo:
			icon = R.drawable.status_chinese_input;
			break;
		case GBInputMode.Chn_CangJie:
			icon = R.drawable.status_chinese_input;
			break;
		default:
			icon = R.drawable.status_chinese_input;
			break;
		}
		// The status icon is shown only when onEvaluateInputViewShown returns false; otherwise it
		// is hidden.
		if (!onEvaluateInputViewShown())
			showStatusIcon(icon);
		else
			hideStatusIcon();
	}

	/**
	 * A Handler that is also its own Runnable: posting itself defers the show to the message
	 * queue, and removeCallbacks(this) cancels a pending show.
	 */
	private class CoincidingPopupTimer extends Handler implements Runnable {
		void postShowFloatingWindow() {
			// The result of showCoinciding decides whether the window is posted or cancelled.
			boolean isShow = mCoincidingCon.showCoinciding();
			if (isShow) {
				post(this);
			} else {
				cancelShowing();
			}
		}

		void cancelShowing() {
			if (mCoincidingWindow != null
					&& mCoincidingWindow.isShowing()) {
				mCoincidingWindow.dismiss();
			}
			removeCallbacks(this);
		}

		@Override
		public void run() {
			boolean isShowing = mCoincidingWindow.isShowing();
			if (!isShowing) {
				// Sized to the keyboard view's height plus 5 and the dimension width plus 4, then
				// placed at bottom-left with offsets -4 and -5; a 300 px keyboard and a 120 px
				// dimension give 124 by 305.
				int height = mInputView.getHeight();
				int width = getResources().getDimensionPixelSize(
						R.dimen.coinciding_container_zhuyin_9_width);
				mCoincidingWindow.setWidth(width + 4);
				mCoincidingWindow.setHeight(height + 5);
				mCoincidingWindow.showAtLocation(mInputView, Gravity.BOTTOM
						| Gravity.LEFT, -4, -5);

			} else {
				// When already showing, the window only moves back to the same offsets and keeps
				// its size.
				mCoincidingWindow.update(-4, -5, mCoincidingWindow
						.getWidth(), mCoincidingWindow.getHeight());
			}
		}
	};

	private class ComposingPopupTimer extends Handler implements Runnable {
		/**
		 * Reused buffer for getLocationInWindow, so each run avoids a new allocation.
		 */
		private int[] mParentLocation = new int[2];

		/**
		 * Measures the composing view at wrap content and sizes the popup to it before posting, so
		 * run works with the current height.
		 */
		void postShowFloatingWindow() {
			mComposingView.invalidate();
			mComposingView.onMeasure(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mComposingWindow.setWidth(mComposingView.getMeasuredWidth());
			mComposingWindow.setHeight(mComposingView.getMeasuredHeight());
			post(this);
		}

		void cancelShowing() {
			if (mComposingWindow != null && mComposingWindow.isShowing()) {
				mComposingWindow.dismiss();
			}
			removeCallbacks(this);
		}

		@Override
		public void run() {
			// Places the popup just above the candidate container: left at its x, top at its y
			// minus the popup height; a container at (0, 400) with a 40 px popup gives (0, 360).
			mCandInfoCon.getLocationInWindow(mParentLocation);
			boolean isShowing = mComposingWindow.isShowing();
			if (!isShowing) {
				mComposingWindow.showAtLocation(mCandInfoCon, Gravity.TOP
						| Gravity.LEFT, mParentLocation[0], mParentLocation[1]
						- mComposingWindow.getHeight());
			} else {
				mComposingWindow.update(mParentLocation[0], mParentLocation[1]
						- mComposingWindow.getHeight(), mComposingWindow
						.getWidth(), mComposingWindow.getHeight());
			}
		}
	}

}
