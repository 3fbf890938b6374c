package com.quarador.cart.impl.session.alarm;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.quarador.receiver.AccountReceiver;

// Helper to create the cart broadcast PendingIntent.
public abstract class CartAlarms {
    // Creates a broadcast PendingIntent targeting the account receiver with the "cart" action.
    public static PendingIntent createCartIntent(Context context, int requestCode) {
        Intent intent = new Intent("cart").setComponent(new ComponentName(context.getApplicationContext(), AccountReceiver.class));
        // API 31 and up requires PendingIntent flags to state mutability, hence the separate flag
        // set. An equal request code and intent yield the same PendingIntent.
        return PendingIntent.getBroadcast(context, requestCode, intent, Build.VERSION.SDK_INT >= 31 ? 167772160 : 134217728);
    }
}
