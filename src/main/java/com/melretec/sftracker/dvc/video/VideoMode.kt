package com.melretec.sftracker.dvc.video

/** How a video was played; [trackingName] is what is reported ("mode"). */
enum class VideoMode(private val trackingName: String) {
    INLINE("inline"),
    FULLSCREEN("fullscreen");

    fun trackingName(): String = trackingName
}
