/*
 * Declares the reportable origins as subclasses of DvcSessionId, each built from a display name
 * and a lowercase, underscore-joined id, and toString returns the display name. Most are objects,
 * so every reference is the same instance, and because DvcSessionId does not override equals, `==`
 * compares identity. DeepLinkIdentifier, TapIdentifier, StoryGroupIdentifier and the two WithId
 * classes are classes instead, so each construction yields a separate instance. The WithId classes
 * also make the session id settable. GA4ListAttribution is an enum that implements TrackingOrigin
 * directly and has no name and id pair.
 */
package com.melretec.sftracker.dvc.session.identifiers

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.session.SessionIdentity

/*
 * The origins the app reports: where a screen was entered from, or what ended it. Each reports
 * its name (nameOf) and a short id (idOf) made from the same words.
 */

object AdminIdentifier : DvcSessionId("Admin", "admin")
/**
 * Each "X Event" object is a separate origin from the plain "X" object: BackEventId reports
 * "back_event", while BackIdentifier reports "back".
 */
object BackEventId : DvcSessionId("Back Event", "back_event")
object BackIdentifier : DvcSessionId("Back", "back")
object BehavioralIdentifier : DvcSessionId("Behavioral", "behavioral")
object CategoryIdentifier : DvcSessionId("Category", "category")
object CloseEventId : DvcSessionId("Close Event", "close_event")
object CloseIdentifier : DvcSessionId("Close", "close")
/**
 * This is a class, not an object, so two `DeepLinkIdentifier()` calls give two unequal instances
 * under the inherited identity equals. Test for it with `is DeepLinkIdentifier`, not `==` against
 * a stored instance.
 */
class DeepLinkIdentifier : DvcSessionId("Deep Link", "deep_link")
object DefaultIdentifier : DvcSessionId("Default", "default")
object DiscoveryFirstFlyerId : DvcSessionId("Discovery First Flyer", "discovery_first_flyer")
object DismissEventId : DvcSessionId("Dismiss Event", "dismiss_event")
object DismissIdentifier : DvcSessionId("Dismiss", "dismiss")
object DvcSourceType : DvcSessionId("Dvc Source Type", "dvc_source_type")
object DvcTrackingDefaults : DvcSessionId("Dvc Tracking Defaults", "dvc_tracking_defaults")
object ErrorEventId : DvcSessionId("Error Event", "error_event")
object FavoritesIdentifier : DvcSessionId("Favorites", "favorites")
object FlyerIdentifier : DvcSessionId("Flyer", "flyer")
object HighlightIdentifier : DvcSessionId("Highlight", "highlight")
object HomeIdentifier : DvcSessionId("Home", "home")
object IdentifierG : DvcSessionId("G", "g")
object IdentifierH : DvcSessionId("H", "h")
object IdentifierI : DvcSessionId("I", "i")
object IdentifierI3 : DvcSessionId("I3", "i3")
object IdentifierL : DvcSessionId("L", "l")
object IdentifierU : DvcSessionId("U", "u")
object IdentifierV : DvcSessionId("V", "v")
/**
 * The three info-contact origins differ only in their ordinal suffix, for example
 * "info_contacts_first" and "info_contacts_second", so each is reported apart.
 */
