/*
 * Playlist resource pairing a flyer gib group with its result, whose id defaults to the group's id
 * and whose type code defaults to 21. Image type, click recording and impression recording all
 * delegate to the result, and parceling writes both nested objects inline into the same parcel
 * before the two ints.
 */
package it.jalvatia.android.addon.contract.model

import android.os.Parcel
import android.os.Parcelable
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.session.UnknownSession
import com.melretec.sftracker.dvc.playlist.PlaylistClickSource
import com.melretec.sftracker.dvc.session.identifiers.ListIdentifier
import com.melretec.sftracker.dvc.session.identifiers.ListOrigin
import com.melretec.sftracker.dvc.session.identifiers.ScreenIdentifier
import com.melretec.sftracker.dvc.session.identifiers.ScreenOrigin
import com.melretec.sftracker.dvc.session.identifiers.SessionIdentifier
import com.melretec.sftracker.dvc.session.identifiers.SessionOrigin
import it.jalvatia.android.data.model.ShoppingPlaylistImageSelector
import it.jalvatia.android.data.model.ShoppingPlaylistImpressionListener
import it.jalvatia.android.data.model.gib.FlyerGibGroup
import it.jalvatia.android.data.model.gib.FlyerGibImageType
import it.jalvatia.android.data.model.interfaces.PlaylistResource
import it.jalvatia.android.ui.flyergibs.GibGroupResult

data class Banner(
    override var flyerGibGroup: FlyerGibGroup,
    override var gibGroupResult: GibGroupResult,
    override val resourceId: Int = flyerGibGroup.getId(),
    override val resourceType: Int = 21
) : PlaylistResource, ShoppingPlaylistImpressionListener,
    ShoppingPlaylistImageSelector {
    /**
     * Recomputed on each read from the current gibGroupResult.
     */
    override val imageType: FlyerGibImageType
        get() = gibGroupResult.getImageType()

    // Identifiers map to their origin, known origins pass through, anything else is an unknown session
    override fun getResourceType(origin: TrackingOrigin): TrackingOrigin {
        // Branches are tried top to bottom; for example a ScreenIdentifier yields ScreenOrigin,
        // ScreenOrigin yields itself, and any other origin yields UnknownSession.
        return when (origin) {
            is SessionIdentifier -> SessionOrigin
            is ScreenIdentifier -> ScreenOrigin
            is ListIdentifier -> ListOrigin
            is SessionOrigin -> origin
            ScreenOrigin -> origin
            ListOrigin -> origin
            else -> UnknownSession
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun recordClick(origin: PlaylistClickSource) {
        // Delegates to the result; this class keeps no click state of its own.
        gibGroupResult.recordClick(origin)
    }

    override fun recordImpression() {
        gibGroupResult.recordImpression()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The nested objects share this parcel, so createFromParcel must read them with their own
        // CREATORs in this same order before the ints.
        flyerGibGroup.writeToParcel(dest, flags)
        gibGroupResult.writeToParcel(dest, flags)
        dest.writeInt(resourceId)
        dest.writeInt(resourceType)
    }

    companion object CREATOR : Parcelable.Creator<Banner> {
        override fun createFromParcel(parcel: Parcel): Banner {
            return Banner(
                FlyerGibGroup.CREATOR.createFromParcel(parcel),
                GibGroupResult.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Banner?> {
            return arrayOfNulls(size)
        }
    }
}
