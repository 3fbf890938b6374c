/*
 * Abstracts the CellRebel SDK so an alternative implementation can be supplied. Clearing user data
 * reports no Result.
 */
package it.jalvatia.android.analytics.cellrebel

import android.content.Context

interface CellRebelSdkPort {
    fun initSdk(context: Context, key: String): Result<Unit>

    fun startMeasuring(context: Context): Result<Unit>
    fun stopMeasuring(context: Context): Result<Unit>
    fun clearUserData(context: Context)
}
