/*
 * Abstraction for obtaining a DisplayInfo, implemented by DisplayInfoProvider.
 */
package it.jalvatia.android.screen.domain

import it.jalvatia.android.screen.data.DisplayInfo

interface DisplayInfoSource {

    fun get(): DisplayInfo
}
