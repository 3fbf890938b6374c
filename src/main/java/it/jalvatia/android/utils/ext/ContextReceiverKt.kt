/*
 * Registers a broadcast receiver, passing Context.RECEIVER_EXPORTED when isAndroid14OrAbove is
 * true and using the overload without flags otherwise; the lint check for the missing flag is
 * suppressed for that older branch.
 */
package it.jalvatia.android.utils.ext

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import com.melretec.common.utils.isAndroid14OrAbove

@SuppressLint("UnspecifiedRegisterReceiverFlag")
fun Context.registerReceiverCompat(receiver: BroadcastReceiver, filter: IntentFilter) {
    if (isAndroid14OrAbove) {
        registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
    } else {
        registerReceiver(receiver, filter)
    }
}
