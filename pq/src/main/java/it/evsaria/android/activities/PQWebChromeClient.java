/*
 * Shows a loading dialog for PQWebView pages. The first progress report creates and shows a
 * ProgressDialog, and once progress passes 90 the dialog is dismissed and cleared, so the next
 * page load creates a new one.
 */
package it.evsaria.android.activities;

import android.app.ProgressDialog;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import it.evsaria.android.R;

public class PQWebChromeClient extends WebChromeClient {
    final PQWebView activity;
    ProgressDialog progressDialog;

    public PQWebChromeClient(PQWebView activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getResources().getString(R.string.action_loading));
            progressDialog.show();
        }
        if (newProgress > 90 && progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
