/*
 * Starts a fragment host for a list of offer containers, passed as a parcelable array list under
 * "offerContainers". The host shows the fragment class named by fragmentClassName.
 */
package it.evsaria.android.activities;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import it.evsaria.android.models.OfferContainer;

/**
 * The leaflets of a geo-alert or push (PushableOffersFragment), from the "offerContainers" extra.
 */
public class PushableOffersActivity extends FragmentHostActivity {

    public static Intent getStartIntent(Context context, List<OfferContainer> offerContainers) {
        // The list is copied into a new ArrayList because putParcelableArrayListExtra takes only
        // that type, so callers can pass any List.
        return new Intent(context, PushableOffersActivity.class)
                .putParcelableArrayListExtra("offerContainers", new ArrayList<>(offerContainers));
    }

    @Override
    protected String fragmentClassName() {
        return "it.evsaria.android.fragments.PushableOffersFragment";
    }
}
