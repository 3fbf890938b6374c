package it.jalvatia.android.ui.flyergibs

import android.os.Parcel
import android.os.Parcelable
import com.melretec.sftracker.dvc.playlist.PlaylistEvent
import com.melretec.sftracker.dvc.playlist.PlaylistType
import it.jalvatia.android.data.model.gib.FlyerGibImageType
import java.io.Serializable
import java.util.Objects

/**
 * Object containing the information about the group of gibs a user has tapped
 * @property id the id of the selected gib group
 * @property type the type of the selected gib group
 * @property recordImpression a callback to record the impression of the selected gib group
 * @property recordClick a callback to record the click on the selected gib group
 */
data class GibGroupResult(val id: Int, val type: PlaylistType, val imageType: FlyerGibImageType, val recordImpression: () -> Unit, val recordClick: (PlaylistEvent) -> Unit) : Parcelable {

    companion object {
        
        @JvmField
        val CREATOR: Parcelable.Creator<GibGroupResult> = GibGroupResultCreator()
    }

    class GibGroupResultCreator : Parcelable.Creator<GibGroupResult> {
        override fun createFromParcel(source: Parcel?): GibGroupResult {
            // The read order must match writeToParcel exactly: id, type name, image type name,
            // impression callback, click callback.
            return GibGroupResult(
                    source!!.readInt(),
                    PlaylistType.valueOf(source.readString()!!),
                    FlyerGibImageType.valueOf(source.readString()!!),
                    source.readSerializable() as () -> Unit,
                    source.readSerializable() as (PlaylistEvent) -> Unit
            )
        }

        override fun newArray(size: Int): Array<GibGroupResult?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * Equality and hashCode use only id and type. Two results that differ only in imageType or
     * callbacks are equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is GibGroupResult && other.id == id && other.type == type
    }

    override fun hashCode(): Int {
        return Objects.hash(id, type)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(type.name)
        dest.writeString(imageType.name)
        // Both callbacks must be Serializable lambdas, or these casts throw ClassCastException.
        dest.writeSerializable(recordImpression as Serializable)
        dest.writeSerializable(recordClick as Serializable)
    }
}
