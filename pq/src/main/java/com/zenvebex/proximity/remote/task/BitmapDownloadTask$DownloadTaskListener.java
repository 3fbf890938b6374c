/*
 * Receives the start of an image download and then its decoded Bitmap, which is null when the
 * download or decoding fails.
 */
package com.zenvebex.proximity.remote.task;

import android.graphics.Bitmap;

public interface BitmapDownloadTask$DownloadTaskListener {
    void onDownloadStart();

    void onDownloadComplete(Bitmap image);
}
