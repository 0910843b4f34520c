/*
 * Drives the input method under Robolectric through the MimsSwitcher harness. start sets a region
 * and a settings string, setInputMode picks the keyboard by a mode id, and step feeds one token at
 * a time: typed keys, space, enter, del, numeric key codes, or c1 and w1, which pick a candidate
 * or coinciding entry by index, as the assertions show. Each test then checks the editor text, the
 * static composing string and the candidate or coinciding lists. The decoder and
 * GBIme.mCurrentKeyboard are static, so every test begins its own input first.
 */
package com.oblaren.gbime;

import static com.motorola.inputmethod.switcher.SwitcherRun.candidates;
import static com.motorola.inputmethod.switcher.SwitcherRun.coinciding;
import static com.motorola.inputmethod.switcher.SwitcherRun.start;
import static com.motorola.inputmethod.switcher.SwitcherRun.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;

import com.motorola.inputmethod.switcher.MimsSwitcher;
import com.oblaren.gbime.cangjie.Cangjie26Keyboard;
import com.oblaren.gbime.engine.GBDecoderService;
import com.oblaren.gbime.zhuyin.Zhuyin26Keyboard;
import com.oblaren.gbime.zhuyin.Zhuyin9Keyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GBImeTest {
	/**
	 * Starts the switcher, picks the mode and begins input, so the keys that follow reach that
	 * mode's keyboard.
	 */
	private static MimsSwitcher typing(String region, String settings, String mode) throws Exception {
		MimsSwitcher s = start(region, settings);
		s.setInputMode(mode);
		s.startInput();
		return s;
	}

	private static void steps(MimsSwitcher s, String steps) {
		// Tokens are split on single spaces, so a token never holds a space; the word space is
		// itself a token.
		for (String step : steps.split(" ")) {
			step(s, step);
		}
	}

	@Test
	public void modeIdPicksTheKeyboardAndAnUnknownIdThrows() throws Exception {
		MimsSwitcher s = start("TW", "");
		s.setInputMode("qwerty:zh:zhuyin");
		assertTrue(GBIme.mCurrentKeyboard instanceof Zhuyin26Keyboard);
		s.setInputMode("bellpad:zh:zhuyin");
		assertTrue(GBIme.mCurrentKeyboard instanceof Zhuyin9Keyboard);
		s.setInputMode("qwerty:zh:cantonesejie");
		assertTrue(GBIme.mCurrentKeyboard instanceof Cangjie26Keyboard);
		// Any Error passes because an unknown mode id is expected to fail; reaching fail() means
		// the id was accepted.
		try {
			s.setInputMode("qwerty:en:tap");
			fail();
		} catch (Error expected) {
		}
	}

	@Test
	public void zhuyinQwertyHardKeysTypeAndSpaceCommits() throws Exception {
		MimsSwitcher s = typing("TW", "", "qwerty:zh:zhuyin");
		step(s, "su");
		assertEquals("ㄋㄧ", GBDecoderService.getComposingString());
		assertEquals(Arrays.asList("你", "妳", "尼", "泥", "你好"), candidates(s));
		// c1 commits the second candidate, 妳, and the following space goes to the editor as a
		// plain space.
		steps(s, "c1 space");
		assertEquals("妳 ", s.getEditorText());
		// With nothing composing, space and the 44 key go straight to the editor; then su and c0
		// commit 你.
		steps(s, "space 44 su c0");
		assertEquals("妳  ,你", s.getEditorText());
	}

	@Test
	public void bellpadCoincidingSyllableThenAssociatedWord() throws Exception {
		MimsSwitcher s = typing("TW", "", "bellpad:zh:zhuyin");
		steps(s, "50 55");
		// The two bellpad keys are ambiguous, so the coinciding row offers both syllables; w1
		// picks ㄌㄧ and narrows the candidates to it.
		assertEquals(Arrays.asList("ㄋㄧ", "ㄌㄧ"), coinciding(s));
		step(s, "w1");
		assertEquals(Arrays.asList("李", "裡", "理"), candidates(s));
		steps(s, "w0 c0");
		assertEquals("你", s.getEditorText());
		// After the commit, the coinciding row switches to words that can follow 你.
		assertEquals(Arrays.asList("好", "們"), coinciding(s));
		steps(s, "w1 space");
		assertEquals("你們", s.getEditorText());
		// Picking the follow-on word and pressing space leaves no extra space in the editor and
		// empties the row.
		assertTrue(coinciding(s).isEmpty());
	}

	@Test
	public void cangjieCommitsAndOffersFollowingWords() throws Exception {
		MimsSwitcher s = typing("TW", "", "qwerty:zh:cantonesejie");
		step(s, "onf");
		assertEquals("人弓火", GBDecoderService.getComposingString());
		step(s, "space");
		// Space commits the first match for 人弓火, and the candidate row then offers following words
		// instead of closing.
		assertEquals(Arrays.asList("好", "們"), candidates(s));
		step(s, "c0");
		assertEquals("你好", s.getEditorText());
	}

	@Test
	public void enterSendsComposingOrNewlineAndDeleteReachesTheEditor() throws Exception {
		MimsSwitcher s = typing("TW", "", "qwerty:zh:zhuyin");
		// The first enter, with nothing composing, types a newline; the second sends the raw
		// composing ㄋㄧ as text rather than a candidate.
		steps(s, "enter su enter");
		assertEquals("\nㄋㄧ", s.getEditorText());
		// Two deletes clear the composed symbols and the third removes one character from the
		// editor, leaving "\nㄋ".
		steps(s, "su del del del");
		assertEquals("\nㄋ", s.getEditorText());
		assertFalse(s.isCandidatesShown());
	}

	@Test
	public void candidatePagesTurnWithTheDpad() throws Exception {
		MimsSwitcher s = typing("TW", "", "bellpad:zh:zhuyin");
		step(s, "50");
		CandidateInfoContainer con = (CandidateInfoContainer) s.getCandidatesView().findViewById(R.id.candidateInfo_container);
		// The single key 50 gives more than one page of candidates.
		assertTrue(con.canTurnNextPage());
		String first = candidates(s).get(0);
		s.onKeyDown(android.view.KeyEvent.KEYCODE_DPAD_DOWN, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_DPAD_DOWN));
		// DPAD_DOWN turns to the next page, so the first page's first candidate is no longer
		// listed; c0 then commits one character from the new page.
		assertFalse(candidates(s).contains(first));
		step(s, "c0");
		assertEquals(1, s.getEditorText().length());
	}

	@Test
	public void regionPicksTheDataAndAChangeReloadsIt() throws Exception {
		MimsSwitcher s = typing("HK", "", "qwerty:zh:zhuyin");
		step(s, "vu;");
		assertEquals("香", candidates(s).get(0));
		steps(s, "del del del");
		// The habit setting takes effect only when input restarts; the TW data has no candidate
		// for the same keys.
		s.settings.put("pref_traditional_chinese_habit", "TW");
		s.startInput();
		step(s, "vu;");
		assertTrue(candidates(s).isEmpty());
	}

	@Test
	public void switchKeysReachTheSwitcher() throws Exception {
		MimsSwitcher s = typing("TW", "", "qwerty:zh:zhuyin");
		// Each of the four codes, in order, must reach the switcher as one of the listed calls,
		// with nothing else recorded.
		steps(s, "36876 4150 36880 4149");
		assertEquals(Arrays.asList("switchInputMethod switchbutton", "popupInputModeDlg",
				"switchInputMethod bellpad:en:number", "switchInputMethod nextlanguage"), s.calls);
	}

	@Test
	public void tooLongComposingShowsTheToast() throws Exception {
		MimsSwitcher s = typing("TW", "", "qwerty:zh:cantonesejie");
		for (int i = 0; i < 22; i++) {
			step(s, "a");
		}
		// Twenty-two keys go past the limit; the main looper is advanced so the posted toast is
		// shown before checking that the composing string stopped at 21.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(s.getString(R.string.composing_is_too_long_text), ShadowToast.getTextOfLatestToast());
		assertEquals(21, GBDecoderService.getComposingString().length());
	}

	@Test
	public void vibrationFollowsTheSwitcherSetting() throws Exception {
		Vibrator v = (Vibrator) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		MimsSwitcher s = typing("TW", "ime_config_vibrate=false", "qwerty:zh:zhuyin");
		step(s, "50");
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		// With vibration off in the settings string, nothing vibrates even after a full second.
		assertFalse(shadowOf(v).isVibrating());
		s = typing("TW", "ime_config_vibrate=true", "qwerty:zh:zhuyin");
		step(s, "50");
		// Only 60 ms are run, so the vibration started by the key is still running when checked.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(60));
		assertTrue(shadowOf(v).isVibrating());
	}
}
