/*
 * Shows the words from LanguageManager.getUserWords and lets the user search, edit and delete
 * them. refreshWordList rebuilds the adapter from the full list, narrowed by the search text when
 * that text is not empty, and every add or delete calls it afterwards. The context menu stores its
 * menuInfo in a field, and getSelectWord reads the word at that position. Because of this, both
 * editing and deleting need the menu callbacks to have run first. The language of each word is
 * detected from the word itself by GBStringIdentify, not chosen by the user.
 */
package com.oblaren.gbime.userdict;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.oblaren.gbime.R;
import com.oblaren.gbime.engine.GBDecoderService;
import com.oblaren.gbime.engine.GBStringIdentify;
import com.oblaren.gbime.lang.LanguageManager;
import com.oblaren.gbime.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UserDictListActivity extends Activity implements AdapterView.OnItemClickListener {
	private static final String TAG = "UserDictListActivity";
	private ListView listView;
	private ArrayAdapter<String> listItemAdapter;
	/**
	 * Set by onCreateContextMenu and again by onContextItemSelected; read only through
	 * getSelectWord.
	 */
	private AdapterView.AdapterContextMenuInfo menuInfo;
	private EditText mSearchEditText;
	/**
	 * Only needs to differ from MENU_DEL_WORD so onContextItemSelected can tell the two items
	 * apart.
	 */
	private static final int MENU_EDIT_WORD = Menu.FIRST;
	private static final int MENU_DEL_WORD = Menu.FIRST + 2;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.user_dict_list);
		listView = (ListView) findViewById(R.id.ListView01);
		listView.setOnItemClickListener(this);
		this.registerForContextMenu(listView);
		
		mSearchEditText = (EditText) findViewById(R.id.search_edittext);
		mSearchEditText.addTextChangedListener(new TextWatcher() {		

			public void afterTextChanged(Editable s) {
				
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			// Clearing the search field restores the full list at once, while typed text filters
			// only when the search button is pressed.
			public void onTextChanged(CharSequence resultSet, int arg1, int arg2, int arg3) {
				if(resultSet == null || resultSet.length() == 0)
					refreshWordList();
			}
			
		});
		final Button btnSearch = (Button) findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				refreshWordList();
				// After filtering, an empty list gets a toast instead of a silent blank view.
				if(listView.getCount() <= 0)
					makeToast(R.string.user_dict_search_no_word_list_toast);
			}
			
		});
		
		refreshWordList();
	}

	/**
	 * Returns the decoder's add result. The list is refreshed either way.
	 */
	private boolean addItem(String word) {
		final String userInputWord = StringUtils.toUTF(word);
		final int language = GBStringIdentify.identifyStringLanguage(userInputWord);
		final boolean resual = GBDecoderService.addToUserLangLib(language, userInputWord);
		refreshWordList();
		return resual;
	}

	/**
	 * Deletes under the language detected from the word, then refreshes the list whatever the
	 * result.
	 */
	private boolean deleteItem(String wordUnicode) {
		int language = GBStringIdentify.identifyStringLanguage(wordUnicode);
		final boolean resual = GBDecoderService.deleteFromUserLangLib(language, wordUnicode);
		refreshWordList();
		return resual;
	}

	/**
	 * Reads from the adapter currently set, so a refresh between opening the menu and using it
	 * could point the position at a different list.
	 */
	private String getSelectWord() {
		return listItemAdapter.getItem(menuInfo.position);
	}

	private void refreshWordList() {
		final List<String> wordList = LanguageManager.getUserWords();
		final String prefix = mSearchEditText.getText().toString();
		final List<String> resultSet;

		// An empty prefix shows the whole list unfiltered; otherwise filterList narrows it.
		if(prefix.length() == 0){
			resultSet = wordList;
		}
		else{
			resultSet = filterList(wordList, prefix);
		}
		listItemAdapter = new ArrayAdapter<String>(this, R.layout.user_dict_list_itemdef, resultSet);		
		listView.setAdapter(listItemAdapter);
	}

	/**
	 * A word matches if its lowercased text starts with the lowercased prefix, or if any
	 * space-separated part contains the prefix anywhere. For example, prefix "el" against "Hello"
	 * fails the prefix test, but the part "hello" contains "el", so the word is kept. The break
	 * adds each word at most once, and input order is kept.
	 */
	private List<String> filterList(List<String> wordList, String prefixString){
		ArrayList<String> newValues = new ArrayList<String>();
		// matching is case-insensitive: both sides are lowercased
		prefixString = prefixString.toLowerCase();
		
		int count = wordList.size();
		for(int i = 0; i < count; i++) {
			final String value = wordList.get(i);
			final String valueText = value.toLowerCase();
			if(valueText.startsWith(prefixString)){
				newValues.add(value);
			} else {
				final String[] words = valueText.split(" ");
				final int wordCount = words.length;
				for(int k = 0; k < wordCount; k++){
					if(words[k].indexOf(prefixString) >= 0){
						newValues.add(value);
						break;
					}
				}
			}
		}
		return newValues;
	}

	/**
	 * The word and its language are captured before the dialog opens. The edit field gets the
	 * filter for that language, and the input method is switched to match, so the replacement is
	 * typed under the old word's language.
	 */
	private void showEditDialog() {
		final View textEntryView = getLayoutInflater().inflate(R.layout.dialog_edittext, null);
		final String word = getSelectWord();
		int language = GBStringIdentify.identifyStringLanguage(word);
		final EditText editText = (EditText) textEntryView.findViewById(R.id.edittext);
		editText.setText(word);
		final InputFilter[] ifs = new InputFilter[1];
		ifs[0] = new UserWordInputFilter(language);
		editText.setFilters(ifs);
		UserDictAddActivity.changeInputMethod(language);
		new AlertDialog.Builder(this).setTitle(R.string.user_dict_dialog_input_word).setView(textEntryView)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The old word is removed before the new text is added, each step
						// refreshing the list. The success toast is shown without looking at
						// either result.
						deleteItem(word);
						addItem(editText.getText().toString());
						makeToast(R.string.user_dict_edit_succeed_toast);
					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).create().show();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Saved here so getSelectWord can supply the menu header for the pressed row.
		this.menuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
		menu.setHeaderTitle(getSelectWord());
		menu.add(Menu.NONE, MENU_EDIT_WORD, Menu.NONE, R.string.mars_settings_context_menu_edit_title);
		menu.add(Menu.NONE, MENU_DEL_WORD, Menu.NONE, R.string.mars_settings_context_menu_delete_title);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Taken from the chosen item so the action uses the row this menu was opened for.
		this.menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		boolean resual = false;
		switch (item.getItemId()) {
		case MENU_EDIT_WORD:
			showEditDialog();
			resual = true;
			break;
		case MENU_DEL_WORD:
			final boolean delResult = deleteItem(getSelectWord());
			makeToast(delResult ? R.string.user_dict_delete_succeed_toast : R.string.user_dict_delete_failed_toast);
			resual = true;
			break;
		default:
			// Any item id not handled here is left to the default handling.
			resual = super.onContextItemSelected(item);
			break;
		}
		return resual;
	}

	public void onItemClick(AdapterView<?> listView, View v, int position, long id) {
		// A short tap opens the same edit/delete menu as a long press.
		openContextMenu(v);
	}
	
	private void makeToast(int resID){
		Toast.makeText(this, resID, Toast.LENGTH_SHORT).show();
	}
}
