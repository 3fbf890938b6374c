package com.melmerio.engage;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateHolder {
    public final Context context;
    public final Function0<Unit> onReady;
    public final Function0<Unit> onFailed;
    public Status status;

    public StateHolder(Context context, Function0<Unit> onReady, FailureCallback onFailed) {
        this.context = context;
        this.onReady = onReady;
        this.onFailed = onFailed;
        // Every holder starts UNDEFINED; both callbacks are stored as given.
        status = Status.UNDEFINED;
    }
}
