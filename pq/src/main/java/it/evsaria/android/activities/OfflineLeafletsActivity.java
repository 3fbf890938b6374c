/*
 * Hosts the saved-leaflets list. onCreate makes the toolbar the action bar with an up arrow and
 * adds SavedLeafletsFragment under its tag, but only on a fresh start, because after recreation
 * the fragment manager restores the fragment that is already there. start launches this screen
 * from any AppCompatActivity.
 */
package it.evsaria.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import it.evsaria.android.R;
import it.evsaria.android.fragments.offline.SavedLeafletsFragment;

public class OfflineLeafletsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_leaflets);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // getSupportActionBar can return null, so the up arrow is enabled only when an action bar
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, SavedLeafletsFragment.newInstance(), SavedLeafletsFragment.TAG)
                    .commit();
        }
    }

    public static void start(AppCompatActivity activity) {
        activity.startActivity(new Intent(activity, OfflineLeafletsActivity.class));
    }
}
