/*
 * Shows a single web page in a WebView. onCreate enables JavaScript and zoom, turns off file
 * access, attaches PQClient and PQWebChromeClient, and loads the url_to_open extra. The menu can
 * open that first URL in an external browser, and Back steps through the WebView history before
 * leaving the activity.
 */
package it.evsaria.android.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import it.evsaria.android.R;

public class PQWebView extends AppCompatActivity {
    /**
     * Package-private so that PQClient can decrement it on each navigation inside the view.
     */
    int mResourceLoadCount = 0;
    private WebView webView;
    private WebSettings webSettings;
    /**
     * Set only in onCreate, so the browser action opens the starting URL even after the user has
     * navigated within the view.
     */
    private String mCurrentUrl;
    private final static int FILECHOOSER_RESULTCODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pq_web_view);
        webView = findViewById(R.id.pq_web_view);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new PQClient(this));
        webView.setWebChromeClient(new PQWebChromeClient(this));

        Bundle extra = getIntent().getExtras();
        mCurrentUrl = extra.getString("url_to_open");
        webView.loadUrl(mCurrentUrl);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pq_web_view_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_open_in_browser) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(mCurrentUrl));
            startActivity(intent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While there is history, Back returns to the previous page; only on the first page does
        // it fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
