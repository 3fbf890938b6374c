/*
 * Tracks a flyer-by-category screen session on top of SessionTracker. The track methods each pass
 * one session identifier to updateSecondary, while the set methods write category details into the
 * ImpressionState returned by currentPayloadOrDefault. The event factory given to the base class,
 * IMPRESSION_FACTORY, copies those payload fields plus the origin and exit into an
 * ImpressionEvent. Instances come from create, which fixes the session config to
 * DeviceSessionConfig and the factory to IMPRESSION_FACTORY, leaving only the event bus and change
 * listener to the caller.
 */
package com.melretec.sftracker.dvc.flyerbycategory

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.TrackerEventBus
import com.melretec.sftracker.base.event.EventBus
import com.melretec.sftracker.base.session.SessionConfig
import com.melretec.sftracker.base.session.SessionTracker
import com.melretec.sftracker.dvc.DeviceSessionConfig
import com.melretec.sftracker.dvc.session.identifiers.BackIdentifier
import com.melretec.sftracker.dvc.session.identifiers.CategoryIdentifier
import com.melretec.sftracker.dvc.session.identifiers.CloseIdentifier
import com.melretec.sftracker.dvc.session.identifiers.DeepLinkIdentifier
import com.melretec.sftracker.dvc.session.identifiers.DvcSourceType
import com.melretec.sftracker.dvc.session.identifiers.ErrorEventId
import com.melretec.sftracker.dvc.session.identifiers.FavoritesIdentifier
import com.melretec.sftracker.dvc.session.identifiers.FlyerIdentifier
import com.melretec.sftracker.dvc.session.identifiers.HomeIdentifier
import com.melretec.sftracker.dvc.session.identifiers.MapIdentifier
import com.melretec.sftracker.dvc.session.identifiers.NotificationIdentifier
import com.melretec.sftracker.dvc.session.identifiers.SearchIdentifier
import com.melretec.sftracker.dvc.session.identifiers.SelectIdentifier
import com.melretec.sftracker.dvc.session.identifiers.SessionIdentifier
import com.melretec.sftracker.dvc.session.identifiers.SessionIdentifiers
import com.melretec.sftracker.dvc.session.identifiers.SettingsIdentifier
import com.melretec.sftracker.dvc.session.identifiers.ShoppingListIdentifier
import com.melretec.sftracker.dvc.session.identifiers.StoreIdentifier
import com.melretec.sftracker.dvc.session.identifiers.ViewIdentifier

/**
 * The constructor is internal, so code outside this module must build trackers through create; the
 * change listener receives the old and new ImpressionState together with a changed flag.
 */
class FlyerByCategoryTracker internal constructor(
    eventBus: EventBus,
    sessionConfig: SessionConfig,
    eventFactory: (
        origin: TrackingOrigin,
        exit: TrackingOrigin,
        state: ImpressionState
    ) -> ImpressionEvent,
    changeListener: (old: ImpressionState, new: ImpressionState, changed: Boolean) -> Unit
) : SessionTracker<ImpressionState, ImpressionEvent>(
    eventBus,
    sessionConfig,
    eventFactory,
    changeListener
) {

    /**
     * Each track method here only hands a fixed identifier to updateSecondary and leaves the
     * payload fields untouched.
     */
    fun trackSession() {
        updateSecondary(SessionIdentifier)
    }

    fun trackSelect() {
        updateSecondary(SelectIdentifier)
    }

    fun trackSearch() {
        updateSecondary(SearchIdentifier)
    }

    fun trackMap() {
        updateSecondary(MapIdentifier)
    }

    fun trackErrorEvent() {
        updateSecondary(ErrorEventId)
    }

    fun trackHome() {
        updateSecondary(HomeIdentifier)
    }

    fun trackBack() {
        updateSecondary(BackIdentifier)
    }

    fun trackSessionIdentifiers() {
        updateSecondary(SessionIdentifiers)
    }

    fun trackDeepLink() {
        // Unlike the other track methods, this one constructs a new DeepLinkIdentifier on every
        // call instead of passing a shared object.
        updateSecondary(DeepLinkIdentifier())
    }

    fun trackClose() {
        updateSecondary(CloseIdentifier)
    }

    fun trackDvcSourceType() {
        updateSecondary(DvcSourceType)
    }

    fun trackStore() {
        updateSecondary(StoreIdentifier)
    }

    /**
     * categoryId is always overwritten, but categoryName only when it is non-null; for example,
     * setCategory(12, null) writes categoryId 12 and leaves whatever categoryName the payload
     * already held.
     */
    fun setCategory(categoryId: Int, categoryName: String?) {
        currentPayloadOrDefault().categoryId = categoryId

        categoryName?.let {
            currentPayloadOrDefault().categoryName = it
        }
    }

    /**
     * Plain setter on the current payload; IMPRESSION_FACTORY reads this value back when it builds
     * an ImpressionEvent.
     */
    fun setNumberFlyersShown(numberFlyersShown: Int) {
        currentPayloadOrDefault().numberFlyersShown = numberFlyersShown
    }

    /**
     * Stored on the current payload and copied into ImpressionEvent.isCategoryTabBar by
     * IMPRESSION_FACTORY.
     */
    fun setCategoryTabBar(categoryTabBar: Boolean) {
        currentPayloadOrDefault().isCategoryTabBar = categoryTabBar
    }

    fun trackFavorites() {
        updateSecondary(FavoritesIdentifier)
    }

    fun trackView() {
        updateSecondary(ViewIdentifier)
    }

    fun trackNotification() {
        updateSecondary(NotificationIdentifier)
    }

    fun trackFlyer() {
        updateSecondary(FlyerIdentifier)
    }

    fun trackCategory() {
        updateSecondary(CategoryIdentifier)
    }

    fun trackShoppingList() {
        updateSecondary(ShoppingListIdentifier)
    }

    fun trackSettings() {
        updateSecondary(SettingsIdentifier)
    }

    /**
     * New payloads start from ImpressionStateImpl's defaults: isCategoryTabBar false, categoryId
     * 0, categoryName "" and numberFlyersShown 0.
     */
    override fun createPayload() = ImpressionState.ImpressionStateImpl()

    companion object {
        // Copies the payload field by field, so a new ImpressionState field reaches the event only
        // if it is added both here and to ImpressionEvent's constructor.
        private val IMPRESSION_FACTORY = { origin: TrackingOrigin,
                                           exit: TrackingOrigin,
                                           payload: ImpressionState ->
            ImpressionEvent(
                origin = origin,
                exit = exit,
                isCategoryTabBar = payload.isCategoryTabBar,
                categoryId = payload.categoryId,
                categoryName = payload.categoryName,
                numberFlyersShown = payload.numberFlyersShown
            )
        }

        // TrackerEventBus is accepted here and passed on as the constructor's EventBus, with
        // DeviceSessionConfig and IMPRESSION_FACTORY fixed for every tracker built this way.
        fun create(
            eventBus: TrackerEventBus,
            changeListener: (
                old: ImpressionState,
                new: ImpressionState,
                changed: Boolean
            ) -> Unit
        ): FlyerByCategoryTracker {
            return FlyerByCategoryTracker(
                eventBus = eventBus,
                sessionConfig = DeviceSessionConfig,
                eventFactory = IMPRESSION_FACTORY,
                changeListener = changeListener
            )
        }
    }
}
