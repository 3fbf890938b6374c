/*
 * Holds the context, an orientation-change callback and a screen size supplier, plus the last
 * known orientation, which starts as UNDEFINED; the class does no work itself.
 */
package com.melmerio.engage;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateHolder {
    public final Context context;
    public final Function0<Unit> onOrientationChanged;
    public final Function0<Dimen> screenSizeProvider;
    public Status orientation;

    public StateHolder(Context context, Function0<Unit> onOrientationChanged, Function0<Dimen> screenSizeProvider) {
        this.context = context;
        this.onOrientationChanged = onOrientationChanged;
        this.screenSizeProvider = screenSizeProvider;
        orientation = Status.UNDEFINED;
    }
}
