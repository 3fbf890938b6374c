package com.melmerio.engage;

/**
 * Declares accessors for two Dimen values: a maximum size and a full-screen size.
 */
public interface ScreenSizeProvider2 {

    public Dimen getMaxSize();

    public Dimen getFullScreenSize();
}
