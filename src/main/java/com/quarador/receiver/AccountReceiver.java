package com.quarador.receiver;

import android.content.Intent;

import com.quarador.util.BaseIntentReceiver;

/**
 * Target of the cart alarm (CartAlarms, action "cart"). Like the SDK's other receivers it accepts the
 * intent and reads nothing from it: the alarm only wakes the process, whose provider starts the SDK.
 */
public final class AccountReceiver extends BaseIntentReceiver {
    @Override
    public void onIntent(Intent intent) {}
}
