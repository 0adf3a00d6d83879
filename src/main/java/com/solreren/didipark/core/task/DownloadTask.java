/*
 * An AsyncTask whose background step fetches the first URL argument with HttpURLConnection and
 * streams it to savePath. The framework routes the start, progress, completion and cancellation
 * steps to the DownloadCallback on the main thread. The string doInBackground returns is exactly
 * what onFinished receives.
 */
package com.solreren.didipark.core.task;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into a file off the main thread. The callback runs on the main thread;
 * onFinished gets null when the file was saved, otherwise the error text (a partly written file
 * is deleted).
 */
public class DownloadTask extends AsyncTask<String, Integer, String> {

	public interface DownloadCallback {
		void onStart();

		/** Percent done, when the server tells the length. */
		void onProgress(Integer... progress);

		/** null when saved, otherwise what went wrong. */
		void onFinished(String error);

		void onCancelled();
	}

	private final String savePath;
	private final DownloadCallback callback;

	public DownloadTask(String savePath, DownloadCallback callback) {
		this.savePath = savePath;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		callback.onStart();
	}

	@Override
	protected String doInBackground(String... urls) {
		File file = new File(savePath);
		HttpURLConnection conn = null;
		try {
			// Only urls[0] is used; calling execute with no URL throws here and is reported as an
			// error string by the catch below.
			conn = (HttpURLConnection) new URL(urls[0]).openConnection();
			// Allows 10 s to connect and 10 s between reads; a timeout surfaces as an exception
			// caught below.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				// Returns before the file is created, so a non-200 answer leaves any existing file
				// at savePath untouched.
				return "HTTP " + code;
			}
			// This is -1 when the server sends no length, and progress is then never published.
			int length = conn.getContentLength();
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int n;
				// Cancellation is checked once per 8 KB chunk, so a cancel stops the loop after at
				// most one more read.
				while ((n = in.read(buffer)) != -1) {
					if (isCancelled()) {
						break;
					}
					out.write(buffer, 0, n);
					done += n;
					if (length > 0) {
						// done is a long so that done * 100 cannot overflow for large files; for
						// example, 4096 of 8192 bytes gives 50.
						publishProgress((int) (done * 100 / length));
					}
				}
			} finally {
				out.close();
				in.close();
			}
			if (isCancelled()) {
				// AsyncTask calls onCancelled rather than onPostExecute for a cancelled task, so
				// "cancelled" never reaches onFinished.
				file.delete();
				return "cancelled";
			}
			return null;
		} catch (Exception e) {
			// Any failure, including a read error mid-stream, removes what was written.
			file.delete();
			return e.toString();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		callback.onProgress(values);
	}

	@Override
	protected void onPostExecute(String result) {
		callback.onFinished(result);
	}

	@Override
	protected void onCancelled() {
		callback.onCancelled();
	}
}
