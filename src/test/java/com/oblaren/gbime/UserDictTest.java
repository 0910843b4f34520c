/*
 * Tests the user dictionary's add and list screens under Robolectric. Words go in through the add
 * form's radio button, text field and add button. They come back through the list view, its search
 * box and its context menu. Results are checked on the rows shown, on the latest toast and on
 * LanguageManager's user words. Each test creates and destroys a SettingsActivity before opening
 * either dictionary screen.
 */
package com.oblaren.gbime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.oblaren.gbime.lang.LanguageManager;
import com.oblaren.gbime.userdict.UserDictAddActivity;
import com.oblaren.gbime.userdict.UserDictListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserDictTest {
	/**
	 * Reads the rows through the adapter by position and casts each to String, so it relies on the
	 * list holding plain strings.
	 */
	private static List<String> shown(UserDictListActivity a) {
		ListView list = (ListView) a.findViewById(R.id.ListView01);
		List<String> words = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			words.add((String) list.getItemAtPosition(i));
		}
		return words;
	}

	private static void add(UserDictAddActivity a, int radio, String word) {
		// The radio button is clicked before the text is set and Add is pressed, so the chosen
		// language applies to this word.
		a.findViewById(radio).performClick();
		((EditText) a.findViewById(R.id.editWord)).setText(word);
		a.findViewById(R.id.btnAdd).performClick();
	}

	/** The context menu's item for the row at position. */
	private static RoboMenuItem menuItem(int id, final int position) {
		RoboMenuItem item = new RoboMenuItem(id) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				// The view is null, and both the position and the id are the row position. The
				// list activity has to take the row from this info, as the test never long-presses
				// a real row.
				return new AdapterView.AdapterContextMenuInfo(null, position, position);
			}
		};
		return item;
	}

	@Test
	public void wordsAreAddedListedSearchedEditedAndDeleted() {
		Robolectric.buildActivity(SettingsActivity.class).setup().destroy();
		UserDictAddActivity add = Robolectric.setupActivity(UserDictAddActivity.class);
		// Added as Chinese, "a電1腦" must later be listed as "電腦", so the Latin letter and the digit
		// are not kept.
		add(add, R.id.radioChinese, "a電1腦");
		assertEquals(add.getString(R.string.user_dict_add_succeed_toast), ShadowToast.getTextOfLatestToast());
		add(add, R.id.radioEnglish, "hello");
		// An empty word must give the failed toast instead of adding an entry.
		add(add, R.id.radioEnglish, "");
		assertEquals(add.getString(R.string.user_dict_add_failed_toast), ShadowToast.getTextOfLatestToast());

		UserDictListActivity list = Robolectric.setupActivity(UserDictListActivity.class);
		assertTrue(shown(list).contains("電腦"));
		assertTrue(shown(list).contains("hello"));
		((EditText) list.findViewById(R.id.search_edittext)).setText("HEL");
		list.findViewById(R.id.btnSearch).performClick();
		assertEquals(1, shown(list).size());

		// Menu item 1 on row 0 opens the edit dialog; after the search, row 0 is the only row,
		// "hello".
		list.onContextItemSelected(menuItem(1, 0));
		AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) edit.findViewById(R.id.edittext)).setText("world");
		edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted to the main looper by the positive button before the list is read
		// again.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((EditText) list.findViewById(R.id.search_edittext)).setText("");
		assertTrue(shown(list).contains("world"));
		assertFalse(shown(list).contains("hello"));

		// The row of "電腦" is looked up because the test does not rely on the list's order; menu
		// item 3 deletes that row.
		int at = shown(list).indexOf("電腦");
		list.onContextItemSelected(menuItem(3, at));
		assertEquals(list.getString(R.string.user_dict_delete_succeed_toast), ShadowToast.getTextOfLatestToast());
		assertFalse(shown(list).contains("電腦"));
		// Checks that the deletion also reaches the words LanguageManager holds, not only the list
		// on screen.
		assertFalse(LanguageManager.getUserWords().contains("電腦"));
	}

	@Test
	public void searchWithoutMatchShowsTheToast() {
		Robolectric.buildActivity(SettingsActivity.class).setup().destroy();
		UserDictListActivity list = Robolectric.setupActivity(UserDictListActivity.class);
		((EditText) list.findViewById(R.id.search_edittext)).setText("qqqq");
		list.findViewById(R.id.btnSearch).performClick();
		assertEquals(list.getString(R.string.user_dict_search_no_word_list_toast), ShadowToast.getTextOfLatestToast());
	}
}
