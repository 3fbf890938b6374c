package it.jalvatia.android.data.model.sharedcategory

/**
 * Whether a shared category is a real one or a virtual one (a search term with a subtitle).
 */
enum class TypeSharedCategory {
    Real,
    Virtual
}
