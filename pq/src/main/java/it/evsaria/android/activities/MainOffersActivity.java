package it.evsaria.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import it.evsaria.android.NotificationOpenedHandler;
import it.evsaria.android.R;
import it.evsaria.android.activities.wizard.WizardLocationActivity;
import it.evsaria.android.utils.PrefUtils;

/**
 * The launcher: the home screen (MainFragment, named by class) in a drawer layout. On first run it asks through the location wizard
 * whether to set the position. It is also the target of pushes ("notification_action", the push's data as JSON,
 * dispatched by NotificationOpenedHandler) and of web-view notifications (the page opens in PQWebView).
 */
public class MainOffersActivity extends BaseActivity {

    private static final String EXTRA_WEB_VIEW_URL = "web_view_url";
    private static final String EXTRA_NOTIFICATION_ACTION = "notification_action";
    private static final String HOME_FRAGMENT = "it.evsaria.android.fragments.MainFragment";
    private static final String MANUAL_LOCATION_ACTIVITY = "it.evsaria.android.activities.wizard.WizardManualLocationActivity";
    private static final int REQUEST_LOCATION_WIZARD = 1;
    private static final int REQUEST_MANUAL_LOCATION = 2;

    private DrawerLayout drawerLayout;

    public static Intent createIntentForWebViewNotification(Context context, String url) {
        return new Intent(context, MainOffersActivity.class).putExtra(EXTRA_WEB_VIEW_URL, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_offers);
        drawerLayout = findViewById(R.id.drawer_layout);
        if (savedInstanceState == null) {
            showHome();
            if (!PrefUtils.hasLocationWizardBeenShown(this)) {
                PrefUtils.setLocationWizardAsShown(this);
                WizardLocationActivity.Companion.startForResult(this, REQUEST_LOCATION_WIZARD);
            }
            handleIntent(getIntent());
        }
    }

    /**
     * The home screen is named by class: a build that leaves it out (see the README) starts on an empty home.
     */
    private void showHome() {
        try {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, Fragment.instantiate(this, HOME_FRAGMENT), "MainFragment")
                    .commit();
        } catch (Fragment.InstantiationException e) {
            Logger.e(e, "home screen not in this build");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        String url = intent.getStringExtra(EXTRA_WEB_VIEW_URL);
        if (!TextUtils.isEmpty(url)) {
            startActivity(new Intent(this, PQWebView.class).putExtra("url_to_open", url));
        }
        String action = intent.getStringExtra(EXTRA_NOTIFICATION_ACTION);
        if (!TextUtils.isEmpty(action)) {
            try {
                new NotificationOpenedHandler(this).handleNotification(false, new JSONObject(action));
            } catch (JSONException e) {
                Logger.e(e, "bad notification_action");
            }
        }
    }

    /**
     * The user agreed to set a position in the wizard: the manual location screen follows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOCATION_WIZARD && resultCode == Activity.RESULT_OK) {
            openManualLocation();
        }
    }

    /**
     * Without the location permission the position is typed in the manual location screen.
     */
    public void onPermissionDenied() {
        openManualLocation();
    }

    /**
     * The manual location screen (named by class: it is registered only in builds that have its map-based
     * LocationFragment).
     */
    private void openManualLocation() {
        Intent manual = new Intent().setClassName(this, MANUAL_LOCATION_ACTIVITY);
        if (manual.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(manual, REQUEST_MANUAL_LOCATION);
        }
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }
}
