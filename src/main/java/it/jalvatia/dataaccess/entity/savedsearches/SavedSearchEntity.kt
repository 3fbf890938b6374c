package it.jalvatia.dataaccess.entity.savedsearches

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A saved product search with its location, price range and filters. The same search (all
 * filter columns equal) is stored once, and so is each saved_search_id.
 */
@Entity(
    tableName = "saved_searches",
    indices = [
        Index(
            value = ["shared_brand_id", "shared_category_id", "search_text", "latitude", "longitude",
                "price_min", "price_max", "filter_retailer_ids", "filter_shared_brand_ids",
                "saved_search_type", "sort", "direction", "location_name"],
            unique = true
        ),
        Index(value = ["saved_search_id"], unique = true)
    ]
)
/**
 * is_pushable, has_news and created are outside the filter index, so changing only them does not
 * make a different search. Saving such a copy replaces the old row and resets nothing else. The
 * two List<Int> columns need a Room type converter to fit in one column each.
 */
data class SavedSearchEntity(
    @ColumnInfo(name = "shared_brand_id")
    val sharedBrandId: Int,
    @ColumnInfo(name = "shared_category_id")
    val sharedCategoryId: Int,
    @ColumnInfo(name = "search_text")
    val searchText: String,
    @ColumnInfo(name = "is_pushable")
    val isPushable: Boolean,
    val latitude: Double,
    val longitude: Double,
    @ColumnInfo(name = "location_name")
    val locationName: String,
    @ColumnInfo(name = "price_min")
    val priceMin: Double,
    @ColumnInfo(name = "price_max")
    val priceMax: Double,
    @ColumnInfo(name = "filter_retailer_ids")
    val filterRetailerIds: List<Int>,
    @ColumnInfo(name = "filter_shared_brand_ids")
    val filterSharedBrandIds: List<Int>,
    @ColumnInfo(name = "saved_search_type")
    val type: SavedSearchType,
    val sort: String,
    val direction: String,
    @ColumnInfo(name = "saved_search_id")
    val savedSearchId: String,
    @ColumnInfo(name = "has_news")
    val hasNews: Boolean = false,
    /**
     * Epoch milliseconds.
     */
    val created: Long = System.currentTimeMillis(),
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0
)
