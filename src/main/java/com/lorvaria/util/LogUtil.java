/*
 * Thin static wrappers over android.util.Log that write under a single tag; the debug and error
 * variants append the calling code's stack frame, and getStackTracePrintText renders an exception
 * with its cause chain in the usual Java trace layout, folding frames a cause shares with its
 * enclosing trace.
 */
package com.lorvaria.util;

import android.util.Log;

public class LogUtil {
	private static final String LOG_TAG = "raiders";
	/**
	 * At 3, equal to Log.DEBUG, the debug and error checks pass while the verbose check against 2
	 * does not.
	 */
	private static final int logLevel = 3;

	public static void verbose(String str){
		if(logLevel <= Log.VERBOSE){
		}
	}
	
	public static void debug(String str){
		if(logLevel <= Log.DEBUG){
			// Index 1 of a freshly created exception's trace is the method that called this
			// logger, since index 0 is this method.
			RuntimeException e = new RuntimeException();
			Log.d(LOG_TAG, String.format("%-50s", str) + "\t\t\t@"
					+ e.getStackTrace()[1] );
		}
	}
	
	public static void debug(String str,boolean br){
		if (logLevel <= Log.DEBUG) {
			RuntimeException e = new RuntimeException();
			Log.d(LOG_TAG, str + "\n" + String.format("%-50s", "") + "\t\t\t@"
					+ e.getStackTrace()[1]);
		}
	}
	
	public static void info(String str){
	        Log.i(LOG_TAG,str);
	}
	
	public static void warn(String str){
	        Log.w(LOG_TAG,str);
	}
	
	public static void error(String str){
		if(logLevel <= Log.ERROR){
			RuntimeException e = new RuntimeException();
			Log.e(LOG_TAG, String.format("%-50s", str)
					+ "\t\t\t@" + e.getStackTrace()[1] );
		}
	}
	
	public static void error(String str, boolean br) {
		if (logLevel <= Log.ERROR) {
			RuntimeException e = new RuntimeException();
			Log.e(LOG_TAG, str + "\n" + String.format("%-50s", "") + "\t\t\t@"
					+ e.getStackTrace()[1] );
		}
	}
	
	public static void error(Exception e){
		Log.e(LOG_TAG, getStackTracePrintText(e));
	}
	
	public static String getStackTracePrintText(final Exception ex) {
		final StringBuilder ePrintText = new StringBuilder();
		ePrintText.append(ex.toString() + "\n");
		StackTraceElement[] stes = ex.getStackTrace();
		for (StackTraceElement s : stes) {
			ePrintText.append("\tat " + s + "\n");
		}
		// Holds the previous trace so each cause prints only the frames not shared at the tail
		// with it, ending with "... N more".
		StackTraceElement[] mparent = stes;
		for (Throwable mthr = ex.getCause(); mthr != null; mthr = mthr
				.getCause()) {
			ePrintText.append("Caused by: ");
			ePrintText.append(mthr + "\n");
			StackTraceElement[] mstes = mthr.getStackTrace();

			int smlen = countDuplicates(mstes, mparent);
			for (int i = 0; i < mstes.length - smlen; i++) {
				ePrintText.append("\tat " + mstes[i] + "\n");
			}
			if (smlen > 0)
				ePrintText.append("\t... " + smlen + " more" + "\n");

			mparent = mstes;
		}

		return ePrintText.toString();
	}

	// Counts the frames shared at the tail of both stack traces.
	private static int countDuplicates(
			final StackTraceElement[] first,
			final StackTraceElement[] second) {
		int fstart = first.length;
		int sstart = second.length;
		int count = 0;
		// Steps both indexes backward from the ends; with traces of 5 and 3 frames whose last two
		// match, count ends at 2.
		while (--fstart >= 0 && --sstart >= 0) {
			final StackTraceElement secondSte = second[sstart];
			if (!secondSte.equals(first[fstart])) {
				break;
			}
			count++;
		}
		return count;
	}
}
