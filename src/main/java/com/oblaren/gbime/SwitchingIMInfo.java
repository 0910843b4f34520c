/*
 * Holds two input methods and remembers which one is current. switchIM toggles between them,
 * activeSwitch returns the current one, and setOnFirstIM picks a half directly. With the two-IM
 * constructor the pair starts on its first IM.
 */
package com.oblaren.gbime;

/*******************************************************************
 *      Description: This class manages a pair of IMs that one
 *      button switches between
 ********************************************************************/
public final class SwitchingIMInfo {
	private static final String TAG = "SwitchingIMInfo";
	private AbstractGBInputMethod firstInputMethod;
	private AbstractGBInputMethod secondInputMethod;
	private AbstractGBInputMethod currentInputMethod;
	
	//only one IM
	public SwitchingIMInfo(AbstractGBInputMethod firstIM) {		
		firstInputMethod = firstIM;
	}
	//has two IM
	public SwitchingIMInfo(AbstractGBInputMethod firstIM, AbstractGBInputMethod secondIM) {		
		firstInputMethod = firstIM;
		secondInputMethod = secondIM;
		currentInputMethod = firstInputMethod;
	}
	
	/**
	 * Returns the half the pair was last on; it only falls back to the first IM when no current IM
	 * has been set.
	 */
	public AbstractGBInputMethod activeSwitch() {		
		if (currentInputMethod == null) {
			currentInputMethod = firstInputMethod;
		}
		return currentInputMethod;
	}
	
	/**
	 * Toggles by identity; if the current IM is neither stored IM, it is returned unchanged.
	 */
	public AbstractGBInputMethod switchIM() {
		
		if (currentInputMethod == firstInputMethod)
			currentInputMethod = secondInputMethod;
		else if (currentInputMethod == secondInputMethod)
			currentInputMethod = firstInputMethod;
		
		return currentInputMethod;
	}
	
	public boolean isOnFirstIM() {
		return currentInputMethod == firstInputMethod;
	}
	
	public void setOnFirstIM(boolean b) {		
		if (b == true)
			currentInputMethod = firstInputMethod;
		else
			currentInputMethod = secondInputMethod;
	}
}
