/*
 * Reports the initialization outcome as a broadcast with a fixed action and a boolean "status"
 * extra.
 */
package com.melmerio.engage;

import android.content.Context;
import android.content.Intent;

public final class InitBroadcaster implements Broadcaster {
    public final Context context;

    public InitBroadcaster(Context context) {
        this.context = context;
    }

    public void sendInitStatus(boolean status) {
        Intent intent = new Intent("com.melmerio.doveconvienesdk.INIT_RECEIVER_PERMISSION");
        intent.putExtra("status", status);
        // No receiver permission is passed, so any receiver registered for this action gets it.
        context.sendBroadcast(intent);
    }
}
