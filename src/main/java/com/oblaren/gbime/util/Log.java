/*
 * Passes debug and error messages with their tag on to android.util.Log unchanged; the private
 * constructor keeps the class from being instantiated.
 */
package com.oblaren.gbime.util;

/**
 * The program's log, written to android.util.Log.
 */
public final class Log {
	private Log() {
	}

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
