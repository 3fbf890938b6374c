package it.evsaria.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * Has no UI of its own: it dispatches the incoming link and then finishes immediately.
 */
public class DeepLinkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final DeepLinkDelegate deepLinkDelegate = new DeepLinkDelegate(new PQDeepLinkModuleLoader());
        deepLinkDelegate.dispatchFrom(this);

        // Finish this activity as we are using it solely for deep linking
        finish();
    }
}
