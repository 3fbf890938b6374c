package it.jalvatia.android.ui.mainscreen.adapter.carouselmodels

import it.jalvatia.android.addon.contract.model.CarouselOfProducts

/**
 * Item that show the "Show All" button
 *
 * @property carouselOfProducts The entire carousel
 */
data class ItemCarouselOfProductsShowAll(
    val carouselOfProducts: CarouselOfProducts,
) : CarouselItem
