/*
 * A screen for adding one word to the user dictionary, in either of two input languages. The radio
 * group picks a language code. That code drives the character filter on the word field, switches
 * the active input method through SwitchingIMContainer, and is passed with the typed word to
 * GBDecoderService.addToUserLangLib when the add button is pressed. The checked radio button is
 * saved in a nested bundle under TAG and restored at creation, so the language choice survives a
 * recreated activity.
 */
package com.oblaren.gbime.userdict;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.oblaren.gbime.R;
import com.oblaren.gbime.SwitchingIMContainer;
import com.oblaren.gbime.engine.GBDecoderService;
import com.oblaren.gbime.lang.Language;
import com.oblaren.gbime.util.StringUtils;

public class UserDictAddActivity extends Activity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	private static final String TAG = "UserDictAddActivity";
	private Button btnAdd;
	private EditText editWord;
	private TextView txtPleaseInput;
	private RadioGroup radioGroup;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_dict_add);
		txtPleaseInput = (TextView) findViewById(R.id.txtPleaseInput);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(this);
		btnAdd = (Button) findViewById(R.id.btnAdd);
		btnAdd.setOnClickListener(this);
		editWord = (EditText) findViewById(R.id.editWord);

		// Restore the checked button before setWordInputFilter and changeInputMethod run below, so
		// both work from the restored language rather than the layout default.
		if (savedInstanceState != null) {
			final Bundle map = savedInstanceState.getBundle(TAG);
			if (map != null) {
				radioGroup.check(map.getInt("checkedId"));
			}
		}

		setWordInputFilter();
		changeInputMethod(getSelectLanguage());
	}
	
	
	// 4 = Chinese input language, 9 = English input language
	private int getSelectLanguage(){
		return radioGroup.getCheckedRadioButtonId() == R.id.radioChinese ? 4 : 9;
	}
	/**
	 * Replaces any earlier filters with a single UserWordInputFilter for the currently selected
	 * language code.
	 */
	private void setWordInputFilter() {
		final InputFilter[] ifs = new InputFilter[1];
		ifs[0] = new UserWordInputFilter(getSelectLanguage());
		editWord.setFilters(ifs);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		txtPleaseInput.setText(checkedId == R.id.radioChinese ? R.string.user_dict_input_chinese_word
				: R.string.user_dict_input_english_word);
		// The filter, the input method and the field are updated in this order each time the
		// language changes.
		setWordInputFilter();
		changeInputMethod(getSelectLanguage());
		// A new InputFilter only checks text entered after it is set, so the old word is cleared
		// rather than left unchecked under the new language.
		editWord.setText("");
	}

	public void onClick(View v) {
		// The field is cleared whether or not the add succeeded, and the boolean result only
		// chooses which toast is shown.
		final String userInputWord = StringUtils.toUTF(editWord.getText().toString());
		final boolean resual = GBDecoderService.addToUserLangLib(getSelectLanguage(), userInputWord);
		editWord.setText("");
		Toast.makeText(this, resual ? R.string.user_dict_add_succeed_toast : R.string.user_dict_add_failed_toast,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		final Bundle map = new Bundle();
		// Stored in its own bundle under TAG, which is the key onCreate reads back.
		map.putInt("checkedId", radioGroup.getCheckedRadioButtonId());
		outState.putBundle(TAG, map);
	}
	
	/**
	 * Static so other screens can switch the input method too. It does nothing when the decoder
	 * already reports this language or when no container instance exists. Otherwise it simulates a
	 * tap: the second button for English and the first button for any other code, but only if
	 * isControlable accepts that button.
	 */
	public static void changeInputMethod(int language){
		if(language == GBDecoderService.getLanguage())return;
		final SwitchingIMContainer imcon = SwitchingIMContainer.getInstance();
		if(imcon != null){
			// English: second button; otherwise the first button
			if(language == Language.English){
				if(isControlable(imcon.mSecondBtn))imcon.onClick(imcon.mSecondBtn);
			}else{
				if(isControlable(imcon.mFirstBtn))imcon.onClick(imcon.mFirstBtn);
			}
		}
	}
	
	/**
	 * The button must be clickable, enabled, focusable and currently shown for the simulated tap
	 * to be sent.
	 */
	private static boolean isControlable(Button btn){
		return btn.isClickable() && btn.isEnabled() && btn.isFocusable() && btn.isShown();
	}
}
