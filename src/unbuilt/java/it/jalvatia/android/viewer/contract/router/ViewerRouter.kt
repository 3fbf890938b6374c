package it.jalvatia.android.viewer.contract.router

import android.content.Context
import com.melretec.core.sftracker.ImpressionIdentifier
import it.jalvatia.android.data.model.interfaces.PlaylistResource
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib

/**
 * Router interface for the shopping feature
 */

interface ViewerRouter {
    /**
     * Open a flyer
     *
     * @param context The context where the flyer should be opened
     * @param flyer The flyer to open
     * @param source where the request comes from
     * @param categoryId flyer category: teh category
     *        in which the user is currently browsing while opening the flyer. If not known set it to -1
     * @return `true` if resource could be open, `false` otherwise
     */
    fun openFlyer(context: Context, flyer: Flyer, source: ImpressionIdentifier?, categoryId: Int = -1): Boolean

    /**
     * Open a flyer S2S
     *
     * @param flyerGib The FlyerGib to open
     * @param source where the request comes from
     * @param categoryID flyer category: The Category in which the user is currently browsing while opening the FlyerGib.
     */
    fun openFlyerGib(flyerGib: FlyerGib, source: ImpressionIdentifier, categoryID: Int = -1)

    /**
     * Open All Flyer Gibs screen
     *
     * @param playlistResource is the `PlaylistResource` containing a `FlyerGibGroup` or a `FlyerGib`
     * @param source where the request comes from
     * @param categoryId flyer category: teh category
     *        in which the user is currently browsing while opening the [FlyerGibsActivity]. If not known set it to -1
     */
    fun openAllFlyerGibs(playlistResource: PlaylistResource, source: ImpressionIdentifier?, categoryId: Int)
}
