package it.evsaria.android.activities.cards;

import android.os.Bundle;

import it.evsaria.android.activities.FragmentHostActivity;

/**
 * A loyalty card with its barcode (CardDetailFragment), from the "arg_card" extra, titled "arg_retailer_name".
 */
public class CardDetailActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("arg_retailer_name"));
    }

    @Override
    protected String fragmentClassName() {
        return "it.evsaria.android.fragments.cards.CardDetailFragment";
    }
}
