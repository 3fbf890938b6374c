package it.jalvatia.android.data.model.gib

/**
 * Which cover image of a product (flyer gib) is shown: DEFAULT prefers the still-life image and falls back to the
 * crop, CROP is the cut-out from the flyer page, STILL_LIFE the product photo.
 */
enum class FlyerGibImageType {
    DEFAULT,
    CROP,
    STILL_LIFE
}
