/*
 * Supplies main-screen addon pieces to Dagger. No provider here is scoped, so the arranger and
 * default banner are rebuilt on each injection, the header is returned as the same shared
 * BannerHeader value, and the service comes from the injected network client.
 */
package it.jalvatia.android.di.addons

import com.melretec.networking.NetworkClient
import com.melretec.networking.service.domination.DominationService
import dagger.Module
import dagger.Provides
import it.jalvatia.android.addon.contract.model.DefaultPositionBanner
import it.jalvatia.android.ui.mainscreen.addons.AddonLayoutArranger
import it.jalvatia.android.ui.mainscreen.header.BannerHeader

@Module
class AddonsModule {

    /**
     * Dagger needs a plain Int binding in the graph to satisfy slotCount.
     */
    @Provides
    fun provideAddonsSection(slotCount: Int): AddonLayoutArranger {
        return AddonLayoutArranger(slotCount)
    }

    @Provides
    fun provideDefaultPositionBanner(): DefaultPositionBanner = DefaultPositionBanner()

    @Provides
    fun provideBannerHeader(): BannerHeader = BannerHeader

    @Provides
    fun provideDomination(networkClient: NetworkClient): DominationService =
        networkClient.dominationService()
}
