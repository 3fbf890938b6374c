/*
 * Holds image URLs at three density levels and returns the one that fits a density bucket.
 * getImageForType maps a bucket to its list and reads one index, and the crop, still-life and URL
 * getters build on it. Instances cross a Parcel as three string lists in a fixed order.
 */
package it.jalvatia.android.data.model.gib

import android.os.Parcel
import android.os.Parcelable
import it.jalvatia.android.utils.DensityBucket

/**
 * Each list holds the crop image at index 0 and the still life image at index 1.
 */
data class ImagesBundle(private val defaultImages: List<String>, private val bigImages: List<String>,
                        private val smallImages: List<String>) : Parcelable {

    /**
     * Example: the HIGH bucket with index 1 reads bigImages[1]. If bigImages has only one entry,
     * or the bucket matches none of the three, the result is null.
     */
    private fun getImageForType(bucketType: Int, index: Int): String? {
        return when (bucketType) {
            DensityBucket.HIGH.bucketType -> bigImages.getOrNull(index)
            DensityBucket.MEDIUM.bucketType -> defaultImages.getOrNull(index)
            DensityBucket.LOW.bucketType -> smallImages.getOrNull(index)
            else -> null
        }
    }

    fun getImageCrop(bucketType: Int): String? {
        return this.getImageForType(bucketType, 0)
    }

    fun getImageStillLife(bucketType: Int): String? {
        return this.getImageForType(bucketType, 1)
    }

    /**
     * Returns the crop image, so it is null whenever index 0 is missing for that bucket.
     */
    fun getImageUrl(bucketType: Int): String? {
        return this.getImageCrop(bucketType)
    }

    /**
     * True only if the chosen density list has a second entry.
     */
    fun isStillLife(bucketType: Int): Boolean {
        return this.getImageStillLife(bucketType) != null
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ImagesBundle> = object : Parcelable.Creator<ImagesBundle> {
            override fun createFromParcel(parcel: Parcel): ImagesBundle {
                return ImagesBundle(parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!)
            }

            override fun newArray(size: Int): Array<ImagesBundle?> {
                return arrayOfNulls(size)
            }
        }

        private const val IMAGE_TYPE_CROP: Int = 0
        private const val IMAGE_TYPE_STILL_LIFE: Int = 1
    }

    /**
     * The order must match createFromParcel: default, then big, then small.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(defaultImages)
        parcel.writeStringList(bigImages)
        parcel.writeStringList(smallImages)
    }

    override fun describeContents(): Int {
        return 0
    }
}
