package it.jalvatia.dataaccess.entity.shoppinglistretailer

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

/**
 * The unique index allows one row per retailer_id and country_code, so a second insert of the same
 * retailer in the same country conflicts.
 */
@Entity(
    tableName = "shopping_list_retailer",
    indices = [
        Index(value = ["retailer_id", "country_code"], unique = true)
    ]
)
data class ShoppingListRetailer(
    @ColumnInfo(name = "retailer_id")
    val retailerId: Int,
    @ColumnInfo(name = "retailer_name")
    val retailerName: String,
    @ColumnInfo(name = "retailer_slug")
    val retailerSlug: String,
    @ColumnInfo(name = "country_code")
    val countryCode: String,
    @ColumnInfo(name = "creation_date")
    val creationDate: Date = Date()
) {
    /**
     * Left at 0 so Room assigns the next rowid on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var rowId: Long = 0
}
