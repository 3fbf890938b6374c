package com.melretec.networking.service.carouselstory

/** Forwards to the current service; the hub swaps it (setDelegate) when the country changes. */
internal class DelegatingCarouselStoryService(private var delegate: CarouselStoryService) : CarouselStoryService {

    fun setDelegate(delegate: CarouselStoryService) {
        this.delegate = delegate
    }
}
