/*
 * Supplies memo notification texts for MemoNotificationTexts from Android resources. In each
 * plural call, quantity only selects the plural form, and the remaining arguments fill the format
 * string; a null name is passed as an empty string.
 */
package it.jalvatia.android.ui.launchers.pushes

import android.content.Context
import it.evsaria.android.R

class MemoNotificationStrings(private val context: Context) : MemoNotificationTexts {

    /**
     * moreOffers comes before name in the format arguments, so the plural resource must reference
     * them in that order.
     */
    override fun formatMessageMoreOffers(quantity: Int, moreOffers: Int, name: String?): String =
        context.resources.getQuantityString(
            R.plurals.memo_notification_message_more_offers,
            quantity, moreOffers, name ?: ""
        )


    override fun formatTitleMoreOffers(quantity: Int, moreOffers: Int): String =
        context.resources.getQuantityString(
            R.plurals.memo_notification_title_more_offers,
            quantity, moreOffers
        )

    override fun formatMessage(quantity: Int, name: String?): String =
        context.resources.getQuantityString(R.plurals.memo_notification_message, quantity, name ?: "")

    override fun getTitle(): String = context.getString(R.string.memo_notification_title)
}
