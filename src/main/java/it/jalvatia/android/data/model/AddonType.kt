/*
 * Lists the kinds of addon, each paired with an apiName string. Most apiNames are the constant in
 * lowercase, but SHOPPING_PLAYLIST maps to sp_dfp, so a match by string must use apiName and not
 * the constant name.
 */
package it.jalvatia.android.data.model

enum class AddonType(val apiName: String) {
    LOCATION_BANNER("location_banner"),
    FLYER_XL("flyer_xl"),
    SHOPPING_PLAYLIST("sp_dfp"),
    CATEGORY_CAROUSEL("category_carousel"),
    DYNAMIC_PLACEMENT("dynamic_placement"),
    STORE_CAROUSEL_STORIES("store_carousel_stories"),
    STORE_CAROUSEL_CARDS("store_carousel_cards"),
    SECTION_CAROUSEL("section_carousel"),
    LINK_CATEGORIES("link_categories"),
    CTA_BOX("cta_box"),
    SHOPPER_BRANDING("shopper_branding"),
    DOMINATION("domination"),
    MEMBER_GET_MEMBER("member_get_member"),
    FLYERS_GRID("flyers_grid")
}
