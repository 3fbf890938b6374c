package it.jalvatia.android.analytics.streamfully.di

import android.content.Context
import com.melmerio.streamfully.EnvType
import com.melmerio.streamfully.StreamFullyFactory
import com.melretec.resources.AppResources

object StreamFullyModule {

    fun createFactory(context: Context): StreamFullyFactory = StreamFullyFactory(context)

    /**
     * The custom environment takes both its base URL and its API key from app resources. Neither
     * value is hardcoded here.
     */
    fun createEnvType(appResources: AppResources): EnvType =
        EnvType.Custom(appResources.streamFullyBaseUrl, appResources.streamFullyApiKey) // oggetto EnvType da inizializzare con gli argomenti della fun, ossia ci viene restituito

}
