/*
 * Reloads an image fragment's page when a local "retry" broadcast arrives, but only if its last
 * load failed; ImageFragment registers it between onStart and onStop.
 */
package it.evsaria.android.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ErrorReceiver extends BroadcastReceiver {
    final ImageFragment imageFragment;

    ErrorReceiver(ImageFragment imageFragment) {
        this.imageFragment = imageFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // retry request broadcast
        if ("retry".equals(intent.getAction())) {
            if (imageFragment.mFailed) {  // only reload after a failure
                // The flag is cleared before load starts, so a second "retry" broadcast that
                // arrives while that load is running does not start another load.
                imageFragment.mFailed = false;
                imageFragment.load();
            }
        }
    }
}
