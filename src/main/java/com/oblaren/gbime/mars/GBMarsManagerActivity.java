/*
 * Screen for browsing and editing the entries GBMarsEngine stores under a typed key word. Each
 * change to the search box copies its text into mChineseEditingWord, and onSearchMars then reloads
 * mStrings from the engine and installs a fresh adapter. Tapping or long-pressing a row opens an
 * edit/delete context menu. Adding and editing share one reusable dialog, whose title and
 * prefilled text depend on mMarsEditingWord. Both editing fields survive activity recreation
 * through the saved instance state.
 */
package com.oblaren.gbime.mars;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblaren.gbime.R;
import com.oblaren.gbime.Settings;
import com.oblaren.gbime.engine.GBMarsEngine;

import java.util.ArrayList;

public final class GBMarsManagerActivity extends ListActivity {

	private static final String TAG = "GBMarsManagerActivity";

	/** Dialog */
	private static final int DIALOG_ADD_OR_EDIT = 0;
	
	/** Context menu */
	private static final int CONTEXT_MENU_EDIT = 1;
	private static final int CONTEXT_MENU_DELETE = 2;
	
	/** Options menu */
	private static final int OPTIONS_MENU_ADD_CHINESE = 1;
	private static final int OPTIONS_MENU_ADD_MARS= 2;
	private static final int OPTIONS_MENU_ADD_BACK= 3;
    
    private static final String INSTANCE_KEY_DIALOG_MAR_EDITING_WORD = "DIALOG_MAR_EDITING_WORD";
    private static final String INSTANCE_KEY_DIALOG_CHINESE_EDITING_WORD = "DIALOG_CHINESE_EDITING_WORD";
    
    /**
     * Entry being edited, or null when the dialog should add a new entry; deleteWord resets it to
     * null after every delete.
     */
    private String mMarsEditingWord;
    /**
     * Key word from the search box, passed to every engine call; init sets it to null, which
     * leaves the options menu empty.
     */
    private String mChineseEditingWord;
    
    private ListView mListView;
    
    private TextView mEmptyView;
    
    private EditText mSearchEditText; 
    
    private TextView mChineseWordView;
    
    /**
     * Backing data for the list; createAdapter hands the adapter an array built from it, so after
     * this list changes a new adapter must be set.
     */
    private ArrayList<String> mStrings = new ArrayList<String>();
    
