/*
 * Holds one saved search: its filter, map location, price bounds, sort field and direction,
 * whether it can be pushed, whether it has news, and when it was created.
 */
package it.jalvatia.android.ui.search.domain.model

/**
 * priceMin and priceMax default to -1.0, and created defaults to the clock time at which the
 * instance is built.
 */
data class SavedSearchModel(
    val savedSearchId: String,
    val pushable: Boolean,
    val type: SearchFilter,
    val lat: Double,
    val lng: Double,
    val locationName: String,
    val priceMin: Double = -1.0,
    val priceMax: Double = -1.0,
    val sort: String,
    val direction: String,
    val hasNews: Boolean = false,
    val created: Long = System.currentTimeMillis()
) {

    /**
     * The pushable flag is printed under the label isPushable, so log output does not match the
     * property name.
     */
    override fun toString(): String {
        return "SavedSearchModel(savedSearchId=$savedSearchId, " +
                "isPushable=$pushable, " +
                "type=$type, " +
                "lat=$lat, " +
                "lng=$lng, " +
                "locationName=$locationName, " +
                "priceMin=$priceMin, " +
                "priceMax=$priceMax, " +
                "sort=$sort, " +
                "direction=$direction, " +
                "hasNews=$hasNews, " +
                "created=$created" +
                ")"
    }

}
