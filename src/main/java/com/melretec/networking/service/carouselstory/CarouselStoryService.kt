package com.melretec.networking.service.carouselstory

/** Carousel stories of the newest generation; no caller reads one yet, so it declares no call. */
interface CarouselStoryService
