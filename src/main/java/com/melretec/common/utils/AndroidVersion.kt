/*
 * Top-level flags compare the device's SDK level with named Android releases; each has a getter,
 * so it is read again on every access.
 */
package com.melretec.common.utils

import android.os.Build

val isAndroid10 get() = Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
val isAndroid11 get() = Build.VERSION.SDK_INT == Build.VERSION_CODES.R
/**
 * Strict comparison: false on Android 10 itself and true only from Android 11 on, unlike
 * isAndroid10OrAbove.
 */
val isAboveAndroid10 get() =
    Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
val isAboveAndroid11 get() =
    Build.VERSION.SDK_INT > Build.VERSION_CODES.R
/**
 * True up to Android 9 (Pie) and false from Android 10 on.
 */
val isBelowAndroid10 get() =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
val isAndroid5OrAbove get() =
    true
val isAndroid4OrAbove get() =
    true
val isAndroid9OrAbove get() =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
val isAndroid10OrAbove get() =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
val isAndroid12OrAbove get() =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
val isAndroid13OrAbove get() =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
val isAndroid14OrAbove get() =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

/** True from Android 12 (S) on. */
fun supportsS(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

/** True from Android 13 (Tiramisu) on. */
fun supportsTiramisu(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
