package it.evsaria.android.activities;

import android.content.Context;
import android.content.Intent;


/**
 * The offers a push lists by id (PushOffersFragment), from the "ids" extra.
 */
public class PushOffersActivity extends FragmentHostActivity {

    public static Intent createIntent(Context context, String ids) {
        return new Intent(context, PushOffersActivity.class).putExtra("ids", ids);
    }

    @Override
    protected String fragmentClassName() {
        return "it.evsaria.android.fragments.PushOffersFragment";
    }
}
