/*
 * Relays each broadcast it gets to the web-view leaflet activity's reload, which restarts loader 0
 * with the intent extras. That activity registers it for "retry" in onStart.
 */
package it.evsaria.android.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NextGenerationRemoteLeafletActivityWebViewRetryReceiver extends BroadcastReceiver {
    final NextGenerationRemoteLeafletActivityWebView activity;

    NextGenerationRemoteLeafletActivityWebViewRetryReceiver(NextGenerationRemoteLeafletActivityWebView activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.reload();
    }
}
