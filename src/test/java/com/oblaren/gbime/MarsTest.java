/*
 * Exercises GBMarsManagerActivity under Robolectric: words are added, edited and deleted through
 * its options menu, its context menu and a shared edit dialog, and the list and toast are checked
 * after each step. The helpers read the list adapter, fill in and confirm the latest dialog, build
 * the dialog the way Android does, and fake a context menu item that reports a list position.
 */
package com.oblaren.gbime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.EditText;

import com.oblaren.gbime.mars.GBMarsManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MarsTest {
	private static List<String> shown(GBMarsManagerActivity a) {
		List<String> words = new ArrayList<String>();
		// Reads the adapter in order, so the assertions check the order the user sees.
		for (int i = 0; i < a.getListAdapter().getCount(); i++) {
			words.add((String) a.getListAdapter().getItem(i));
		}
		return words;
	}

	private static void enter(GBMarsManagerActivity a, String word) {
		// Takes the most recent dialog, which is the one just opened by the menu call before it.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.edittext)).setText(word);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs whatever the click posted, such as the list refresh and the toast, before
		// the caller asserts.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * Robolectric's showDialog prepares a new dialog before its content is installed, where
	 * Android installs it first: the dialog is made here as Android makes it.
	 */
	@SuppressWarnings("unchecked")
	private static void createDialog(GBMarsManagerActivity a) {
		// onCreateDialog is protected, so it is called by reflection with id 0.
		Dialog d = ReflectionHelpers.callInstanceMethod(a, "onCreateDialog", ReflectionHelpers.ClassParameter.from(int.class, 0));
		// Stored under id 0 in the shadow's dialog map, so the activity's dialog for that id is
		// this prepared one.
		d.create();
		((Map<Integer, Dialog>) ReflectionHelpers.getField(shadowOf(a), "dialogForId")).put(0, d);
	}

	private static RoboMenuItem menuItem(int id, final int position) {
		return new RoboMenuItem(id) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				// Only the position is read here; the view is null and the position doubles as the
				// row id.
				return new AdapterView.AdapterContextMenuInfo(null, position, position);
			}
		};
	}

	@Test
	public void marsWordsAreAddedEditedAndDeleted() {
		// The flag is set true first, so the next assertion shows that opening the screen clears
		// it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("mars", true).commit();
		GBMarsManagerActivity a = Robolectric.setupActivity(GBMarsManagerActivity.class);
		assertEquals(false, PreferenceManager.getDefaultSharedPreferences(a).getBoolean("mars", true));
		((EditText) a.findViewById(R.id.search_edittext)).setText("火星");
		// A search text that matches nothing shows the empty message.
		assertEquals(a.getString(R.string.mars_settings_mars_empty_text), ((android.widget.TextView) a.findViewById(R.id.empty)).getText().toString());
		createDialog(a);
		// Menu item 2 opens the add dialog; each add needs its own menu call.
		a.onOptionsItemSelected(new RoboMenuItem(2));
		enter(a, "灬星");
		a.onOptionsItemSelected(new RoboMenuItem(2));
		enter(a, "伙暒");
		assertEquals(List.of("灬星", "伙暒"), shown(a));
		a.onOptionsItemSelected(new RoboMenuItem(2));
		enter(a, "");
		// An empty word is refused with the no-input toast.
		assertEquals(a.getString(R.string.mars_settings_add_edit_mar_no_input_error_toast), ShadowToast.getTextOfLatestToast());

		// Context item 1 edits the row at position 0, here 灬星; renaming it to the existing 伙暒
		// fails, and the list then shows 伙暒 first.
		a.onContextItemSelected(menuItem(1, 0));
		enter(a, "伙暒");
		assertEquals(a.getString(R.string.mars_settings_edit_mar_failed_toast), ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("伙暒", "灬星"), shown(a));

		a.onContextItemSelected(menuItem(1, 0));
		enter(a, "焱星");
		assertEquals(a.getString(R.string.mars_settings_edit_mar_succeed_toast), ShadowToast.getTextOfLatestToast());
		// Context item 2 deletes the row at position 0, leaving only the renamed 焱星.
		a.onContextItemSelected(menuItem(2, 0));
		assertEquals(a.getString(R.string.mars_settings_delete_mar_succeed_toast), ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("焱星"), shown(a));
	}
}
