/*
 * Decides which Card+ action applies to one retailer. When the app is not installed that result is
 * returned first. Otherwise it looks up a loyalty program by the retailer's slug: with a program
 * found, saved cards for that program choose open over add. Without one, cards counted by the
 * retailer slug decide. A SecurityException from the repository triggers the error callback and
 * maps to its own status.
 */
package it.jalvatia.android.ui.cardplus.utils

import android.content.Context
import it.jalvatia.android.data.model.cardplus.LoyaltyProgram
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.utils.ToastUtils

class CardPlusStatus(
    private val context: Context,
    private val retailer: Retailer,
    private val ecosystem: CardPlusRepository = CardPlusRepository.factory.create(context),
    private val onSecurityError: () -> Unit = { ToastUtils.showSecurityError(context) }
) {

    // Set only when a lookup finds a program and never cleared, so a program found by an earlier
    // resolveStatus call stays after a later call finds none.
    var loyaltyProgram: LoyaltyProgram? = null
        private set

    fun resolveStatus(isCardPlusInstalled: Boolean): CardPlusStatusType {
        if (!isCardPlusInstalled) {
            return CardPlusStatusType.STATUS_CP_NOT_INSTALLED
        } else return try {
            // A SecurityException from this lookup or from either card count is caught below.
            val loyaltyProgram = ecosystem.getLoyaltyProgramBySlug(retailer.slug)
            if (loyaltyProgram != null) {
                this.loyaltyProgram = loyaltyProgram
                if (hasLoyaltyCard(loyaltyProgram)) CardPlusStatusType.STATUS_OPEN_DETAIL_CARD_BY_LOYALTY
                else CardPlusStatusType.STATUS_ADD_CARD_BY_LOYALTY

            } else {
                if (hasRetailerCard(retailer.slug)) CardPlusStatusType.STATUS_OPEN_DETAIL_CARD_BY_RETAILER
                else CardPlusStatusType.STATUS_ADD_CARD_BY_RETAILER
            }
        } catch (e: SecurityException) {
            onSecurityError.invoke()
            CardPlusStatusType.STATUS_SECURITY_EXCEPTION
        }
    }

    private fun hasLoyaltyCard(loyaltyProgram: LoyaltyProgram): Boolean =
        ecosystem.countCardsForProgram(loyaltyProgram) > 0

    private fun hasRetailerCard(retailerSlug: String): Boolean =
        ecosystem.countCardsForRetailer(retailerSlug) > 0

}
