package it.jalvatia.android.addon.contract.model

/** How a store carousel shows its stores: as cards or as stories. */
enum class StoreType {
    STORE_CARD,
    STORE_STORY
}
