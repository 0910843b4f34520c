/*
 * Three constants with no fields or methods of their own.
 */
package com.oblaren.gbime;

public enum InputMethodState {
	NO_INPUT, INPUT, ASSOCIATE;
}