object InfoContactsFirstIdentifier : DvcSessionId("Info Contacts First", "info_contacts_first")
object InfoContactsSecondIdentifier : DvcSessionId("Info Contacts Second", "info_contacts_second")
object InfoContactsThirdIdentifier : DvcSessionId("Info Contacts Third", "info_contacts_third")
object LoadEventId : DvcSessionId("Load Event", "load_event")
object LoadIdentifier : DvcSessionId("Load", "load")
object MapIdentifier : DvcSessionId("Map", "map")
object MenuIdentifier : DvcSessionId("Menu", "menu")
object ModalDownloadIdentifier : DvcSessionId("Modal Download", "modal_download")
object ModalImpressionIdentifier : DvcSessionId("Modal Impression", "modal_impression")
object NavigateIdentifier : DvcSessionId("Navigate", "navigate")
object NotificationIdentifier : DvcSessionId("Notification", "notification")
object OpenIdentifier : DvcSessionId("Open", "open")
object PanelIdentifier : DvcSessionId("Panel", "panel")
object PreferredRetailersId : DvcSessionId("Preferred Retailers", "preferred_retailers")
object PrevEventId : DvcSessionId("Prev Event", "prev_event")
object ProductNotificationIdentifier : DvcSessionId("Product Notification", "product_notification")
object PromoIdentifier : DvcSessionId("Promo", "promo")
object PromptPushPermissionId : DvcSessionId("Prompt Push Permission", "prompt_push_permission")
object ProximityIdentifier : DvcSessionId("Proximity", "proximity")
object RegistrationTypeSelectedId : DvcSessionId("Registration Type Selected", "registration_type_selected")
object RetryEventId : DvcSessionId("Retry Event", "retry_event")
object SearchIdentifier : DvcSessionId("Search", "search")
object SelectIdentifier : DvcSessionId("Select", "select")
object SessionEndId : DvcSessionId("Session End", "session_end")
object SessionIdentifiers : DvcSessionId("Session Identifiers", "session_identifiers")
object SessionPauseId : DvcSessionId("Session Pause", "session_pause")
object SettingsIdentifier : DvcSessionId("Settings", "settings")
object SettingsPopupPushId : DvcSessionId("Settings Popup Push", "settings_popup_push")
object ShoppingListIdentifier : DvcSessionId("Shopping List", "shopping_list")
object ShoppingListItemIdentifier : DvcSessionId("Shopping List Item", "shopping_list_item")
object StoreFlyersIdentifier : DvcSessionId("Store Flyers", "store_flyers")
object StoreHeaderIdentifier : DvcSessionId("Store Header", "store_header")
object StoreIdentifier : DvcSessionId("Store", "store")
object StoreInfoIdentifier : DvcSessionId("Store Info", "store_info")
object StoreMapIdentifier : DvcSessionId("Store Map", "store_map")
object StoreNearbyIdentifier : DvcSessionId("Store Nearby", "store_nearby")
object SwipeEventId : DvcSessionId("Swipe Event", "swipe_event")
object SwipeIdentifier : DvcSessionId("Swipe", "swipe")
object TapEventId : DvcSessionId("Tap Event", "tap_event")
/**
 * Like DeepLinkIdentifier, this is a class: every construction is a new instance that equals no
 * other instance. Match it by type.
 */
class TapIdentifier : DvcSessionId("Tap", "tap")
object ViewIdentifier : DvcSessionId("View", "view") {
    // DEFAULT is a getter returning the object itself, so ViewIdentifier.DEFAULT ===
    // ViewIdentifier and it adds no state.
    val DEFAULT: ViewIdentifier get() = this
}

/** The session itself as origin; DEFAULT and instance are the names callers use for it. */
object SessionIdentifier : DvcSessionId("Session", "session") {
    /**
     * Both getters return this object. SessionIdentifier.DEFAULT, SessionIdentifier.instance and
     * SessionIdentifier are therefore the same instance, reporting "Session" and "session".
     * SessionIdentifierWithId starts with the same two strings but is a different type, so it
     * never equals this object.
     */
    val DEFAULT: SessionIdentifier get() = this
    val instance: SessionIdentifier get() = this
}

/* Origins the app reports from its screens. */

object AdminPushIdf : DvcSessionId("Admin Push", "admin_push")
object AlternateSessionIdentifier : DvcSessionId("Alternate Session", "alternate_session")
object AlternativeIdentifier : DvcSessionId("Alternative", "alternative")
object AnonymousIdentifier : DvcSessionId("Anonymous", "anonymous")
object AnonymousSession : DvcSessionId("Anonymous Session", "anonymous_session")
/**
 * AnonymousSessionId reports exactly the same name and id as AnonymousSession above. Once
 * reported, the two cannot be told apart, yet in code they are distinct objects and `==` between
 * them is false.
 */
