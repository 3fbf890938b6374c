/*
 * Converts a string-keyed map into an Android Bundle by choosing a typed put call from each
 * value's runtime type. toArgumentsBundle builds on it, adding the receiving TrackingOrigin to a
 * copy of an argument map before the conversion. A value with no matching type makes the
 * conversion throw IllegalArgumentException.
 */
package it.jalvatia.android.utils.ext

import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import com.melretec.core.sftracker.TrackingOrigin
import java.io.Serializable

/**
 * Converts a map of String to Any to a [Bundle].
 *
 * @return a new [Bundle] created with all the elements in this map.
 * @throws IllegalArgumentException if a value in this map is of unsupported type.
 */
fun Map<String, Any?>.toBundle(): Bundle {
    // Sizing the Bundle to the map's entry count avoids rehashing while entries are added.
    val bundle = Bundle(size)
    for ((key, value) in this) {
        when (value) {
            // A null value is stored as a null String, so the key is still present in the Bundle.
            null -> bundle.putString(key, null)
            is Boolean -> bundle.putBoolean(key, value)
            is Byte -> bundle.putByte(key, value)
            is Char -> bundle.putChar(key, value)
            is Short -> bundle.putShort(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Float -> bundle.putFloat(key, value)
            is Double -> bundle.putDouble(key, value)
            is Bundle -> bundle.putBundle(key, value)
            is CharSequence -> bundle.putCharSequence(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is BooleanArray -> bundle.putBooleanArray(key, value)
            is ByteArray -> bundle.putByteArray(key, value)
            is CharArray -> bundle.putCharArray(key, value)
            is ShortArray -> bundle.putShortArray(key, value)
            is IntArray -> bundle.putIntArray(key, value)
            is LongArray -> bundle.putLongArray(key, value)
            is FloatArray -> bundle.putFloatArray(key, value)
            is DoubleArray -> bundle.putDoubleArray(key, value)
            is Array<*> -> {
                val valueType = value.javaClass.componentType ?: break
                when {
                    // Element types are tested in order: Parcelable first, and String before
                    // CharSequence, so a String array goes to putStringArray rather than
                    // putCharSequenceArray.
                    Parcelable::class.java.isAssignableFrom(valueType) -> {
                        @Suppress("UNCHECKED_CAST")
                        bundle.putParcelableArray(key, value as Array<Parcelable>)
                    }
                    String::class.java.isAssignableFrom(valueType) -> {
                        @Suppress("UNCHECKED_CAST")
                        bundle.putStringArray(key, value as Array<String>)
                    }
                    CharSequence::class.java.isAssignableFrom(valueType) -> {
                        @Suppress("UNCHECKED_CAST")
                        bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                    }
                    // Any other Serializable element type stores the whole array as one
                    // Serializable value.
                    Serializable::class.java.isAssignableFrom(valueType) -> {
                        bundle.putSerializable(key, value as Serializable)
                    }
                    else -> {
                        val valueTypeName = valueType.canonicalName
                        throw IllegalArgumentException("Illegal value array type $valueTypeName " +
                                "for key \"$key\"")
                    }
                }
            }
            is Serializable -> bundle.putSerializable(key, value)
            is Size -> bundle.putSize(key, value)
            is SizeF -> bundle.putSizeF(key, value)
            else -> {
                val valueType = value.javaClass.canonicalName
                throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
            }
        }
    }
    return bundle
}


/**
 * Works on a mutable copy, so the caller's map is left unchanged; an entry already under
 * "BaseTrackableFragment.extraSource" is replaced by the origin, and the origin must itself be a
 * type toBundle accepts.
 */
fun TrackingOrigin.toArgumentsBundle(arguments : Map<String, Any?> = emptyMap()) =  arguments.toMutableMap().apply {
    put("BaseTrackableFragment.extraSource", this@toArgumentsBundle)
}.toBundle()
