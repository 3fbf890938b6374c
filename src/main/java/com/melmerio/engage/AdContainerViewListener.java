/*
 * Bridges ad container view callbacks to an AdActivityListener: show end, hide start and hide end
 * become finish-show, start-dismiss and finish-dismiss notifications, and alreadyHasParent and
 * onShowEnd also write a debug line through the container's logger.
 */
package com.melmerio.engage;

import android.view.View;
import android.widget.RelativeLayout;


/**
 * Listens for view events of the ad container, logs them and notifies the finish listener
 * when the show animation has ended.
 */
public final class AdContainerViewListener implements ViewListener {
    public final AdContainerLayout container;
    public final AdActivityListener finishListener;

    public AdContainerViewListener(AdContainerLayout container, AdActivityListener listener) {
        this.container = container;
        this.finishListener = listener;
    }

    /**
     * Only logs; the view is neither detached nor re-added here.
     */
    public final void alreadyHasParent(RelativeLayout view) {
        ((TimberLogger) AdContainerLayout.getLogger(container)).debug("alreadyHasParent() called with: view = [" + view + "]");
    }

    /**
     * The container's logger is cast to TimberLogger, so any other Logger implementation throws
     * ClassCastException before the finish listener is notified.
     */
    public final void onShowEnd(View currentView, View scrapView) {
        ((TimberLogger) AdContainerLayout.getLogger(container)).debug("onShowEnd() called with: currentView = [" + currentView + "], scrapView = [" + scrapView + "]");
        finishListener.onFinishShowAnimation();
    }

    public final void onHideStart() {
        finishListener.onStartDismissAnimation();
    }

    public final void onHideEnd() {
        finishListener.onFinishDismissAnimation();
    }
}
