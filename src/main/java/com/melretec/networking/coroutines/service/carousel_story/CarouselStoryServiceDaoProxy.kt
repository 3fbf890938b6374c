package com.melretec.networking.coroutines.service.carousel_story

/** Holds the current [CarouselStoryServiceDaoCoroutines]; the factory swaps [dao] when the country changes. */
class CarouselStoryServiceDaoProxy(var dao: CarouselStoryServiceDaoCoroutines) : CarouselStoryServiceDaoCoroutines
