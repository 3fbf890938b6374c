/*
 * Shows the leaflets named by a push notification, fetched by id, as a single unsorted list.
 * Paging, swipe refresh, native ads, banner campaigns, the offline indicator and network callbacks
 * are all turned off or left empty. retrieveOffers runs the request on the io scheduler and
 * handles the reply on the main thread. Results reach the inherited list code through a sticky
 * OfferContainersReadyEvent rather than a return value.
 */
package it.evsaria.android.fragments;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import it.evsaria.android.PQApplication;
import it.evsaria.android.R;
import it.evsaria.android.api.LeafletService;
import it.evsaria.android.events.NetworkChangeEvent;
import it.evsaria.android.manager.LocationManager;
import it.evsaria.android.models.BannerCampaign;

import org.greenrobot.eventbus.EventBus;

public class PushLeafletsFragment extends HomeLeafletsFragment {

    /**
     * The ids string is kept in the arguments so it survives recreation; retrieveOffers reads it
     * back.
     */
    public static PushLeafletsFragment newInstance(String ids) {
        Bundle args = new Bundle();
        args.putString("ids", ids);
        PushLeafletsFragment fragment = new PushLeafletsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onPrepareOptionsMenu and onOptionsItemSelected below are called at all.
        setHasOptionsMenu(true);
    }

    @Override
    protected boolean paginate() {
        return false;
    }

    @Override
    protected boolean swipeToRefresh() {
        return false;
    }

    @Override
    protected void retrieveOffers(final int storeId) {
        showProgress();
        String ids = getArguments().getString("ids");
        LeafletService leafletService = PQApplication.getRestAdapter(2).create(LeafletService.class);
        // The ids are wrapped in brackets before sending, so an argument of "12,34" goes out as
        // "[12,34]". The filter drops the reply when the activity is gone or not at least STARTED,
        // so no UI or bus work runs then.
        leafletService.getByIds("[" + ids + "]", LocationManager.getLocationAsQueryParameter(getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(response -> getActivity() != null
                        && getActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                .subscribe(response -> {
                    hideProgress();
                    // A successful reply with a null or non-empty body is posted; an empty list,
                    // or an unsuccessful reply, shows the empty message.
                    if(response.isSuccessful() && (response.body() == null || response.body().size() != 0)){
                        EventBus.getDefault().postSticky(new OfferContainersReadyEvent(PushLeafletsFragment.this, response, true));
                    } else {
                        showEmpty();
                    }
                }, e -> {
                    e.printStackTrace();
                    // The failure is still posted, with a null response and false, so subscribers
                    // learn that loading ended.
                    EventBus.getDefault().postSticky(new OfferContainersReadyEvent(PushLeafletsFragment.this, null, false));
                });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Every inherited menu item is removed, leaving only the up button handled below.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the whole hosting activity instead of popping back within it.
            getActivity().finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void requestNativeAd(int cover) {
        //Do nothing by default
    }

    @Override
    protected void configureNativeAd(int cover) {
        //Do nothing by default
    }

    @Override
    protected int getEmptyMessage() {
        return R.string.evsaria_ui_no_leaflet_for_category;
    }

    @Override
    protected void showOfflineIndicator() {
        // no indicator
    }

    @Override
    protected boolean sort() {
        return false;
    }

    @Override
    public void onNetworkConnected(NetworkChangeEvent event) {

    }

    @Override
    public void onUpdateBannerCampaign(BannerCampaign campaign) {

    }

    @Override
    public void onBannerCampaignSelected(BannerCampaign bannerCampaign, View view) {

    }
}
