package com.melmerio.engage;

/** Told whether the ad page finished loading in its web view (see AdWebViewClient). */
public interface LoadCallback2 {
    void onFinishLoading(AdWebView adWebView, String url);

    void onErrorLoading2(AdWebView adWebView);
}
