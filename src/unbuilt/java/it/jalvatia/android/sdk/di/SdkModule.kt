/*
 * Factory methods for SDK dependencies. Each call builds a new CountryResourcesImpl from new
 * LinkConfig and ServiceConfig instances. The ClientIdProvider comes from getInstance for the
 * given context.
 */
package it.jalvatia.android.sdk.di

import android.content.Context
import com.melretec.location.country.resources.CountryResources
import com.melretec.location.country.resources.CountryResourcesImpl
import it.jalvatia.android.utils.viewability.ClientIdProvider
import unnamed.LinkConfig
import unnamed.ServiceConfig

class SdkModule {

    fun createCountryResourcesProvider(): CountryResources = CountryResourcesImpl(
        LinkConfig(),
        ServiceConfig()
    )

    fun createViewabilityTracker(context: Context): ClientIdProvider = ClientIdProvider.getInstance(
        context
    )
}
