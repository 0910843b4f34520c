/*
 * Callbacks through which handwriting views report a chosen candidate or coinciding word, and the
 * start and end of writing a character.
 */
package com.oblaren.gbime.handwrite;

import com.oblaren.gbime.WordItem;

public interface OnHandwriteActionListener {
	
	void onChooseCandidateWord(WordItem word);
	
	void onChooseCoincidingWord(WordItem wordItem);
	
	void onStartWriteWord();
	
	void onFinishWriteWord();
	
}
