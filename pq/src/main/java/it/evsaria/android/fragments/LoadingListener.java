/*
 * Receives each load result for an ImageFragment. Success clears the failure flag and hides the
 * placeholder views. Failure sets the flag, reports out-of-memory, and schedules a delayed retry
 * unless the fragment is stopped.
 */
package it.evsaria.android.fragments;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class LoadingListener extends SimpleImageLoadingListener {
    final ImageFragment imageFragment;

    LoadingListener(ImageFragment imageFragment) {
        this.imageFragment = imageFragment;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // The flag is cleared even when stopped, so a later "retry" broadcast does not reload a
        // page that already loaded.
        imageFragment.mFailed = false;
        if (!imageFragment.stopped) {
            imageFragment.hideThumb();
            imageFragment.hideProgress();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        // The flag is set even when stopped, so the fragment's ErrorReceiver can reload this page
        // on a later "retry" broadcast.
        imageFragment.mFailed = true;
        imageFragment.logIfOutOfMemory(imageUri, failReason);
        if (!imageFragment.stopped) {
            imageFragment.retry(); // automatic retry
        }
    }
}
