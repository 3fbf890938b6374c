/*
 * Adapts action callbacks into calls on the functions given to the constructor, and uses the
 * Context to launch URL and SMS activities. Orientation requests are reduced to an integer code
 * for onOrientationChanged, while refresh and visibility changes are passed on unchanged.
 */
package com.melmerio.engage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionHandler
implements ActionCallbacks {
    public final Context context;
    public final Function0<Status> onGetOrientation;
    public final Function1<Integer, Unit> onOrientationChanged;
    public final Function0<Unit> onClose;

    public final Function0<Unit> onRefresh;
    public final Function1<Boolean, Unit> onVisibilityChanged;

    public ActionHandler(Context context, Function0<Status> onGetOrientation, Function1<Integer, Unit> onOrientationChanged, Function0<Unit> onClose, Function0<Unit> onRefresh, Function1<Boolean, Unit> onVisibilityChanged) {
        super();
        this.context = context;
        this.onGetOrientation = onGetOrientation;
        this.onOrientationChanged = onOrientationChanged;
        this.onClose = onClose;
        this.onRefresh = onRefresh;
        this.onVisibilityChanged = onVisibilityChanged;
    }

    /**
     * Invokes onClose even when AndroidUtils.openUrl returned early on an empty URL or swallowed a
     * failed launch.
     */
    @Override
    public final void openUrl(String url) {
        AndroidUtils.openUrl(this.context, url);
        this.onClose.invoke();
    }

    @Override
    public final void orientationChanged(boolean forceOrientation, ScreenOrientation orientationType) {
        // A forced orientation passes -1 at once, whatever orientationType holds.
        if (forceOrientation) {
            this.onOrientationChanged.invoke(-1);
            return;
        }
        // Ordinals 0 and 1 follow the current orientation from onGetOrientation: LANDSCAPE gives 0
        // and anything else gives 1. Ordinal 2 always gives 0 and ordinal 3 always gives 1.
        switch (orientationType.ordinal()) {
            case 0:
            case 1: {
                if (this.onGetOrientation.invoke() == Status.LANDSCAPE) {
                    this.onOrientationChanged.invoke(0);
                    break;
                }
                this.onOrientationChanged.invoke(1);
                break;
            }
            case 2: {
                this.onOrientationChanged.invoke(0);
                break;
            }
            case 3: {
                this.onOrientationChanged.invoke(1);
                break;
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
    }

    @Override
    public final void refresh() {
        this.onRefresh.invoke();
    }

    @Override
    public final void visibilityChanged(boolean visible) {
        this.onVisibilityChanged.invoke(visible);
    }

    @Override
    public final void openSms(String smsUrl) {
        String url = smsUrl.replace("//", "").replace("sms", "smsto");
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed to start an activity from a
        // non-Activity context. Unlike AndroidUtils.openUrl, nothing here catches an exception
        // from startActivity.
        intent.addFlags(0x10000000);
        this.context.startActivity(intent);
    }
}
