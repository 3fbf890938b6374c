package it.jalvatia.dataaccess.entity.savedsearches

/**
 * What a saved search looks for; stored by name.
 */
enum class SavedSearchType {
    CATEGORY,
    BRAND,
    VIRTUAL_CATEGORY
}
