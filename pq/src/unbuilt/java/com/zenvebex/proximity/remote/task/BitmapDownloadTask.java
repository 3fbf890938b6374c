/*
 * Downloads an image from a URL and decodes it into a Bitmap, either synchronously through the
 * static download method or as an AsyncTask that notifies a listener. As a task, onPreExecute
 * calls onDownloadStart on the UI thread, doInBackground fetches the first URL passed to execute,
 * and onPostExecute hands the result to onDownloadComplete. The listener is called without a null
 * check, so one must be supplied.
 */
package com.zenvebex.proximity.remote.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenvebex.proximity.util.Logger;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class BitmapDownloadTask extends AsyncTask<String, Void, Bitmap> {

	private BitmapDownloadTask$DownloadTaskListener listener;

	public BitmapDownloadTask(BitmapDownloadTask$DownloadTaskListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		listener.onDownloadStart();
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		// Only the first URL is fetched; execute must be given at least one, or indexing the empty
		// array throws.
		return download(urls[0]);
	}

	/**
	 * Blocks on network I/O, so callers must stay off the main thread, where Android rejects
	 * network access. It returns null for a null or empty URL, after any logged exception, or when
	 * BitmapFactory cannot decode the received data.
	 */
	public static Bitmap download(String imageUrl) {
		if (TextUtils.isEmpty(imageUrl)) {
			return null;
		}
		Bitmap image = null;
		try {
			URL url = new URL(imageUrl);
			URLConnection urlConnection = url.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.connect();
			InputStream in;
			in = urlConnection.getInputStream();
			// Buffering lets BitmapFactory read the stream in larger chunks while it decodes.
			BufferedInputStream bufferedInputStream = new BufferedInputStream(in);
			image = BitmapFactory.decodeStream(bufferedInputStream);
			bufferedInputStream.close();
			in.close();
		} catch (Exception e) {
			Logger.e("Cannot download " + imageUrl, e);
		}

		return image;
	}

	@Override
	protected void onPostExecute(final Bitmap result) {
		super.onPostExecute(result);
		listener.onDownloadComplete(result);
	}
}
