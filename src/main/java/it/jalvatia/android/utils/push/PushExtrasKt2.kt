/*
 * Extension functions that pull typed extras out of a Push and map its type to an IdentifierType
 * category. Each extractor first requires a matching PushType and non-null extras, and returns
 * null otherwise. It then casts the extras to the expected PushExtras subtype and returns a new
 * instance built from the listed fields. The casts are unchecked, so a Push whose extras belong to
 * another subtype throws ClassCastException instead of returning null.
 */
package it.jalvatia.android.utils.push

import com.melretec.sftracker.dvc.push.IdentifierType

import it.jalvatia.dataaccess.entity.push.Push
import it.jalvatia.dataaccess.entity.push.PushExtras
import it.jalvatia.dataaccess.entity.push.PushType

/**
 * Example: a PLOT push with plot extras yields a new PushExtrasPlot carrying the same flyerId,
 * while a PLOT push with null extras, or any push of another type, yields null.
 */
fun Push.extractPlotExtras(): PushExtras.PushExtrasPlot? {
    if (this.type != PushType.PLOT || this.extras == null) {
        return null
    }

    val plotExtras = this.extras as PushExtras.PushExtrasPlot
    return PushExtras.PushExtrasPlot(
        flyerId = plotExtras.flyerId
    )
}

fun Push.extractLocalyticsExtras(): PushExtras.PushExtrasLocalytics? {
    if (this.type != PushType.LOCALYTICS || this.extras == null) {
        return null
    }

    val localyticsExtras = this.extras as PushExtras.PushExtrasLocalytics
    return PushExtras.PushExtrasLocalytics(
        message = localyticsExtras.message
    )
}

fun Push.extractShoppingListItemExtras(): PushExtras.PushExtrasShoppingListItem? {
    if (this.type != PushType.MEMO || this.extras == null) {
        return null
    }

    val itemExtras = this.extras as PushExtras.PushExtrasShoppingListItem
    return PushExtras.PushExtrasShoppingListItem(
        text = itemExtras.text
    )
}

/**
 * Both this function and extractRetailerAdminExtras accept ADMIN pushes. Which one succeeds
 * depends on the runtime class of the extras, because the cast in the other one throws.
 */
fun Push.extractAdminExtras(): PushExtras.PushExtrasCategoryAdmin? {
    if (this.type != PushType.ADMIN || this.extras == null) {
        return null
    }

    val adminExtras = this.extras as PushExtras.PushExtrasCategoryAdmin
    return PushExtras.PushExtrasCategoryAdmin(
        message = adminExtras.message,
        category = adminExtras.category
    )
}

fun Push.extractRetailerAdminExtras(): PushExtras.PushExtrasRetailerAdmin? {
    if (this.type != PushType.ADMIN || this.extras == null) {
        return null
    }

    val adminExtras = this.extras as PushExtras.PushExtrasRetailerAdmin
    return PushExtras.PushExtrasRetailerAdmin(
        message = adminExtras.message,
        retailerId = adminExtras.retailerId
    )
}

fun Push.extractSavedSearchExtras(): PushExtras.PushExtrasProductNotification? {
    if (this.type != PushType.SAVED_SEARCH || this.extras == null) {
        return null
    }

    val savedSearchExtras = this.extras as PushExtras.PushExtrasProductNotification
    return PushExtras.PushExtrasProductNotification(
        searchText = savedSearchExtras.searchText,
        history = savedSearchExtras.history
    )
}

/**
 * The when is used as an expression and has no else branch, so it must cover every PushType value;
 * adding a new value stops compilation until it is mapped here.
 */
fun Push.toPushCategory(): IdentifierType {
    return when (this.type) {
        PushType.ADMIN -> IdentifierType.ADMIN
        PushType.LOCALYTICS -> IdentifierType.BEHAVIORAL
        PushType.PLOT -> IdentifierType.PROXIMITY
        PushType.MEMO -> IdentifierType.SHOPPING_LIST_ITEM
        PushType.SAVED_SEARCH -> IdentifierType.PRODUCT_NOTIFICATION
    }
}
