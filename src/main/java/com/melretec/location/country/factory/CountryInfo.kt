/*
 * Base class for per-country descriptions, which compare by country and sort by name resource id.
 */
package com.melretec.location.country.factory

abstract class CountryInfo : Comparable<CountryInfo>, CountryDescriptor {

    override fun equals(other: Any?): Boolean {
        return other is CountryInfo && this.country == other.country
    }

    override fun hashCode(): Int = country.hashCode()
    /**
     * Sorting follows the numeric resource id, not the displayed name.
     */
    override fun compareTo(other: CountryInfo): Int = nameResId.compareTo(other.nameResId)

    fun getCountryOrdinal() = CountryDescriptor.Helper.ordinalOf(this)
}
