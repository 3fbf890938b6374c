package it.jalvatia.android.ui.mainscreen.adapter.carouselmodels

/**
 * An item of the home feed's product carousel: a product (flyer gib) or the closing "show all" cell.
 */
interface CarouselItem
