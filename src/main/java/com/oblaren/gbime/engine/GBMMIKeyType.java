/*
 * Integer codes for key events: press down, release and long press.
 */
package com.oblaren.gbime.engine;

public final class GBMMIKeyType {

	public  static final int Down		= 0;
	public  static final int Up			= 1;
	public  static final int LongPress	= 2;
};
