/*
 * Builds a per-view key from the view id, master tag id, context text and identity hash, joined
 * with colons.
 */
package com.melmerio.engage;

import kotlin.text.StringsKt;

public abstract class ViewKeyBuilder {
    public static final String buildViewKey(AdContainerLayout view) {
        int resId = view.getId();
        Integer viewId = resId;
        // A view without an id (-1, View.NO_ID) gets a freshly generated id, so its key differs on
        // each call.
        if (resId == -1) {
            viewId = null;
        }
        int next = viewId != null ? viewId.intValue() : AndroidUtils.nextId();
        // Takes the text after the last @ in the context's toString, so "MainActivity@1a2b" gives
        // "1a2b"; if there is no @, the whole string is used.
        String contextPart = (String) kotlin.collections.CollectionsKt.lastOrNull(StringsKt.split(view.getContext().toString(), new String[]{"@"}, false, 0));
        return next + ":" + view.getMasterTagId() + ":" + contextPart + ":" + System.identityHashCode(view);
    }
}
