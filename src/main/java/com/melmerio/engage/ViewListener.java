/*
 * Callbacks for a view switcher: a view already having a parent, a show ending, and a hide
 * starting and ending.
 */
package com.melmerio.engage;

import android.view.View;
import android.widget.RelativeLayout;

/** Told of an AnimatedViewSwitcher's transitions (AdContainerViewListener). */
public interface ViewListener {
    void alreadyHasParent(RelativeLayout view);

    void onShowEnd(View currentView, View scrapView);

    void onHideStart();

    void onHideEnd();
}
