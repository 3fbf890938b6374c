/*
 * Shows the offers named by a push notification, fetched by id, in the inherited offer list.
 * requestOffers runs the request on the io scheduler and handles the reply on the main thread.
 * Results reach the list through a sticky OffersReadyEvent. Carousels and next-page loading are
 * switched off, and the options menu is emptied so only up is handled.
 */
package it.evsaria.android.fragments;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import it.evsaria.android.PQApplication;
import it.evsaria.android.api.OfferService;
import it.evsaria.android.events.OffersReadyEvent;
import it.evsaria.android.fragments.core.OffersListFragment;
import it.evsaria.android.manager.LocationManager;
import it.evsaria.android.models.v2.Offer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PushOffersFragment extends OffersListFragment {

    /**
     * The ids string is kept in the arguments so it survives recreation; requestOffers reads it
     * back.
     */
    public static PushOffersFragment newInstance(String ids) {
        Bundle args = new Bundle();
        args.putString("ids", ids);
        PushOffersFragment fragment = new PushOffersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    protected void requestOffers(){
        String ids = getArguments().getString("ids");
        showProgress();
        OfferService offerService = PQApplication.getRestAdapter(2).create(OfferService.class);
        // The ids are wrapped in brackets, so "12,34" is sent as "[12,34]". The filter drops the
        // reply when the activity is gone or not at least STARTED.
        offerService.getByIds("[" + ids + "]",
                LocationManager.getLocationAsQueryParameter(getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(response -> getActivity() != null
                        && getActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                .subscribe(response -> {
                    hideProgress();

                    List<Offer> offers = response.body();

                    // A successful reply with a null or non-empty list is posted and the empty
                    // view hidden; an empty list or an unsuccessful reply shows it instead.
                    if (response.isSuccessful() && (offers == null || offers.size() != 0)) {
                        EventBus.getDefault().postSticky(new OffersReadyEvent(offers, false));
                        hideEmpty();
                    }else{
                        showEmpty();
                    }
                }, e -> {
                    e.printStackTrace();
                    // A failure posts a null offer list, so subscribers learn that loading ended.
                    EventBus.getDefault().postSticky(new OffersReadyEvent(null, false));
                });
    }

    @Override
    protected void addCarouselWithOffers(List<Offer> offers, int storeId) {
        // Left empty so no carousel is inserted into this list.
        return;
    }

    @Override
    public boolean loadNextPage() {
        // Returning false reports that there is never another page to load.
        return false;
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Every inherited menu item is removed, leaving only up.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
