/*
 * Opens a leaflet screen by handing the OfferContainer from the "leaflet" extra to the base class,
 * then initializing it.
 */
package it.evsaria.android.activities;

import android.os.Bundle;

import it.evsaria.android.models.OfferContainer;

public class LeafletActivity extends BaseLeafletActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeaflet((OfferContainer) getIntent().getSerializableExtra("leaflet"));
        init();
    }
}
