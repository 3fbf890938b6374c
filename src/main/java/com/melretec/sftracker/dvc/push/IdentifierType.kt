/*
 * Maps each kind of push identifier to the TrackingOrigin object it stands for, so callers can
 * pass an enum constant. PushTracker.trackIdentifierType reads that identifier to update the
 * secondary origin. Each of the five constants holds a different identifier object.
 */
package com.melretec.sftracker.dvc.push

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.dvc.session.identifiers.AdminIdentifier
import com.melretec.sftracker.dvc.session.identifiers.BehavioralIdentifier
import com.melretec.sftracker.dvc.session.identifiers.ProductNotificationIdentifier
import com.melretec.sftracker.dvc.session.identifiers.ProximityIdentifier
import com.melretec.sftracker.dvc.session.identifiers.ShoppingListItemIdentifier

enum class IdentifierType(val identifier: TrackingOrigin) {
    ADMIN(AdminIdentifier),
    BEHAVIORAL(BehavioralIdentifier),
    PROXIMITY(ProximityIdentifier),
    SHOPPING_LIST_ITEM(ShoppingListItemIdentifier),
    PRODUCT_NOTIFICATION(ProductNotificationIdentifier)
}
