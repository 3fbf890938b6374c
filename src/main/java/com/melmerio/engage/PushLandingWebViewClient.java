package com.melmerio.engage;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melmerio.sdk.activity.EngagePushLandingActivity;

/**
 * Custom WebViewClient that brings back the WebView and hides the progressBar
 * after it has finished loading the URL.
 */
public final class PushLandingWebViewClient extends WebViewClient {
    public final EngagePushLandingActivity activity;
    public PushLandingWebViewClient(EngagePushLandingActivity activity) {
        this.activity = activity;
    }

    /**
     * Each view is optional. A missing one is skipped without affecting the other.
     */
    @Override
    public final void onPageFinished(WebView view, String url) {
        View progressBar = activity.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        View landingWebView = activity.landingWebView;
        if (landingWebView != null) {
            landingWebView.setVisibility(View.VISIBLE);
        }
    }
}
