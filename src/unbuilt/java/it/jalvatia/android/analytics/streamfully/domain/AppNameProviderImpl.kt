/*
 * Supplies the app name for StreamFully by reading a string resource through the given context.
 */
package it.jalvatia.android.analytics.streamfully.domain

import android.content.Context
import it.evsaria.android.R

class AppNameProviderImpl(
    private val context: Context
) : AppNameProvider {

    override fun get(): String = context.resources.getString(R.string.streamfully_app_name)
}
