/*
 * Keeps link navigation inside PQWebView. Mailto links go to an external ACTION_VIEW intent; any
 * other link decrements the activity's load counter and is loaded into the same WebView.
 */
package it.evsaria.android.activities;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PQClient extends WebViewClient {
    final PQWebView activity;

    public PQClient(PQWebView activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (url.contains("mailto:")) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            view.getContext().startActivity(intent);
            return true;
        }
        activity.mResourceLoadCount--;

        view.loadUrl(url);
        // Returning true tells the WebView that the navigation has already been handled by the
        // loadUrl call.
        return true;
    }
}