object AnonymousSessionId : DvcSessionId("Anonymous Session", "anonymous_session")
object BackPressIdentifier : DvcSessionId("Back Press", "back_press")
object CardPlusClickIdentifier : DvcSessionId("Card Plus Click", "card_plus_click")
object CardPlusLandingIdf : DvcSessionId("Card Plus Landing", "card_plus_landing")
object CardPlusLaunchIdf : DvcSessionId("Card Plus Launch", "card_plus_launch")
object CardPlusOwnedIdentifier : DvcSessionId("Card Plus Owned", "card_plus_owned")
object CategoryListIdentifier : DvcSessionId("Category List", "category_list")
object CategoryPageIdentifier : DvcSessionId("Category Page", "category_page")
object ClickOutSession : DvcSessionId("Click Out Session", "click_out_session")
object CtaBoxIdentifier : DvcSessionId("Cta Box", "cta_box")
object DirectionsClickIdentifier : DvcSessionId("Directions Click", "directions_click")
object DominationIdf : DvcSessionId("Domination", "domination")
object DrawerSessionId : DvcSessionId("Drawer Session", "drawer_session") {
    /**
     * The instance getter returns the object itself. The same holds for every other `instance`
     * getter in this file, so none of them creates or holds state.
     */
    val instance: DrawerSessionId get() = this
}
object DvcCrossSellBanner : DvcSessionId("Dvc Cross Sell Banner", "dvc_cross_sell_banner")
object FirstSessionIdentifier : DvcSessionId("First Session", "first_session")
object FlyerByCategoryIdentifier : DvcSessionId("Flyer By Category", "flyer_by_category")
object FlyerCarouselIdentifier : DvcSessionId("Flyer Carousel", "flyer_carousel")
object FlyerItemIdentifier : DvcSessionId("Flyer Item", "flyer_item")
object FlyerMenuIdentifier : DvcSessionId("Flyer Menu", "flyer_menu")
object FlyerSession : DvcSessionId("Flyer Session", "flyer_session")
object FlyerViewerIdentifier : DvcSessionId("Flyer Viewer", "flyer_viewer")
object FromFlyerProducts : DvcSessionId("From Flyer Products", "from_flyer_products")
object GestureViewerIdf : DvcSessionId("Gesture Viewer", "gesture_viewer")
object HighlightSessionIdentifier : DvcSessionId("Highlight Session", "highlight_session")
object InfoContactIdentifier : DvcSessionId("Info Contact", "info_contact")
object InfoSessionId : DvcSessionId("Info Session", "info_session") {
    val instance: InfoSessionId get() = this
}
object LandingPermissionIdentifier : DvcSessionId("Landing Permission", "landing_permission")
object LeaveReviewIdentifier : DvcSessionId("Leave Review", "leave_review")
object ListIdentifier : DvcSessionId("List", "list")
object ListOrigin : DvcSessionId("List Origin", "list_origin")
object LocationSessionId : DvcSessionId("Location Session", "location_session") {
    val instance: LocationSessionId get() = this
}
object LoggedIdentifier : DvcSessionId("Logged", "logged")
object MemberGetMemberIdentifier : DvcSessionId("Member Get Member", "member_get_member")
object MemoRetailerIdf : DvcSessionId("Memo Retailer", "memo_retailer")
object MenuSessionIdentifier : DvcSessionId("Menu Session", "menu_session")
/**
 * NavigateIdf carries the same "Navigate"/"navigate" pair as NavigateIdentifier. Reports from
 * either look identical, but type checks and `==` still separate them.
 */
object NavigateIdf : DvcSessionId("Navigate", "navigate")
object OpenStoreIdentifier : DvcSessionId("Open Store", "open_store")
object PageDominationIdentifier : DvcSessionId("Page Domination", "page_domination")
object PhoneCallIdf : DvcSessionId("Phone Call", "phone_call")
object PhoneClickIdentifier : DvcSessionId("Phone Click", "phone_click")
object PlaylistBannerIdentifier : DvcSessionId("Playlist Banner", "playlist_banner")
object PlaylistBannerRecommendedIdentifier : DvcSessionId("Playlist Banner Recommended", "playlist_banner_recommended")
object PlaylistIdentifier : DvcSessionId("Playlist", "playlist")
object PlaylistItemIdentifier : DvcSessionId("Playlist Item", "playlist_item")
object PlaylistRecommendedIdentifier : DvcSessionId("Playlist Recommended", "playlist_recommended")
object PreferencesSessionId : DvcSessionId("Preferences Session", "preferences_session") {
    val instance: PreferencesSessionId get() = this
}
object PreferredRetailerCtaIdentifier : DvcSessionId("Preferred Retailer Cta", "preferred_retailer_cta")
object PrimarySessionIdentifier : DvcSessionId("Primary Session", "primary_session")
object PrivacyPolicySessionIdentifier : DvcSessionId("Privacy Policy Session", "privacy_policy_session")
object ProductDetailsIdentifier : DvcSessionId("Product Details", "product_details")
object ProductPreviewSessionIdentifier : DvcSessionId("Product Preview Session", "product_preview_session")
object ProductsListIdentifier : DvcSessionId("Products List", "products_list")
/**
 * ProductsListIdf reports the same name and id as ProductsListIdentifier, so reported data alone
 * cannot show which of the two was used.
 */
object ProductsListIdf : DvcSessionId("Products List", "products_list")
object ProductsSearchIdentifier : DvcSessionId("Products Search", "products_search")
object PushBehavioralIdf : DvcSessionId("Push Behavioral", "push_behavioral")
object PushIdf : DvcSessionId("Push", "push")
object PushMemoIdf : DvcSessionId("Push Memo", "push_memo")
object PushPreferredRetailerIdf : DvcSessionId("Push Preferred Retailer", "push_preferred_retailer")
object PushProximityIdf : DvcSessionId("Push Proximity", "push_proximity")
object PushSessionId : DvcSessionId("Push Session", "push_session") {
    val instance: PushSessionId get() = this
}
object PushSettingsDeleteIdentifier : DvcSessionId("Push Settings Delete", "push_settings_delete")
object ResourceClickIdentifier : DvcSessionId("Resource Click", "resource_click")
object RetailerDetailsIdentifier : DvcSessionId("Retailer Details", "retailer_details")
/**
 * RetailerDetailsIdf duplicates the "Retailer Details"/"retailer_details" pair of
 * RetailerDetailsIdentifier as a separate object.
 */
