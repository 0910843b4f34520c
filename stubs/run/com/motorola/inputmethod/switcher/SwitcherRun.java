/*
 * Start command of the input method (see README): runs GBIme in the switcher stand-in under
 * Robolectric, this program's Android, types a key sequence and prints what is shown.
 *   mvn -q test -Dtest=SwitcherRun -Dmode=qwerty:zh:zhuyin -Dkeys="su c0 w0 space" [-Dregion=HK]
 *       [-Dsettings=ime_config_sound=true,...]
 * A step is a soft key code (12555), space, enter or del (soft keys), c<n> (move to candidate n
 * with the D-pad and choose it), w<n> (touch coinciding word n) or letters typed on the hard
 * keyboard (su).
 */
package com.motorola.inputmethod.switcher;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Button;

import com.oblaren.gbime.CandidateInfoView;
import com.oblaren.gbime.CoincidingInfoContainer;
import com.oblaren.gbime.ComposingView;
import com.oblaren.gbime.GBIme;
import com.oblaren.gbime.R;
import com.oblaren.gbime.engine.GBDecoderService;
import com.oblaren.gbime.engine.GBKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwitcherRun {
	@Test
	public void run() throws Exception {
		MimsSwitcher s = start(System.getProperty("region", "TW"), System.getProperty("settings", ""));
		String mode = System.getProperty("mode", "qwerty:zh:zhuyin");
		try {
			s.setInputMode(mode);
		} catch (Error e) {
			System.out.println("mode " + mode + ": " + e);
			return;
		}
		s.startInput();
		System.out.println("mode " + mode + ": keyboard " + GBIme.mCurrentKeyboard.getClass().getSimpleName()
				+ " with " + GBIme.mCurrentKeyboard.getKeys().size() + " keys");
		for (String step : System.getProperty("keys", "").trim().split("\\s+")) {
			if (step.length() > 0) {
				step(s, step);
				System.out.println(step + " -> " + show(s));
			}
		}
	}

	/** Creates the switcher with the region and other settings ("key=value,..."), loading GBIme. */
	public static MimsSwitcher start(String region, String settings) {
		ServiceController<MimsSwitcher> c = Robolectric.buildService(MimsSwitcher.class);
		MimsSwitcher s = c.get();
		s.settings.put("pref_traditional_chinese_habit", region);
		for (String kv : settings.split(",")) {
			String[] p = kv.split("=", 2);
			if (p.length == 2) {
				s.settings.put(p[0], p[1].equals("true") || p[1].equals("false") ? (Object) Boolean.valueOf(p[1]) : p[1]);
			}
		}
		c.create();
		return s;
	}

	public static void step(MimsSwitcher s, String step) {
		GBIme ime = s.getPlugin();
		int code = step.equals("space") ? GBKey.KEY_SPACE : step.equals("enter") ? GBKey.KEY_ENTER
				: step.equals("del") ? GBKey.KEY_BACK : step.matches("\\d+") ? Integer.parseInt(step) : 0;
		if (code != 0) {
			ime.onPress(code);
			ime.onKey(code, new int[] { code });
			ime.onRelease(code);
		} else if (step.matches("c\\d+")) {
			for (int i = Integer.parseInt(step.substring(1)); i > 0; i--) {
				key(s, KeyEvent.KEYCODE_DPAD_RIGHT);
			}
			key(s, KeyEvent.KEYCODE_DPAD_CENTER);
		} else if (step.matches("w\\d+")) {
			Button b = coincidingButtons(s).get(Integer.parseInt(step.substring(1)));
			long t = SystemClock.uptimeMillis();
			((CoincidingInfoContainer) find(b.getRootView(), CoincidingInfoContainer.class))
					.onTouch(b, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		} else {
			for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(step.toCharArray())) {
				if (e.getAction() == KeyEvent.ACTION_DOWN && e.getKeyCode() != KeyEvent.KEYCODE_SHIFT_LEFT) {
					s.onKeyDown(e.getKeyCode(), e);
				}
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void key(MimsSwitcher s, int keyCode) {
		s.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	/** What is shown: the composing window, the candidate row, the coinciding window, the editor. */
	public static String show(MimsSwitcher s) {
		return "composing=" + (shown(ComposingView.class) != null ? GBDecoderService.getComposingString() : "")
				+ " candidates=" + candidates(s) + " coinciding=" + coinciding(s)
				+ " editor=\"" + s.getEditorText() + "\" switcher=" + s.calls;
	}

	public static List<String> candidates(MimsSwitcher s) {
		List<String> texts = new ArrayList<String>();
		if (s.isCandidatesShown()) {
			CandidateInfoView v = (CandidateInfoView) s.getCandidatesView().findViewById(R.id.candidate_view);
			Object active = v.getActiveCandidate();
			int activeIndex = 0;
			for (int i = 0; i < v.getCandListSize(); i++) {
				v.setActiveCandidate(i);
				activeIndex = v.getActiveCandidate() == active ? i : activeIndex;
				texts.add(v.getActiveCandidate().getText());
			}
			v.setActiveCandidate(activeIndex);
		}
		return texts;
	}

	public static List<String> coinciding(MimsSwitcher s) {
		List<String> texts = new ArrayList<String>();
		for (Button b : coincidingButtons(s)) {
			if (b.getText().length() > 0) {
				texts.add(b.getText().toString());
			}
		}
		return texts;
	}

	private static List<Button> coincidingButtons(MimsSwitcher s) {
		List<Button> buttons = new ArrayList<Button>();
		View con = shown(CoincidingInfoContainer.class);
		for (int i = 0; con != null && i < ((ViewGroup) con).getChildCount(); i++) {
			View v = ((ViewGroup) con).getChildAt(i);
			if (v instanceof Button) {
				buttons.add((Button) v);
			}
		}
		return buttons;
	}

	/** A view of that class in a window on screen (the popups), or null. */
	private static View shown(Class<?> cls) {
		WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
		for (String name : wm.getViewRootNames()) {
			View v = find(wm.getRootView(name), cls);
			if (v != null && v.isShown()) {
				return v;
			}
		}
		return null;
	}

	private static View find(View v, Class<?> cls) {
		if (cls.isInstance(v)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), cls);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
