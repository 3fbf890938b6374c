package it.evsaria.android.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's own screens (launcher, wizard, video campaign): a support-library AppCompatActivity.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
