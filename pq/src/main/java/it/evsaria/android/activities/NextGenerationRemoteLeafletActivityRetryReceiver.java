/*
 * Passes every broadcast it receives to the owning leaflet activity's reload, which restarts
 * loader 0. The activity registers it for the "retry" action only while it is started.
 */
package it.evsaria.android.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NextGenerationRemoteLeafletActivityRetryReceiver extends BroadcastReceiver {
    final NextGenerationRemoteLeafletActivity activity;

    NextGenerationRemoteLeafletActivityRetryReceiver(NextGenerationRemoteLeafletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.reload();
    }
}
