/*
 * Lists the activities that can handle an intent, using the ResolveInfoFlags overload from API 33
 * on and the int-flag overload before it.
 */
package it.jalvatia.android.utils

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build

fun queryActivities(manager: PackageManager, intent: Intent, flags: Int): MutableList<ResolveInfo> =
    if (Build.VERSION.SDK_INT >= 33)
        manager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(flags.toLong()))
    else
        manager.queryIntentActivities(intent, flags)
