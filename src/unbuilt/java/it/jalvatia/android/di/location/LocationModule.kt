/*
 * Exposes the places API taken from the injected network client; the module is an object and holds
 * no state.
 */
package it.jalvatia.android.di.location

import com.melretec.networking.NetworkClient
import com.melretec.networking.service.places.PlacesApi
import dagger.Module
import dagger.Provides

@Module
object LocationModule {

    @Provides
    fun providePlacesService(networkClient: NetworkClient): PlacesApi = networkClient.placesApi()
}
