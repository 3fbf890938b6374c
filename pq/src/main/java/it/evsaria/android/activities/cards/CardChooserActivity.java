/*
 * Shows the retailers that issue loyalty cards plus a final custom-card row. In onCreate it uses
 * the retailers cached by CardManager. If none are cached it schedules CardsUpdaterWorker and
 * waits for a CardsReadyEvent, which EventBus delivers only while the activity is started. Tapping
 * a row opens the barcode reader through CardManager. A RESULT_OK reply with request code
 * RC_READ_BARCODE is handed to CardManager.handleBarcodeReadResult with the barcode value, format,
 * card and retailer read from the result.
 */
package it.evsaria.android.activities.cards;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import it.evsaria.android.R;
import it.evsaria.android.activities.BaseActivity;
import it.evsaria.android.adapters.cards.CardChooserAdapter;
import it.evsaria.android.events.CardsReadyEvent;
import it.evsaria.android.jobs.CardsUpdaterWorker;
import it.evsaria.android.manager.CardManager;
import it.evsaria.android.models.v2.Card;
import it.evsaria.android.models.v2.Retailer;

/**
 * Adding a loyalty card: the retailers that issue cards (cached by CardManager, fetched when there are none yet) and a
 * custom card. Choosing one opens the barcode reader; its result is stored as the user's card
 * (CardManager.handleBarcodeReadResult), which then opens the card.
 */
public class CardChooserActivity extends BaseActivity implements CardChooserAdapter.Listener {

    private RecyclerView recyclerView;
    /**
     * Progress indicator, visible until the first list is shown and hidden by show.
     */
    private View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_chooser);
        recyclerView = findViewById(R.id.recycler_view);
        progress = findViewById(R.id.pb_cards);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<Retailer> cached = CardManager.getAllCached(this);
        // A null cache and an empty cache both trigger an immediate fetch; the list stays empty
        // and the progress stays visible until onCardsReady.
        if (cached == null || cached.isEmpty()) {
            CardsUpdaterWorker.Creator.INSTANCE.scheduleImmediately(this);
        } else {
            show(cached);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop delivers events only while started.
        // Because the subscriber is sticky, an event posted as sticky before registration still
        // arrives right after this call.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Runs on the main thread because it touches views. Being sticky, it can fire on registration
     * even when onCreate already showed the cache, rebuilding the list from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCardsReady(CardsReadyEvent event) {
        show(event.getResponse());
    }

    /**
     * Builds a new adapter on every call: one row per retailer, paired with its first card from
     * CardManager, then the custom-card row last. An empty retailer list still shows the custom
     * row.
     */
    private void show(List<Retailer> retailers) {
        List<CardChooserAdapter.Item> items = new ArrayList<>();
        for (Retailer retailer : retailers) {
            items.add(new CardChooserAdapter.RetailerItem(retailer, CardManager.getFirstCard(retailer)));
        }
        items.add(new CardChooserAdapter.CustomCardItem());
        recyclerView.setAdapter(new CardChooserAdapter(items, this, Glide.with(this)));
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onRetailerClick(Retailer retailer, Card card) {
        CardManager.goToBarcodeReader(this, card, retailer);
    }

    @Override
    public void onCustomCardClick() {
        // A custom card has no retailer, so null goes to the barcode reader as the retailer.
        Card card = new Card();
        card.setCustom(true);
        CardManager.goToBarcodeReader(this, card, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancellations and a null result Intent are ignored.
        if (requestCode == CardManager.RC_READ_BARCODE && resultCode == Activity.RESULT_OK && data != null) {
            CardManager.handleBarcodeReadResult(this, data.getStringExtra("BarcodeValue"), data.getStringExtra("BarcodeFormat"),
                    (Card) data.getParcelableExtra("Card"), (Retailer) data.getParcelableExtra("Retailer"));
        }
    }
}
