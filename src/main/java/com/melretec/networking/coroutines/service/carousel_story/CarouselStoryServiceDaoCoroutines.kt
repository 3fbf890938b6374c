package com.melretec.networking.coroutines.service.carousel_story

/** Carousel stories of a country. No caller reads it through the coroutine factory yet, so it declares no call. */
interface CarouselStoryServiceDaoCoroutines
