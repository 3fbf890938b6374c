/*
 * Binds the CardPlusConfig interface to a CardPlusLauncher built from the injected Context,
 * preference store and GDPR manager, so consumers depend only on the interface.
 */
package it.jalvatia.android.di.cardplus

import android.content.Context
import dagger.Module
import dagger.Provides
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.ui.cardplus.utils.CardPlusConfig
import it.jalvatia.android.ui.cardplus.utils.CardPlusLauncher
import it.jalvatia.android.utils.gdpr.GdprManager

@Module
class CardPlusModule {

    @Provides
    fun provideCardPlusUtils(
        context: Context,
        dataStore: PreferenceStore,
        gdprManager: GdprManager
    ): CardPlusConfig = CardPlusLauncher(context, dataStore, gdprManager)
}
