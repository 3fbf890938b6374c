/*
 * Decides two things in the fidelity card UI: whether an add option is offered for a retailer, and
 * whether that retailer's advertisement is shown. Shown-once state is kept per retailer in the
 * base manager's property store.
 */
package it.evsaria.sdk.manager.fidelitycards;

import it.evsaria.sdk.manager.BaseManager;
import it.evsaria.sdk.manager.fidelitycards.models.FidelityCard;

public class FidelityCardManager extends BaseManager {

    private final String PROP_CARD_ADV_SHOWN = "prop_card_add_adv_shown";

    public boolean uiCanAddCard(final String retailerId,
                                final Iterable<FidelityCard> userCards,
                                final Iterable<FidelityCard> excludedCards) {
        // True only if the user's cards include this retailer and the excluded cards do not.
        return getCardByRetailer(retailerId, userCards) != null &&
                getCardByRetailer(retailerId, excludedCards) == null;
    }

    public boolean uiCanShowAdvertise(final String retailerId) {
        // For retailer "42" the key is "prop_card_add_adv_shown_42".
        final String key = PROP_CARD_ADV_SHOWN.concat("_").concat(retailerId);
        if (getBooleanProperty(key, false)) {
            return false;
        }
        // The flag is stored before returning, so only the first call per retailer returns true.
        setProperty(key, true);
        return true;
    }

    private FidelityCard getCardByRetailer(final String retailerId, final Iterable<FidelityCard> cards) {
        // Returns the first card whose retailer id matches, or null when none match.
        for (FidelityCard card : cards) {
            if (card.getRetailerId().equals(retailerId)) {
                return card;
            }
        }
        return null;
    }
}
