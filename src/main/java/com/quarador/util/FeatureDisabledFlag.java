package com.quarador.util;

// Feature flag that is always off.
public abstract class FeatureDisabledFlag {
    /**
     * Constant false with no runtime switch; turning it on needs a code change.
     */
    public static final boolean isEnabled() {
        return false;
    }
}