object RetailerDetailsIdf : DvcSessionId("Retailer Details", "retailer_details")
object RetailerIdentifier : DvcSessionId("Retailer", "retailer") {
    val instance: RetailerIdentifier get() = this
}
object SavedSearchIdentifier : DvcSessionId("Saved Search", "saved_search")
object ScreenIdentifier : DvcSessionId("Screen", "screen")
object ScreenOrigin : DvcSessionId("Screen Origin", "screen_origin")
object SecondaryIdentifier : DvcSessionId("Secondary", "secondary")
object SecondaryOriginIdentifier : DvcSessionId("Secondary Origin", "secondary_origin")
object SecondaryProductsIdentifier : DvcSessionId("Secondary Products", "secondary_products")
object SecondarySessionIdentifier : DvcSessionId("Secondary Session", "secondary_session")
/**
 * The trailing digit is part of both strings ("Session Identifiers2", "session_identifiers2"),
 * which keeps this origin's reports apart from SessionIdentifiers.
 */
object SessionIdentifiers2 : DvcSessionId("Session Identifiers2", "session_identifiers2")
object SessionOrigin : DvcSessionId("Session Origin", "session_origin")
object SessionProductsIdentifier : DvcSessionId("Session Products", "session_products")
object SharedOriginIdentifier : DvcSessionId("Shared Origin", "shared_origin")
object SharedProductsIdentifier : DvcSessionId("Shared Products", "shared_products")
object ShoppingListCtaIdentifier : DvcSessionId("Shopping List Cta", "shopping_list_cta")
object ShoppingPlaylistIdentifier : DvcSessionId("Shopping Playlist", "shopping_playlist")
object ShoppingPlaylistRecommendedIdentifier : DvcSessionId("Shopping Playlist Recommended", "shopping_playlist_recommended")
object SideMenuIdentifier : DvcSessionId("Side Menu", "side_menu")
object StoreCarouselIdentifier : DvcSessionId("Store Carousel", "store_carousel")
/**
 * StoreIdf reports the same "Store"/"store" pair as StoreIdentifier. Only the Kotlin type
 * distinguishes them.
 */
object StoreIdf : DvcSessionId("Store", "store")
object TabIdentifier : DvcSessionId("Tab", "tab")
object TagLinkIdf : DvcSessionId("Tag Link", "tag_link")
object TagPushIdf : DvcSessionId("Tag Push", "tag_push")
object TertiaryOriginIdentifier : DvcSessionId("Tertiary Origin", "tertiary_origin")
object TertiaryProductsIdentifier : DvcSessionId("Tertiary Products", "tertiary_products")
object TertiarySessionIdentifier : DvcSessionId("Tertiary Session", "tertiary_session")
object ToolbarLocationIdentifier : DvcSessionId("Toolbar Location", "toolbar_location")
object TrackingSourceIdentifier : DvcSessionId("Tracking Source", "tracking_source")
object ViewerIdf : DvcSessionId("Viewer", "viewer")
object VotesSessionId : DvcSessionId("Votes Session", "votes_session") {
    val instance: VotesSessionId get() = this
}
/**
 * This is a class like DeepLinkIdentifier, so each construction is its own instance and equality
 * against another instance is always false.
 */
class StoryGroupIdentifier : DvcSessionId("Story Group", "story_group")

/** The session as origin, with the id of the session it belongs to (sessionIdOf). */
class SessionIdentifierWithId : DvcSessionId("Session", "session"), SessionIdentity {
    /**
     * This replaces the base class's fixed sessionId with a settable property that starts as
     * "session", the value the constructor also passes up. After `sessionId = "abc"`, the instance
     * reports "abc" through sessionId while name stays "Session". Since this is a class, each
     * instance keeps its own value.
     */
    override var sessionId: String = "session"
}

/** The secondary session as origin, with the id of the session it belongs to (sessionIdOf). */
class SecondaryIdentifierWithId : DvcSessionId("Secondary", "secondary"), SessionIdentity {
    /**
     * The same pattern applies with a starting value of "secondary": assigning sessionId changes
     * only this instance's id, and its name stays "Secondary".
     */
    override var sessionId: String = "secondary"
}

/** The list a flyer was opened from, for list attribution. */
enum class GA4ListAttribution : TrackingOrigin {
    /**
     * This single-constant enum is a TrackingOrigin but not a DvcSessionId, so it has no name or
     * sessionId pair. Its toString is the constant's own name,
     * SEMANTIC_SHOPPING_LIST_RETAILER_DETAILS.
     */
    SEMANTIC_SHOPPING_LIST_RETAILER_DETAILS
}
