/*
 * A single-method callback that receives the CoincidingInfo that was chosen.
 */
package com.oblaren.gbime;

public interface OnCoincideActionListener {

	void onChooseCoincidingInfo(final CoincidingInfo coincidingInfo);

}
