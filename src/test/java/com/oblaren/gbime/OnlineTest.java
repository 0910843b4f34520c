/*
 * Runs the update and account screens against a local UpdateServer, started once for the class on
 * the port from the gbime.update.url system property and serving a temporary copy of the language
 * library. Requests answer in the background, so each test clicks through an activity and then
 * polls with waitFor until the activity finishes, a toast appears or the latest dialog shows the
 * expected message. The server keeps its users across tests, so each test registers its own user
 * name.
 */
package com.oblaren.gbime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.oblaren.gbime.engine.GBDecoderService;
import com.oblaren.gbime.lang.Language;
import com.oblaren.gbime.lang.LanguageManager;
import com.oblaren.gbime.update.CAutoUpdate;
import com.oblaren.gbime.update.CUserLoginActivity;
import com.oblaren.gbime.update.CUserRegActivity;
import com.oblaren.gbime.update.message.CUtil;
import com.oblaren.gbime.update.ui.CLanguage;
import com.oblaren.gbime.update.ui.CSkin;
import com.oblaren.gbime.update.ui.CUserLib2;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import server.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
	private static UpdateServer server;
	private static File served;

	/** The server answers from a copy of the language libraries, which a test may spoil. */
	@BeforeClass
	public static void startServer() throws Exception {
		File libs = Files.createTempDirectory("lang").toFile();
		served = new File(libs, "4.data");
		// Files.copy fails if the source is missing, so the tests must run from the directory that
		// holds stubs/server/lang/4.data.
		Files.copy(new File("stubs/server/lang/4.data").toPath(), served.toPath());
		// Only the port is taken from the URL; URI.create fails if the property is unset.
		server = new UpdateServer(URI.create(System.getProperty("gbime.update.url")).getPort(), libs);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		// The file goes before its directory, since File.delete removes only empty directories.
		served.delete();
		served.getParentFile().delete();
	}

	private ActivityController<SettingsActivity> controller;

	/** Opens the settings screen; it is closed after the test, which releases Settings. */
	private SettingsActivity openSettings() {
		controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		return controller.get();
	}

	@After
	public void closeSettings() {
		// JUnit makes a new instance for each test, so tests that never open settings leave this
		// null.
		if (controller != null) {
			controller.destroy();
		}
	}

	/** Runs the main looper until the background request has answered and the condition holds. */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Runs up to 100 rounds of 50 ms real sleep, each followed by 100 ms of looper time,
		// giving a request about five seconds of wall time.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		}
		// Checked again after the loop, so a timeout fails here instead of the test carrying on.
		assertTrue(condition.getAsBoolean());
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static Activity register(String name, String pwd, String pwd2) {
		Activity reg = Robolectric.setupActivity(CUserRegActivity.class);
		type(reg, R.id.etUserName, name);
		type(reg, R.id.etUserPwd, pwd);
		type(reg, R.id.etUserPwd2, pwd2);
		// The click checks the fields first; the returned screen lets the caller wait for it to
		// finish.
		reg.findViewById(R.id.btReg).performClick();
		return reg;
	}

	/** Logs in on the login screen; returns the screen, finished with the serial when it worked. */
	private static Activity login(Intent intent, String name, String pwd) {
		// A null intent opens the screen on its own; a forwarded intent makes it answer the screen
		// that asked for the login.
		Activity login = Robolectric.buildActivity(CUserLoginActivity.class, intent).setup().get();
		type(login, R.id.etUserName, name);
		type(login, R.id.etUserPwd, pwd);
		login.findViewById(R.id.btLogin).performClick();
		return login;
	}

	@Test
	public void registerChecksTheFieldsThenTheServerKeepsTheUser() throws Exception {
		// "ann" breaks the length rule, reported at once by toast without waiting for the server.
		register("ann", "secret1", "secret1");
		assertEquals(RuntimeString(R.string.setting_update_user_name_password_length_error), ShadowToast.getTextOfLatestToast());
		register("annabel", "secret1", "secret2");
		assertEquals(RuntimeString(R.string.setting_update_user_two_password_not_accord), ShadowToast.getTextOfLatestToast());
		final Activity reg = register("annabel", "secret1", "secret1");
		// A successful registration finishes the screen once the server answers.
		waitFor(reg::isFinishing);
		assertEquals(RuntimeString(R.string.setting_update_userReg_success), ShadowToast.getTextOfLatestToast());
		// The same name again is refused by the server with a dialog, and the screen stays open.
		final Activity again = register("annabel", "secret1", "secret1");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "the user name is taken".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertFalse(again.isFinishing());
	}

	private static String RuntimeString(int id) {
		return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void loginReturnsTheSerialOrIsRefused() throws Exception {
		register("bertrand", "secret1", "secret1");
		// A wrong password is answered with a dialog, and the login screen stays open.
		final Activity wrong = login(null, "bertrand", "secret2");
		waitFor(() -> "wrong user name or password".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertFalse(wrong.isFinishing());
		final Activity right = login(null, "bertrand", "secret1");
		waitFor(right::isFinishing);
		// A good login ends with result code 1 and a userSN extra starting with SN.
		assertEquals(1, shadowOf(right).getResultCode());
		assertTrue(shadowOf(right).getResultIntent().getStringExtra("userSN").startsWith("SN"));
	}

	@Test
	public void versionAndLibraryListAnswerFromTheServer() {
		HashMap result = new HashMap();
		new CAutoUpdate().doQueryClient("queryImeVer", new HashMap(), result, null);
		// statusCode "0" marks a successful query, and the server reports version 1.0.
		assertEquals("0", result.get("statusCode"));
		assertEquals("1.0", result.get("imeVer"));
		HashMap libraries = new HashMap();
		// The map is filled by library number as a string, so "4" must hold the server's
		// LIB_VERSION.
		assertTrue(CUtil.getServerLangList(libraries, "1.1.1"));
		assertEquals(UpdateServer.LIB_VERSION, libraries.get("4"));
	}

	@Test
	public void languageLibraryIsDownloadedIntoTheEngine() throws Exception {
		SettingsActivity settings = openSettings();
		// Deleting the installed library first means only a successful download can make the file
		// non-empty again.
		new File(LanguageManager.getLangLibFullPath(4)).delete();
		CLanguage lang = null;
		ListAdapter items = settings.getPreferenceScreen().getRootAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			// Keeps the last CLanguage preference found in the root adapter.
			lang = items.getItem(i) instanceof CLanguage ? (CLanguage) items.getItem(i) : lang;
		}
		byte[] library = Files.readAllBytes(served.toPath());
		// The served copy is replaced with text that is not a library, so the first download must
		// end in the load-error dialog.
		Files.write(served.toPath(), "no entries\n".getBytes());
		lang.performClick(settings.getPreferenceScreen());
		// The positive button of the confirmation dialog starts the download.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> settings.getString(R.string.setting_update_loaderror_msg).equals(
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		// Putting the real library back lets the second download succeed.
		Files.write(served.toPath(), library);
		lang.performClick(settings.getPreferenceScreen());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Success needs both the downloaded file on disk and the success dialog.
		waitFor(() -> new File(LanguageManager.getLangLibFullPath(4)).length() > 0
				&& settings.getString(R.string.setting_update_dosuccess_msg).equals(
						shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		// Switches the static decoder to Chinese with library 4 before a fresh decoder is made.
		GBDecoderService.switchInputMethod(Language.Chinese, 4);
		GBDecoderService decoder = new GBDecoderService();
		decoder.sendKey(0x3113);
		decoder.sendKey(0x311C);
		// The two keys must give 這 as the next candidate, which shows the downloaded data is in
		// use.
		assertEquals("這", decoder.getNextCandidateInfo().getText());
	}

	@Test
	public void userLibraryGoesToTheServerAndToAFileAndBack() throws Exception {
		SettingsActivity settings = openSettings();
		// One Chinese and one English user word, so backup and restore cover both languages.
		GBDecoderService.addToUserLangLib(Language.Chinese, "雲端");
		GBDecoderService.addToUserLangLib(Language.English, "cloud");
		CUserLib2 backup = (CUserLib2) settings.getPreferenceManager().findPreference("BACKUP");
		CUserLib2 recovery = (CUserLib2) settings.getPreferenceManager().findPreference("RECOVERY");

		backup.performClick(settings.getPreferenceScreen());
		// Item 1 of the choice dialog goes through the server; item 0, used at the end, uses a
		// local file.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// Without a login, backup opens the login screen for a result; its intent is taken here
		// and replayed below.
		Intent toLogin = shadowOf(settings).getNextStartedActivityForResult().intent;
		register("claudine", "secret1", "secret1");
		final Activity login = login(toLogin, "claudine", "secret1");
		waitFor(login::isFinishing);
		// The login result is handed to settings directly, so settings holds the user's serial for
		// the server steps.
		shadowOf(settings).receiveResult(toLogin, 1, shadowOf(login).getResultIntent());

		recovery.performClick(settings.getPreferenceScreen());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		String none = "no user library saved";
		// Nothing is saved for this user yet, so recovery from the server reports that.
		waitFor(() -> none.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming the failure dialog tries again, which brings a new dialog with the same
		// message.
		failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != failed
				&& none.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));

		backup.performClick(settings.getPreferenceScreen());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		String done = settings.getString(R.string.setting_update_userlib_dosuccess);
		waitFor(() -> done.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		// Both words are removed, so the restore below must bring them back.
		GBDecoderService.deleteFromUserLangLib(Language.Chinese, "雲端");
		GBDecoderService.deleteFromUserLangLib(Language.English, "cloud");
		assertFalse(LanguageManager.getUserWords().contains("cloud"));
		// The current dialog is remembered, so the wait below accepts only a new success dialog.
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		recovery.performClick(settings.getPreferenceScreen());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != shown
				&& done.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertTrue(LanguageManager.getUserWords().containsAll(java.util.List.of("雲端", "cloud")));

		backup.performClick(settings.getPreferenceScreen());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		GBDecoderService.deleteFromUserLangLib(Language.English, "cloud");
		recovery.performClick(settings.getPreferenceScreen());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// File backup and restore need no server, so the success dialog is already there without
		// waiting.
		assertEquals(done, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(LanguageManager.getUserWords().contains("cloud"));
	}

	@Test
	public void skinScreenOpens() {
		// The skin screen must open without finishing itself at once.
		assertFalse(Robolectric.setupActivity(CSkin.class).isFinishing());
	}
}
