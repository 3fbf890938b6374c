package it.jalvatia.android.data.model

/**
 * A content module the backend places in a screen's feed (carousel, banner, flyer XL, category links...): its
 * [type], where it goes ([order]: at the head, at the tail, or by [position] among the flyers) and its
 * [settings]. [categoryId] is the category the addon was fetched for (0 when it belongs to none); [title] is
 * the backend's title, when it sends one.
 */
data class Addon(
    val id: Int,
    val categoryId: Int,
    val type: AddonType,
    val position: Int,
    val order: AddonOrder,
    val settings: AddonSettings?,
    val title: String?
)
