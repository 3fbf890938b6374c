/*
 * Observable SDK status that starts at NOT_INITIALIZED and logs a debug line with the old and new
 * value after each change.
 */
package com.melmerio.engage;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class SdkStatusObserver extends ObservableProperty<SdkStatus> {
    public final SdkStatusHolder owner;

    @Override
    public final void afterChange(KProperty<?> property, SdkStatus oldState, SdkStatus newState) {
        ((TimberLogger) this.owner.getSdkContext()).debug("sdkStatus change from [" + oldState + "] to [" + newState + "]");
    }

    public SdkStatusObserver(SdkStatusHolder owner) {
        super(SdkStatus.NOT_INITIALIZED);
        this.owner = owner;
    }
}
