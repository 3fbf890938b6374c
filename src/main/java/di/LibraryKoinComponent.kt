package di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/** A [KoinComponent] that resolves from StreamFully's own container (see [AppInitializer]). */
interface LibraryKoinComponent : KoinComponent {
    override fun getKoin(): Koin = AppInitializer.koin
}
