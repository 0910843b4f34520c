/*
 * Stand-in for the MIMS switcher, the host input method that loads this plug-in; the real one
 * can't be had. It answers the plug-in's settings from a plain map, creates GBIme, attaches itself
 * with its ISwitcher binder, sets the input mode through the IMimsBase the plug-in hands back,
 * forwards the service calls, and records what the plug-in asks of it. Its editor is a plain
 * Editable that receives the committed text and the keys sent to it.
 */
package com.motorola.inputmethod.switcher;

import android.inputmethodservice.InputMethodService;
import android.os.RemoteException;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.motorola.inputmethod.base.IMimsBase;
import com.motorola.inputmethod.base.ISwitcher;
import com.oblaren.gbime.GBIme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MimsSwitcher extends InputMethodService {
	/** The switcher's settings, read by the plug-in through ISwitcher. */
	public final Map<String, Object> settings = new HashMap<String, Object>();
	/** What the plug-in asked of the switcher, in order. */
	public final List<String> calls = new ArrayList<String>();

	private GBIme mIme;
	private IMimsBase mBase;
	private EditorInfo mEditorInfo;
	private InputConnection mEditor;
	private boolean mCandidatesShown;
	private View mCandidatesView;

	private final ISwitcher.Stub mBinder = new ISwitcher.Stub() {
		public void setIMimsBase(IMimsBase base) {
			mBase = base;
		}

		public boolean iIsKeyEnabled(int keyCode) {
			return true;
		}

		public int iGetInputMethodCfgInt(String key) {
			Object v = settings.get(key);
			return v instanceof Integer ? (Integer) v : 0;
		}

		public boolean iGetInputMethodCfgBool(String key) {
			return Boolean.TRUE.equals(settings.get(key));
		}

		public String iGetInputMethodCfgString(String key) {
			Object v = settings.get(key);
			return v instanceof String ? (String) v : null;
		}

		public long[] iGetVibratePattern() {
			return new long[] { 0, 50 };
		}

		public boolean iSupportCandybar() {
			return false;
		}

		public boolean iIsOMSPlatform() {
			return false;
		}

		public void iImplPopupInputModeDlg(String from) {
			calls.add("popupInputModeDlg");
		}

		public void iSelectLayout(String from) {
			calls.add("selectLayout");
		}

		public int iGetMetaState(int flag) {
			return 0;
		}
	};

	/**
	 * Creates the plug-in, which reads the region setting here, so settings are set before.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		mIme = new GBIme();
		mIme.attachSwitcher(this, this, mBinder);
		mIme.onCreate();
	}

	public GBIme getPlugin() {
		return mIme;
	}

	public void setInputMode(String id) throws RemoteException {
		mBase.iSetInputMode(id);
	}

	/**
	 * Starts input on a new, empty text editor and shows the plug-in's views.
	 */
	public void startInput() {
		mEditorInfo = new EditorInfo();
		mEditorInfo.inputType = InputType.TYPE_CLASS_TEXT;
		mEditor = new Editor(new View(this));
		onStartInput(mEditorInfo, false);
		setInputView(onCreateInputView());
		setCandidatesView(onCreateCandidatesView());
		onStartInputView(mEditorInfo, false);
	}

	@Override
	public void onStartInput(EditorInfo attribute, boolean restarting) {
		mIme.onStartInput(attribute, restarting);
	}

	@Override
	public View onCreateInputView() {
		return mIme.onCreateInputView();
	}

	@Override
	public View onCreateCandidatesView() {
		return mIme.onCreateCandidatesView();
	}

	@Override
	public void onStartInputView(EditorInfo info, boolean restarting) {
		mIme.onStartInputView(info, restarting);
	}

	@Override
	public void onFinishInput() {
		mIme.onFinishInput();
	}

	public String getEditorText() {
		return ((Editor) mEditor).getEditable().toString();
	}

	public View getCandidatesView() {
		return mCandidatesView;
	}

	@Override
	public void setCandidatesView(View view) {
		mCandidatesView = view;
		super.setCandidatesView(view);
	}

	public boolean isCandidatesShown() {
		return mCandidatesShown;
	}

	@Override
	public InputConnection getCurrentInputConnection() {
		// Returns the Editor made by startInput(), or null before it has run; InputMethodService
		// returns the connection of the bound editor.
		return mEditor;
	}

	@Override
	public EditorInfo getCurrentInputEditorInfo() {
		return mEditorInfo;
	}

	@Override
	public void switchInputMethod(String id) {
		// Only records the request, where InputMethodService would ask the system to switch input
		// methods.
		calls.add("switchInputMethod " + id);
	}

	@Override
	public void setCandidatesViewShown(boolean shown) {
		// Only keeps the flag, where InputMethodService would show or hide the candidates view.
		mCandidatesShown = shown;
	}

	@Override
	public void sendKeyChar(char c) {
		// Always commits the character as text, unlike InputMethodService.sendKeyChar, which sends
		// a newline as an Enter key or editor action and digits as key events.
		mEditor.commitText(String.valueOf(c), 1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mIme.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	/** The text field: keys sent to it are typed into it, and DEL deletes before the cursor. */
	private static class Editor extends BaseInputConnection {
		Editor(View view) {
			super(view, true);
		}

		@Override
		public boolean sendKeyEvent(KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
					deleteSurroundingText(1, 0);
				} else if (event.getUnicodeChar() != 0) {
					commitText(String.valueOf((char) event.getUnicodeChar()), 1);
				}
			}
			return true;
		}
	}
}
