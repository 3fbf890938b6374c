package it.evsaria.android.activities;

import android.content.Context;
import android.content.Intent;


/**
 * The leaflets a push lists by id (PushLeafletsFragment), from the "ids" extra.
 */
public class PushLeafletsActivity extends FragmentHostActivity {

    public static Intent createIntent(Context context, String ids) {
        return new Intent(context, PushLeafletsActivity.class).putExtra("ids", ids);
    }

    @Override
    protected String fragmentClassName() {
        return "it.evsaria.android.fragments.PushLeafletsFragment";
    }
}
