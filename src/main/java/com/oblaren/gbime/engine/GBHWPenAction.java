/*
 * Integer codes for the four pen actions: write, lift, finish and cancel.
 */
package com.oblaren.gbime.engine;

public final class GBHWPenAction {
	public final static int WRITE = 0;
	public final static int LIFT = 1;
	public final static int FINISH = 2;
	public final static int CANCEL = 3;
}
