package it.jalvatia.android.data.model.gib

/**
 * Where a product (flyer gib) comes from: a standard result, a sponsored placement or a domination campaign.
 */
enum class FromType {
    Standard,
    Sponsored,
    Domination
}

/**
 * Shorthand checks, each true for exactly one FromType constant.
 */
val FromType.isDomination get() = (this == FromType.Domination)

val FromType.isStandard get() = (this == FromType.Standard)

val FromType.isSponsored get() = (this == FromType.Sponsored)