    /** Call when first created activity
     * 
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
 
        // The key Mars setting is turned off and written back only when it was on, and the
        // settings singleton is released right after.
        Settings.getInstance(PreferenceManager.getDefaultSharedPreferences(this));        
		if(Settings.isKeyMars()) {
			Settings.setKeyMars(false);
			Settings.writeBack();
		}
		Settings.releaseInstance();
        
        setContentView(R.layout.mars_list);
        
        mChineseWordView = (TextView) findViewById(R.id.mars_chinese);
        mChineseWordView.setText(R.string.mars_settings_input_chinese_word_text);
        
        mSearchEditText = (EditText) findViewById(R.id.search_edittext);
        mSearchEditText.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every keystroke re-queries the engine with the box's full current text.
				onSearchEditTestChangge();
				}});
        
        
        mEmptyView = (TextView) findViewById(R.id.empty);
        // init writes to mEmptyView and mSearchEditText, so it has to run after both views are
        // looked up.
        init();
        
        mListView = getListView();
        mListView.setEmptyView(mEmptyView);
        
        // Needed both for long-press and for openContextMenu in onListItemClick.
        registerForContextMenu(mListView);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
	public void onSearchEditTestChangge() {

		mChineseEditingWord = mSearchEditText.getText().toString();
		onSearchMars();
	}
    
    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        
        // Restores the key and the edited entry so that dialog title, prefill and engine calls
        // match the state from before recreation.
        mMarsEditingWord = 
            state.getString(INSTANCE_KEY_DIALOG_MAR_EDITING_WORD);
           	mChineseEditingWord = 
            state.getString(INSTANCE_KEY_DIALOG_CHINESE_EDITING_WORD);
        
    }
    
    
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
        // Save it
        outState.putString(INSTANCE_KEY_DIALOG_MAR_EDITING_WORD, mMarsEditingWord);
        outState.putString(INSTANCE_KEY_DIALOG_CHINESE_EDITING_WORD, mChineseEditingWord);
    }
    
    
    private ArrayAdapter<String> createAdapter() {
    	return new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1,
                mStrings.toArray(new String[mStrings.size()]));
}
    @Override 
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {          	
		// Only list rows supply AdapterContextMenuInfo; the header joins the quoted key word, a
		// title string and the entry at the pressed position.
		if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

			menu.setHeaderTitle("\"" + this.mChineseEditingWord + "\" "
					+ this.getResources().getString(R.string.mars_settings_context_menu_edit_delete_title)
					+ mStrings.get(info.position));
			menu.add(0, CONTEXT_MENU_EDIT, 0, R.string.mars_settings_context_menu_edit_title);
			menu.add(0, CONTEXT_MENU_DELETE, 0, R.string.mars_settings_context_menu_delete_title);
		}
    }
  
    @Override
    public boolean onContextItemSelected(MenuItem item) {         	    	
	    boolean handled = true;
	    
        final ContextMenu.ContextMenuInfo menuInfo = item.getMenuInfo();
        if (!(menuInfo instanceof AdapterView.AdapterContextMenuInfo))
            handled = false;
        else {
        	AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        	// The entry is read before the switch because the position refers to the current
        	// contents of mStrings.
        	final String word = mStrings.get(info.position);
        	switch (item.getItemId()) {
	            case CONTEXT_MENU_EDIT:
	                showAddOrEditDialog(word);
	                break;
	            case CONTEXT_MENU_DELETE:	            	
	            	// deleteWord returns the engine's code, where 0 means success; the list is
	            	// reloaded afterwards in either case.
	            	int ret = deleteWord(word);
	                if (ret == 0) {
	                    showToast(R.string.mars_settings_delete_mar_succeed_toast );
	                } else {
	                    showToast(R.string.mars_settings_delete_mar_failed_toast);
	                }
	            	onSearchMars();
	                break;
	            default:
	                handled = false;
        	}
        }
        
        return handled;
    }

    /** Options menu */
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		// Returns true with no items; the items are built fresh in onPrepareOptionsMenu each time
		// the menu opens.
		return true;
	}

    @Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Cleared first so items never pile up; add and back appear only for a non-null, non-empty
		// key, so a null or "" key gives an empty menu.
		menu.clear();

		if (mChineseEditingWord != null) {
			if (0 < mChineseEditingWord.length()) {
				menu
						.add(0, OPTIONS_MENU_ADD_MARS, 0, R.string.mars_settings_add_mar_menu_title)
						.setIcon(android.R.drawable.ic_menu_add);
				menu.add(0, OPTIONS_MENU_ADD_BACK, 0, R.string.mars_settings_back_menu_title)
						.setIcon(android.R.drawable.ic_menu_save);
			}
		}
		return true;
	}

    @Override 
    public boolean onOptionsItemSelected(MenuItem item) { 
    	switch (item.getItemId()) {
    	case OPTIONS_MENU_ADD_CHINESE:
    	case OPTIONS_MENU_ADD_MARS:
            // Passing null sets add mode before the dialog is shown.
            showAddOrEditDialog(null);
    		showDialog(DIALOG_ADD_OR_EDIT);
    		break;
    	case OPTIONS_MENU_ADD_BACK:
    		// Back returns the screen to its starting state: no key, no entries, empty search box.
    		init();
    		break;
    	default :
    		break;
    	};      
    	return true; 
    } 
    
    
    
  ///// Inits
    private void init() {
		// Nulling both words puts the dialog into add mode and empties the options menu.
		mMarsEditingWord = null;
		mChineseEditingWord = null;
		mStrings.clear();
		setListAdapter(createAdapter());
		mEmptyView.setText("");
		mSearchEditText.setText("");
	}
        
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    	// A plain tap opens the same edit/delete menu as a long-press.
    	openContextMenu(v);
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        // The dialog is created once for this id and then reused, so the title set here applies
        // only to the first showing; onPrepareDialog refreshes title and text on every showing.
        View content = getLayoutInflater().inflate(R.layout.dialog_edittext, null);
        final EditText editText = (EditText) content.findViewById(R.id.edittext);        
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);        
        return new AlertDialog.Builder(this)
            .setTitle(mMarsEditingWord != null? R.string.mars_settings_edit_mar_dialog_title : R.string.mars_settings_add_mar_dialog_title)
            .setView(content)
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Empty input is refused with a toast; anything else goes to
                    // onAddOrEditFinished.
                    String editString = editText.getText().toString();
                    if (0 != editString.length())
                        onAddOrEditFinished(editString);
                    else 
                        showToast( R.string.mars_settings_add_edit_mar_no_input_error_toast);
                }
            })
            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            })
            .create();
    }
    
    @Override
    protected void onPrepareDialog(int id, Dialog dialogBase) {
        AlertDialog dialog = (AlertDialog) dialogBase;
        
        // Title
        int dialogTitleID;
        {
            if (mMarsEditingWord != null) {
                dialogTitleID = R.string.mars_settings_edit_mar_dialog_title;
            } else {
                dialogTitleID = R.string.mars_settings_add_mar_dialog_title;
            }
        }
        dialogBase.setTitle(dialogTitleID);

        // EditText
        EditText editText = (EditText) dialog.findViewById(R.id.edittext);
        // Add mode starts with an empty field; edit mode prefills the old entry and puts the
        // cursor at its end.
        if (mMarsEditingWord == null || mMarsEditingWord.length() == 0) {
            editText.setText("");
        } else {
            editText.setText(mMarsEditingWord);
            Editable editable = editText.getText();
            Selection.setSelection(editable, editable.length());
        }
    }
    
    private void showAddOrEditDialog(String editingWord) {
    	// Set before showDialog because onPrepareDialog reads it to pick title and prefill.
    	mMarsEditingWord = editingWord;
    	showDialog(DIALOG_ADD_OR_EDIT);
    }
    
    private void onAddOrEditFinished(String word) {
        int resId;
        // An edit is a delete followed by an add, and it counts as a success only if both return
        // 0. If the delete succeeds and the add fails, the old entry is added back.
        if (mMarsEditingWord != null) {
        	// Kept because deleteWord nulls mMarsEditingWord; for example, delRet 0 and addRet -1
        	// re-adds oldWord under the same key.
        	String oldWord = mMarsEditingWord;
        	int delRet = deleteWord(mMarsEditingWord);
        	int addRet = GBMarsEngine.addMarsEntry(mChineseEditingWord, word);
            if (delRet == 0 && addRet == 0) {
            	resId = R.string.mars_settings_edit_mar_succeed_toast;
            } else {
            	if (delRet == 0) GBMarsEngine.addMarsEntry(mChineseEditingWord, oldWord);
            	resId = R.string.mars_settings_edit_mar_failed_toast;
            }
        } else {
        	int addRet = GBMarsEngine.addMarsEntry(mChineseEditingWord, word);
            if (addRet == 0) {
                resId = R.string.mars_settings_add_mar_succeed_toast ;
            } else {
                resId = R.string.mars_settings_add_mar_failed_toast;
            }
        }
        
        showToast(resId);

        // Reloads the list so it shows the engine's state after the change.
        onSearchMars();
    }

	private void onSearchMars() {
		
		final ArrayList<String> marsString = mStrings;
		marsString.clear();		

		// Entries are fetched one at a time by index, and the engine API takes that index as a
		// short.
		int marsCount = GBMarsEngine.getMarsCount(mChineseEditingWord);
		for(int i = 0; i < marsCount; i++) {
			String mar = GBMarsEngine.getMars(mChineseEditingWord, (short)i);
			marsString.add(String.valueOf(mar));
		}
		// The empty message appears only for a non-empty key; with key "" and no entries the
		// message text stays blank.
		if(marsString.size() == 0 && mChineseEditingWord.length() > 0) {
			mEmptyView.setText(R.string.mars_settings_mars_empty_text);
		} else {
			mEmptyView.setText("");
		}
		setListAdapter(createAdapter());
	}
    
    private int deleteWord(String word) {
    	// Deletes under the current key, then clears edit state so the next dialog opens in add
    	// mode.
    	int ret = GBMarsEngine.deleteMarsEntry(mChineseEditingWord, word);
    	mMarsEditingWord = null;
    	return ret;
    }
    
    private void showToast(int resId) {
   		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
