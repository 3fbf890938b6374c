/*
 * Answers both screen-size queries by delegating to the innerParamProvider of the AdSizeSource
 * given to the constructor.
 */
package com.melmerio.engage;

public final class ScreenSizeProvider implements ScreenSizeProvider2 {
    public final AdSizeSource sizeSource;

    public ScreenSizeProvider(AdSizeSource adSizeSource) {
        this.sizeSource = adSizeSource;
    }

    @Override
    public final Dimen getFullScreenSize() {
        return this.sizeSource.innerParamProvider.getFullScreenSize();
    }

    @Override
    public final Dimen getMaxSize() {
        return this.sizeSource.innerParamProvider.getMaxSize();
    }
}
