/*
 * Log takes a tag and a message and does nothing with them.
 */
package com.pelnetec.sort;

public class LoggerUtils {
	public static void Log(String TAG, String msg) {
	}
}
