/*
 * A single-method callback that receives the CandidateInfo that was chosen.
 */
package com.oblaren.gbime;

public interface OnCandInfoActionListener {

	void onChooseCandInfo(final CandidateInfo candidateInfo);

}
