/*
 * Tests the settings screen and the help page under Robolectric against the app's default shared
 * preferences. A test seeds preferences, calls open() to build the activity, and acts on
 * preferences found by their resource-string keys. It then checks the result after
 * controller.pause(), in a dialog or in a toast. The controller field ties open() to close(), so
 * every test must call open() once before close() runs.
 */
package com.oblaren.gbime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.oblaren.gbime.help.GBHelpActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	private ActivityController<SettingsActivity> controller;

	/** Opens the screen; it is closed after the test, which releases Settings. */
	private SettingsActivity open() {
		// setup() takes the activity through create, start and resume, so the screen has already
		// loaded the seeded preferences when the test reads them.
		controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		return controller.get();
	}

	@After
	public void close() {
		// Runs after every test, so a test that never called open() would fail here on a null
		// controller.
		controller.destroy();
	}
	private static SharedPreferences prefs() {
		// The raw keys the tests write ("mars", "KeyboardType", "Sound") are assumed to be the
		// strings behind the R.string keys looked up through find(); the assertions only hold if
		// they match.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static Preference find(SettingsActivity a, int key) {
		return a.getPreferenceScreen().findPreference(a.getString(key));
	}

	@Test
	public void showsTheStoredValuesAndWritesChangesBackOnPause() {
		// Seeded before open() so that the screen starts from these values rather than from its
		// defaults.
		prefs().edit().putBoolean("mars", true).putString("KeyboardType", "26").commit();
		SettingsActivity a = open();
		assertTrue(((CheckBoxPreference) find(a, R.string.setting_mars_switch_key)).isChecked());
		ListPreference keyboard = (ListPreference) find(a, R.string.setting_keyboardtype_key);
		assertEquals("26", keyboard.getValue());
		keyboard.setValue("9");
		((CheckBoxPreference) find(a, R.string.setting_mars_switch_key)).setChecked(false);
		// The changes made above are checked only after pause, both in Settings' own value and in
		// the stored preference file.
		controller.pause();
		assertEquals("9", Settings.getKeyboardType());
		assertEquals("9", prefs().getString("KeyboardType", null));
		// The default passed here is true, so a key that was never written would fail the check
		// instead of passing it.
		assertFalse(prefs().getBoolean("mars", true));
	}

	@Test
	public void aboutOpensTheAboutDialog() {
		SettingsActivity a = open();
		// The click gets the preference screen as its argument, and the result is read back as the
		// newest AlertDialog, whose message must equal the about string.
		find(a, R.string.setting_help_about_key).performClick(a.getPreferenceScreen());
		assertEquals(a.getString(R.string.setting_help_about_message),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void keySoundTurnedOnWhileSilentShowsTheToast() {
		// Trace with Sound stored as off: click 1 turns it on while the ringer is normal, and no
		// toast appears. Click 2 turns it off. The ringer is then set to silent, and click 3 turns
		// it on again, which must show the silent-mode toast.
		prefs().edit().putBoolean("Sound", false).commit();
		SettingsActivity a = open();
		AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		CheckBoxPreference sound = (CheckBoxPreference) find(a, R.string.setting_sound_key);
		sound.performClick(a.getPreferenceScreen());
		assertNull(ShadowToast.getLatestToast());
		sound.performClick(a.getPreferenceScreen());
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		sound.performClick(a.getPreferenceScreen());
		assertEquals(a.getString(R.string.setting_ringermode_is_silentmode_toast), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aChangedSkinShowsTheRestartToastOnPause() {
		SettingsActivity a = open();
		ListPreference skin = (ListPreference) find(a, R.string.setting_skin_key);
		// Only the first entry value is checked. "blue" differs from "default", so calling
		// onPreferenceChange directly stands in for the user picking another skin.
		assertEquals("default", skin.getEntryValues()[0]);
		a.onPreferenceChange(skin, "blue");
		controller.pause();
		assertEquals(a.getString(R.string.restart_gbime), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void helpShowsThePageOfTheLocale() {
		// Called so that close() has a controller to destroy after this test.
		open();
		GBHelpActivity a = Robolectric.setupActivity(GBHelpActivity.class);
		assertEquals("file:///android_asset/help_en.html",
				shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
		// The new qualifiers apply only to activities created afterwards, so the help activity is
		// built again. The locale's language and region become the file name: zh-rTW loads
		// help_zh_TW.html.
		RuntimeEnvironment.setQualifiers("zh-rTW");
		a = Robolectric.setupActivity(GBHelpActivity.class);
		assertEquals("file:///android_asset/help_zh_TW.html",
				shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}
