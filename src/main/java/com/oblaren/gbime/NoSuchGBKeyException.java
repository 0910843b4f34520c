/*
 * A checked exception, since it extends Exception, so callers must catch or declare it.
 */
package com.oblaren.gbime;

/**
 * Each constructor passes its message and cause to the matching Exception constructor.
 */
public class NoSuchGBKeyException extends Exception {

	public NoSuchGBKeyException() {
		super();
	}

	public NoSuchGBKeyException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public NoSuchGBKeyException(String detailMessage) {
		super(detailMessage);
	}

	public NoSuchGBKeyException(Throwable throwable) {
		super(throwable);
	}

}
