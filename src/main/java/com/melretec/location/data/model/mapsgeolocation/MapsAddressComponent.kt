/*
 * Holds one address component: a long name, a short name and a list of type strings. Two instances
 * are equal when all three fields are equal.
 */
package com.melretec.location.data.model.mapsgeolocation

class MapsAddressComponent(
        val longName: String?,
        val shortName: String?,
        val types: List<String>) {

    fun getLongNameValue() = longName

    fun getTypesList() = types

    /**
     * Equality compares by value, with null names equal only to null, and the types list compared
     * element by element in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapsAddressComponent) return false

        if (longName != other.longName) return false
        if (shortName != other.shortName) return false
        if (types != other.types) return false

        return true
    }

    /**
     * Combines the fields with multiplier 31, and a null name counts as 0, so equal instances hash
     * the same.
     */
    override fun hashCode(): Int {
        var result = longName?.hashCode() ?: 0
        result = 31 * result + (shortName?.hashCode() ?: 0)
        result = 31 * result + types.hashCode()
        return result
    }

    override fun toString(): String {
        return "MapsAddressComponent(longName=$longName, shortName=$shortName, types=$types)"
    }

}
