package com.quarador.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A broadcast receiver whose subclasses see only the intent.
 */
public abstract class BaseIntentReceiver extends BroadcastReceiver {

    public abstract void onIntent(Intent intent);

    @Override
    public final void onReceive(Context context, Intent intent) {
        onIntent(intent);
    }
}
