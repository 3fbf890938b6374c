package com.melretec.sftracker.dvc.search

/** The kind of resource a search result was selected from. [value] is what is reported. */
enum class SearchSourceType(val value: String) {
    SHARED_CATEGORY("shared_category"),
    SHARED_CATEGORY_VIRTUAL("shared_category_virtual"),
    SHARED_BRAND("shared_brand");

    fun value(): String = value
}
