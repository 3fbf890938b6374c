/*
 * Wraps a flyer gib group, its gibs and a GibGroupResult as a playlist resource of type 20, whose
 * id defaults to the group's id. Click and impression tracking go straight to callbacks held in
 * gibGroupResult, and the image type is also read from it. getResourceType maps an incoming
 * tracking origin to its products counterpart. Parceling writes group, gib count, each gib,
 * result, id and type, and CREATOR reads them back in that order.
 */
package it.jalvatia.android.addon.contract.model

import android.os.Parcel
import android.os.Parcelable
import com.melretec.sftracker.base.session.UnknownSession
import com.melretec.sftracker.dvc.playlist.PlaylistClick
import com.melretec.sftracker.dvc.session.identifiers.SecondaryOriginIdentifier
import com.melretec.sftracker.dvc.session.identifiers.SecondaryProductsIdentifier
import com.melretec.sftracker.dvc.session.identifiers.SessionIdentifier
import com.melretec.sftracker.dvc.session.identifiers.SessionProductsIdentifier
import com.melretec.sftracker.dvc.session.identifiers.SharedOriginIdentifier
import com.melretec.sftracker.dvc.session.identifiers.SharedProductsIdentifier
import com.melretec.sftracker.dvc.session.identifiers.TertiaryOriginIdentifier
import com.melretec.sftracker.dvc.session.identifiers.TertiaryProductsIdentifier
import com.melretec.core.sftracker.TrackingOrigin
import it.jalvatia.android.data.model.ShoppingPlaylistImageSelector
import it.jalvatia.android.data.model.ShoppingPlaylistImpressionListener
import it.jalvatia.android.data.model.gib.FlyerGibGroup
import it.jalvatia.android.data.model.gib.FlyerGibImageType
import it.jalvatia.android.data.model.interfaces.PlaylistResource
import it.jalvatia.android.ui.flyergibs.GibGroupResult
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib
import java.util.Objects

/**
 * @param flyerGibs List of item
 */
class CarouselOfProducts(
    override var flyerGibGroup: FlyerGibGroup,
    val flyerGibs: List<FlyerGib>,
    override var gibGroupResult: GibGroupResult,
    override val resourceId: Int = flyerGibGroup.id,
    override val resourceType: Int = 20
) : PlaylistResource, ShoppingPlaylistImpressionListener, ShoppingPlaylistImageSelector {

    /**
     * For example, a SessionIdentifier origin becomes SessionProductsIdentifier, an origin that
     * already matches a products identifier is returned unchanged, shared origins become
     * SharedProductsIdentifier, and anything else gives UnknownSession.
     */
    override fun getResourceType(origin: TrackingOrigin): TrackingOrigin = when (origin) {
        is SessionIdentifier -> SessionProductsIdentifier
        is SecondaryOriginIdentifier -> SecondaryProductsIdentifier
        is TertiaryOriginIdentifier -> TertiaryProductsIdentifier
        is SessionProductsIdentifier, SecondaryProductsIdentifier, TertiaryProductsIdentifier -> origin
        is SharedProductsIdentifier, SharedOriginIdentifier -> SharedProductsIdentifier
        else -> UnknownSession
    }

    override fun getImageType(): FlyerGibImageType = gibGroupResult.imageType

    override fun describeContents(): Int = 0

    /**
     * Ignoring gibGroupResult and resourceId during equality check
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using an is check means a subclass instance never equals
        // this class.
        if (javaClass != other?.javaClass) return false

        other as CarouselOfProducts

        if (flyerGibGroup != other.flyerGibGroup) return false
        if (flyerGibs != other.flyerGibs) return false
        if (resourceType != other.resourceType) return false

        return true
    }

    /**
     * Ignoring gibGroupResult and resourceId during hashCode generation
     */
    override fun hashCode(): Int {
        // Hashes the same three fields that equals compares, so equal instances share a hash code.
        // Keep the two in step whenever equals changes.
        return Objects.hash(flyerGibGroup, flyerGibs, resourceType)
    }

    /**
     * gibGroupResult is a var, so replacing it sends later clicks and impressions to the new
     * callbacks.
     */
    override fun recordClick(iPlaylistClick: PlaylistClick) {
        gibGroupResult.recordClick.invoke(iPlaylistClick)
    }

    override fun recordImpression() {
        gibGroupResult.recordImpression.invoke()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        flyerGibGroup.writeToParcel(parcel, flags)
        parcel.writeInt(flyerGibs.size)
        flyerGibs.forEach { component ->
            component.writeToParcel(parcel, flags)
        }
        // gibGroupResult is written to the parcel even though equality ignores it.
        gibGroupResult.writeToParcel(parcel, flags)
        parcel.writeInt(resourceId)
        parcel.writeInt(resourceType)
    }

    companion object CREATOR : Parcelable.Creator<CarouselOfProducts> {
        /**
         * The default resourceId of flyerGibGroup.id is not used here, because the id is read from
         * the parcel.
         */
        override fun createFromParcel(parcel: Parcel): CarouselOfProducts = with(parcel) {
            CarouselOfProducts(
                FlyerGibGroup.createFromParcel(this),
                ArrayList<FlyerGib>().apply {
                    repeat(times = readInt()) {
                        add(FlyerGib.createFromParcel(this@with))
                    }
                }.toList(),
                GibGroupResult.createFromParcel(this),
                readInt(),
                readInt()
            )
        }

        override fun newArray(size: Int): Array<CarouselOfProducts?> = arrayOfNulls(size)
    }
}
