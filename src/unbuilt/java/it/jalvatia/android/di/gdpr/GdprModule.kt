/*
 * Chains GDPR bindings. The permission taken from its holder is combined with the location
 * repository into a GdprConsentRepository, which is returned as the GdprManager interface; the
 * bus-events value is exposed as is.
 */
package it.jalvatia.android.di.gdpr

import com.melretec.location.domain.LocationRepository
import dagger.Module
import dagger.Provides
import it.jalvatia.android.utils.bus.BusEvents
import it.jalvatia.android.utils.gdpr.GdprConsentRepository
import it.jalvatia.android.utils.gdpr.GdprManager
import it.jalvatia.dataaccess.entity.gdpr.permission.GdprPermission
import it.jalvatia.dataaccess.entity.gdpr.permission.GdprPermissionHolder

@Module
object GdprModule {

    @Provides
    fun provideGdprPermission(container: GdprPermissionHolder): GdprPermission =
        container.permission()

    /**
     * Each injection builds a new consent repository, since nothing here is scoped.
     */
    @Provides
    fun provideGdprUtils(
        permission: GdprPermission,
        locationRepository: LocationRepository,
    ): GdprManager = GdprConsentRepository(permission, locationRepository)

    @Provides
    fun provideBusEvents(): BusEvents = BusEvents
}
