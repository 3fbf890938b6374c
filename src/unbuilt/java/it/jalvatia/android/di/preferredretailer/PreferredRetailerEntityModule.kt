/*
 * Pulls the PreferredRetailer entity out of the injected PreferredRetailerEntities container, so
 * other bindings can take the entity directly, such as PreferredRetailerStore in
 * PreferredRetailerModule.
 */
package it.jalvatia.android.di.preferredretailer

import dagger.Module
import dagger.Provides
import it.jalvatia.dataaccess.entity.preferredretailers.PreferredRetailer
import it.jalvatia.dataaccess.entity.preferredretailers.PreferredRetailerEntities

@Module
class PreferredRetailerEntityModule {

    @Provides
    fun providePreferredRetailer(
        preferredRetailerEntities: PreferredRetailerEntities
    ): PreferredRetailer = preferredRetailerEntities.preferredRetailer()
}
