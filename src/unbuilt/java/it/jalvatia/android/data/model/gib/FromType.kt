package it.jalvatia.android.data.model.gib

/**
 * Shorthand checks, each true for exactly one FromType constant.
 */
val FromType.isDomination get() = (this == FromType.Domination)

val FromType.isStandard get() = (this == FromType.Standard)

val FromType.isSponsored get() = (this == FromType.Sponsored)
