/*
 * Provides main-screen inputs. The location-permission flow, typed as f_2 of Unit, is whatever
 * locationPermissionFlow returns. The Play Services status provider is built new over the injected
 * Context on each injection.
 */
package it.jalvatia.android.di.main

import android.content.Context
import dagger.Module
import dagger.Provides
import it.jalvatia.android.ui.mainscreen.PlayServicesStatusProvider
import it.jalvatia.android.utils.permissions.location.coroutines.LocationPermissionCoroutines
import kotlinx.coroutines.flow.f_2

@Module
class MainModule {

    @Provides
    fun provideLocationPermissionFlow(): f_2<Unit> =
        LocationPermissionCoroutines.locationPermissionFlow()

    @Provides
    fun provideMainScreenState(
        context: Context,
    ): PlayServicesStatusProvider = PlayServicesStatusProvider(context)
}
