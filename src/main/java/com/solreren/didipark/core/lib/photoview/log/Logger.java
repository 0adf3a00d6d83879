package com.solreren.didipark.core.lib.photoview.log;

/**
 * Interface defining a log wrapper.
 * 
 */
public interface Logger {

	/**
	 * Sends a verbose log message.
	 * 
	 * @param tag
	 *            Used to identify the source of the log message. It usually identifies the class or
	 *            activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 */
	int v(String tag, String msg);

	/**
	 * Sends a verbose log message and log the exception.
	 * 
	 * @param tag
	 *            Used to identify the source of the log message. It usually identifies the class or
	 *            activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 * @param tr
	 *            An exception to log
	 */
	int v(String tag, String msg, Throwable tr);

	/**
	 * Sends a debug log message.
	 * 
	 * @param tag
	 *            Used to identify the source of the log message. It usually identifies the class or
	 *            activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 */
	int d(String tag, String msg);

	/**
	 * Sends a debug log message and log the exception.
	 * 
	 * @param tag
	 *            Used to identify the source of the log message. It usually identifies the class or
	 *            activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 * @param tr
	 *            An exception to log
	 */
	int d(String tag, String msg, Throwable tr);

	/**
	 * Sends an info log message.
	 * 
	 * @param tag
	 *            Used to identify the source of the log message. It usually identifies the class or
	 *            activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 */
	int i(String tag, String msg);

	/**
	 * Sends an info log message and log the exception.
	 * 
	 * @param tag
	 *            Used to identify the source of the log message. It usually identifies the class or
	 *            activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 * @param tr
	 *            An exception to log
	 */
	int i(String tag, String msg, Throwable tr);

	/**
	 * Sends a warning log message.
	 * 
	 * @param tag
	 *            Used to identify the source of the log message. It usually identifies the class or
	 *            activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 */
	int w(String tag, String msg);

	/**
	 * Sends a warning log message and log the exception.
	 * 
	 * @param tag
	 *            Used to identify the source of the log message. It usually identifies the class or
	 *            activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 * @param tr
	 *            An exception to log
	 */
	int w(String tag, String msg, Throwable tr);

	/**
	 * Sends an error log message.
	 * 
	 * @param tag
	 *            Used to identify the source of the log message. It usually identifies the class or
	 *            activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 */
	int e(String tag, String msg);

	/**
	 * Sends an error log message and log the exception.
	 * 
	 * @param tag
	 *            Used to identify the source of the log message. It usually identifies the class or
	 *            activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 * @param tr
	 *            An exception to log
	 */
	int e(String tag, String msg, Throwable tr);
}
