package com.melretec.networking.coroutines.service.carousel_story.endpoint

/** The carousel story requests of the coroutine generation; none is declared while no caller needs one. */
interface CarouselStoryEndPoints
