/*
 * Exposes callbacks to page JavaScript in a WebView. The page lifecycle hooks only log,
 * configurationPreset marks a parameter tracker as finished once, and contentLoaded hands page
 * content to a callback set from native code. @JavascriptInterface methods are invoked on a
 * WebView background thread rather than the UI thread, so the callbacks run there too.
 */
package com.melmerio.engage;

import android.webkit.JavascriptInterface;

import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class JsBridge {
    public final Logger logger;
    /**
     * Receives contentLoaded payloads; until setContentCallback runs it stays null and payloads
     * are dropped.
     */
    public Function1 contentCallback;
    public final CacheBinding paramsTracker;

    public JsBridge(Logger logger, CacheBinding cacheBinding) {
        this.logger = logger;
        this.paramsTracker = cacheBinding;
    }

    public final void setContentCallback(OnContentLoadedFunction onContentLoadedFunction) {
        this.contentCallback = onContentLoadedFunction;
    }

    @JavascriptInterface
    public final void configurationPreset(String str) {
        if (str != null) {
            PropertyChangeTracker tracker = (PropertyChangeTracker) this.paramsTracker;
            if (!tracker.dirty) {
                tracker.changes.put(str, Boolean.TRUE);
                Collection collection = tracker.changes.values();
                // Every value is read, the result is not used
                if (!collection.isEmpty()) {
                    Iterator iterator = collection.iterator();
                    while (iterator.hasNext()) {
                        ((Boolean) iterator.next()).booleanValue();
                    }
                }
                tracker.dirty = true;
                Function0 onParamsFinished = tracker.callback;
                if (onParamsFinished != null) {
                    onParamsFinished.invoke();
                } else {
                    ((TimberLogger) tracker.logger).log("onParamFinishedSetting function not jet set", LogLevel.WARN);
                }
            }
        }
    }

    @JavascriptInterface
    public final void nativePrint(String str) {
        ((TimberLogger) this.logger).debug("onNativePrint() called with: string = [" + str + "]");
    }

    @JavascriptInterface
    public final void onDocumentDOMContentLoaded() {
        ((TimberLogger) this.logger).log("onDocumentDOMContentLoaded() called", LogLevel.DEBUG);
    }

    @JavascriptInterface
    public final void onWindowLoad() {
        ((TimberLogger) this.logger).log("onWindowLoad() called", LogLevel.DEBUG);
    }

    @JavascriptInterface
    public final void onWindowPageShow() {
        ((TimberLogger) this.logger).log("onWindowPageShow() called", LogLevel.DEBUG);
    }

    @JavascriptInterface
    public final void contentLoaded(String str) {
        Function1 contentCallback = this.contentCallback;
        if (contentCallback != null) {
            contentCallback.invoke(str);
        }
    }
}
