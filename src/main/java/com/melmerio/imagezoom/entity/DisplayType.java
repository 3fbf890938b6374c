package com.melmerio.imagezoom.entity;

/** How {@link com.melmerio.imagezoom.ZoomableImageView} fits its image before any user zoom. */
public enum DisplayType {
    /** The image keeps its own size, centred. */
    NONE,
    /** The image is scaled, up or down, to fit the view, centred. */
    FIT_TO_SCREEN
}
