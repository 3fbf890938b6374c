/*
 * Reads loyalty programs and card counts from a content provider under a fixed authority. Finding
 * a program by retailer slug takes two queries. The retailers table gives a loyalty id from column
 * 2, and that id selects a loyalty programs row whose columns 1 to 3 build the LoyaltyProgram.
 * Card counts are the row counts of cards-table queries filtered either by loyalty id or by
 * retailer slug. The helpers that return a cursor leave it on its first row, and the caller must
 * close it.
 */
package it.jalvatia.android.ui.cardplus.utils

import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.net.Uri

import it.jalvatia.android.data.model.cardplus.LoyaltyProgram

class CardPlusRepository(private val context: Context) {

    companion object Factory {
        private var instance: CardPlusRepository? = null
        private val authorityUri: Uri = Uri.parse("content://com.jalvatia.cardplus.provider")

        /**
         * The first context passed is kept by the singleton; later calls return that same instance
         * and ignore their argument.
         */
        fun getInstance(context: Context): CardPlusRepository {
            return instance ?: synchronized(this) {
                instance ?: CardPlusRepository(context)
            }.also { instance = it }
        }
    }

    internal object LoyaltyProgramsUri {
        private val loyaltyProgramsUri =
            authorityUri.buildUpon().appendPath("loyalty_programs").build()
        fun getRowUri(): Uri {
            return loyaltyProgramsUri.buildUpon()
                .appendPath("row")
                .build()
        }
    }

    internal object RetailersUri {
        private val retailersUri =
            authorityUri.buildUpon().appendPath("retailers").build()
        fun getRowUri(): Uri {
            return retailersUri.buildUpon()
                .appendPath("row")
                .build()
        }
    }

    internal object CardsUri {
        private val cardsUri =
            authorityUri.buildUpon().appendPath("cards").build()
        fun getUri(): Uri {
            return cardsUri.buildUpon()
                .build()
        }
    }

    /**
     * Returns a cursor on the first matching retailer row, or null when the provider returns no
     * cursor or no row matches; the caller must close a non-null cursor.
     */
    @Synchronized
    @Throws(SQLException::class)
    private fun queryRetailerBySlug(slug: String): Cursor? {
        val uri = RetailersUri.getRowUri()
        val selection = "slug = ?"
        val selectionArgs = arrayOf(slug)
        var retailerCursor: Cursor? =
            context.contentResolver.query(uri, null, selection, selectionArgs, null)
        retailerCursor?.apply {
            if (moveToFirst()) {
                if (this.count == 0) {
                    close()
                    retailerCursor = null
                }
            } else {
                close()
                retailerCursor = null
            }
        }
        return retailerCursor
    }

    private fun getLoyaltyIdBySlug(slug: String): String? {
        // Column 2 of the retailer row is read as the loyalty id; any error while reading gives
        // null, and the finally block closes the cursor in every case.
        return queryRetailerBySlug(slug)?.run {
            try {
                getString(2)
            } catch (e: Exception) {
                null
            } finally {
                close()
            }
        }
    }

    fun getLoyaltyProgramBySlug(slug: String): LoyaltyProgram? {
        // An empty slug returns null without querying the provider.
        if (slug.isEmpty()) return null
        val cursor = queryLoyaltyProgramBySlug(slug) ?: return null
        var loyaltyProgram: LoyaltyProgram? = null
        if (cursor.moveToFirst()) {
            // Columns 1, 2 and 3 are passed to the constructor in that order, so this depends on
            // the provider's column layout.
            loyaltyProgram = LoyaltyProgram(cursor.getString(1), cursor.getString(2), cursor.getString(3))
        }
        cursor.close()
        return loyaltyProgram
    }

    @Synchronized
    private fun queryLoyaltyProgramBySlug(slug: String): Cursor? {
        // This calls the synchronized retailer query while already holding the same monitor, which
        // works because JVM locks are reentrant.
        val loyaltyId = getLoyaltyIdBySlug(slug) ?: return null
        val uri = LoyaltyProgramsUri.getRowUri()
        val selection = "loyalty_id = ? "
        val selectionArgs = arrayOf(loyaltyId)
        return context.contentResolver.query(uri, null, selection, selectionArgs, null)?.apply {
            if (moveToFirst()) {
                if (this.count == 0) {
                    close()
                    return null
                }
                return this
            }
            close()
            return null
        }
    }

    fun countCardsForProgram(program: LoyaltyProgram): Int {
        val uri = CardsUri.getUri()
        val selection = "loyalty_id = ? "
        val selectionArgs = arrayOf(program.loyaltyId)
        context.contentResolver.query(uri, null, selection, selectionArgs, null)?.apply {
            // Because apply is inline, this return exits the whole function; 0 is returned only
            // when the provider gives no cursor.
            val count = this.count
            close()
            return count
        }
        return 0
    }

    fun countCardsForRetailer(slug: String): Int {
        val uri = CardsUri.getUri()
        val selection = "retailer_slug = ? "
        val selectionArgs = arrayOf(slug)
        context.contentResolver.query(uri, null, selection, selectionArgs, null)?.apply {
            // The count covers every card row whose retailer_slug equals the slug exactly.
            val count = this.count
            close()
            return count
        }
        return 0
    }
}
