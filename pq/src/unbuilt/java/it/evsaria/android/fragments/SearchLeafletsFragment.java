/*
 * Searches leaflets for a typed query or a chosen suggestion and shows the results in the
 * inherited list. When the search finds nothing it falls back to leaflets of a retailer's first
 * category, or runs the search again with a different last argument. Scrolling drives two extras:
 * a one-time carousel of other leaflets for a retailer, loaded at half scroll, and a snackbar for
 * reporting a missing leaflet. For retailer suggestions a favorite toggle in the menu updates its
 * icon at once from a sticky AnticipatedActionEvent, then confirms or reverts it from a
 * FavoriteActionEvent.
 */
package it.evsaria.android.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import it.evsaria.android.PQApplication;
import it.evsaria.android.R;
import it.evsaria.android.adapters.core.SearchLeafletsAdapter;
import it.evsaria.android.api.LeafletService;
import it.evsaria.android.api.RetailerService;
import it.evsaria.android.events.AnticipatedActionEvent;
import it.evsaria.android.events.CarouselLeafletResponseEvent;
import it.evsaria.android.events.FavoriteActionEvent;
import it.evsaria.android.manager.FavouritesManager;
import it.evsaria.android.manager.LeafletDownloaderManager;
import it.evsaria.android.manager.LeafletManager;
import it.evsaria.android.manager.LocationManager;
import it.evsaria.android.manager.NetworkManager;
import it.evsaria.android.manager.RetailerManager;
import it.evsaria.android.models.Category;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.Suggestion;
import it.evsaria.android.models.v2.Location;
import it.evsaria.android.models.v2.Retailer;
import it.evsaria.android.server.EvsaRiaService;
import it.evsaria.android.utils.Costants;
import it.evsaria.android.utils.Sort;
import it.evsaria.android.utils.UiUtils;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;
import retrofit2.Retrofit;

public class SearchLeafletsFragment extends AbstractSearchLeafletsFragment {

    public static final String ARG_SUGGESTION = "suggestion";
    /**
     * Menu item id given to the favorite action and matched again in onOptionsItemSelected.
     */
    public static final int FAVORITE_ACTION_ID = 10;

    private String query;
    /**
     * Assigned in onActivityCreated and used by the retailer fallback in loadOffers.
     */
    private Retrofit restAdapter;
    /**
     * Only decides whether the search is sent with the "true" sort key.
     */
    @Nullable private Sort mSort;
    /**
     * Assigned in onActivityCreated from the application; the favorite icon and the toggle read
     * it.
     */
    @Nullable private FavouritesManager manager;

    /**
     * Kept so a snackbar that is still shown is not built and shown a second time.
     */
    private Snackbar reportMissingLeafletSnackbar;
    /**
     * Set before the carousel request starts, so later scroll events cannot start a second one.
     */
    private boolean isCarouselLoaded = false;
    /**
     * Stays null until onCreateOptionsMenu runs; setupFavoriteIcon checks for that.
     */
    private MenuItem favoriteAction;

    public static SearchLeafletsFragment newInstance(String query) {
        Bundle args = new Bundle();
        args.putString("query", query);
        SearchLeafletsFragment fragment = new SearchLeafletsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The suggestion's name becomes the query, and the suggestion itself is kept for the retailer
     * and category checks.
     */
    public static Fragment newInstance(Suggestion suggestion) {
        Bundle args = new Bundle();
        args.putString("query", suggestion.getName());
        args.putParcelable(ARG_SUGGESTION, suggestion);
        SearchLeafletsFragment fragment = new SearchLeafletsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The icon is set up both here and when the menu is created, whichever comes later, so a
        // favorite changed elsewhere is shown on return.
        setupFavoriteIcon();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        query   = bundle.getString("query");
        suggestion = bundle.getParcelable("suggestion");
        disableToolBar();

        setCustomLayout(R.layout.layout_toolbar_statusbar);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        RecyclerView recyclerView = getRecyclerView();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The carousel is tried at half scroll or more; the snackbar appears only at the
                // last item, for a category, while moving down.
                int itemCount = getLayoutManager().getItemCount();

                if (isScrolledHalfAtLeast(itemCount)) {
                    recyclerView.post(SearchLeafletsFragment.this::addCarousel);
                }
                if (isFullScroll(itemCount) && suggestion.isCategory() && isScrollingDown(dy)) {
                    showNotFoundSnackbar();
                }
            }
        });
    }

    final void showNotFoundSnackbar() {
        // Returns early while a snackbar is still shown, so repeated scrolls at the end do not
        // stack snackbars.
        if(reportMissingLeafletSnackbar != null
                && reportMissingLeafletSnackbar.isShown()) return;

        // The snackbar is indefinite, so it stays up until the user acts on it or it is replaced.
        reportMissingLeafletSnackbar = UiUtils.buildSnackbar(getActivity().findViewById(R.id.fragment_container_main)
                , getString(R.string.evsaria_ui_missing_result_leaflet_snackbar_body), Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setAction(R.string.evsaria_ui_missing_result_leaflet_snackbar, view -> tryToSendEmail());
        reportMissingLeafletSnackbar.show();
    }

    private void tryToSendEmail() {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.evsaria_support_email)});
        // The subject reuses the snackbar's body text with every "?" removed.
        email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.evsaria_ui_missing_result_leaflet_snackbar_body).replace("?", ""));
        email.putExtra(Intent.EXTRA_TEXT, "");
        try {
            // A chooser is used so the user picks a mail app; if no app can handle the intent, a
            // short toast is shown instead.
            startActivity(Intent.createChooser(email, "Email"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), getResources().getString(R.string.evsaria_ui_missing_email_client_error_message), Toast.LENGTH_SHORT).show();
        }
    }

    final boolean isScrolledHalfAtLeast(int itemCount) {
        // Lists of two items or fewer always count as half scrolled; with 10 items, last visible
        // position 5 passes since 5 >= 10 / 2.
        return itemCount <= 2 ||getLayoutManager().findLastVisibleItemPosition() >= itemCount / 2;
    }

    final boolean isFullScroll(int itemCount) {
        // True only when the last item, position itemCount - 1, is visible.
        return getLayoutManager().findLastVisibleItemPosition() == itemCount - 1;
    }

    final boolean isScrollingDown(int deltaY) {
        return deltaY > 0;
    }

    protected void addCarousel(){
        if(!shouldAddCarousel()){
            return;
        }
        // Marking it loaded first means a failed request is not retried.
        isCarouselLoaded = true;
        showProgress();
        final Context applicationContext = getActivity().getApplicationContext();

        // Fetches the retailer, then the other leaflets for its first category, and posts the
        // result as a sticky CarouselLeafletResponseEvent.
        RetailerManager.getRetailerAsync(Integer.toString(suggestion.getId()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())

                .flatMap((Function<Response<Retailer>, Observable<Response<List<OfferContainer>>>>) response -> {
                    if (!response.isSuccessful()) {
                        // An unsuccessful retailer reply is logged and returns null from the
                        // flatMap.
                        Logger.e("Failed to retrieve the retailer");
                        return null;
                    }

                    Retailer retailer = response.body();
                    return LeafletManager.getOtherLeaflets(applicationContext, retailer.getCategories().get(0))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread());
                })
                .subscribe(new Observer<Response<List<OfferContainer>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Response<List<OfferContainer>> listResponse) {
                        EventBus.getDefault().postSticky(new CarouselLeafletResponseEvent(listResponse));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Allows the carousel only once per fragment, never for forced results, only for retailer
     * suggestions and only when no horizontal list entry is already present.
     */
    private boolean shouldAddCarousel(){
        if(isCarouselLoaded){
            Logger.v("Carousel already loaded once.");
            return false;
        }

        if(isForcedResult()){
            Logger.v("Carousel must not be added. Force results is set.");
            return false;
        }

        if(!suggestion.isRetailer()){
            Logger.v("Carousel must not be added. It's available only for retailers.");
            return false;
        }

        for(SearchLeafletsAdapter.Entry entry : getEntries()){
            if(entry instanceof SearchLeafletsAdapter.HorizontalListEntry){
                return false;
            }
        }

        Logger.v("Adding carousel...");
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        // The item is added after clearing inherited items and is always shown in the bar when
        // there is room; visibility is set by setupFavoriteIcon.
        favoriteAction = menu.add(0, FAVORITE_ACTION_ID, 1, getString(R.string.evsaria_ui_favorite));
        MenuItemCompat.setShowAsAction(favoriteAction, MenuItem.SHOW_AS_ACTION_ALWAYS);
        setupFavoriteIcon();
    }

    private void setupFavoriteIcon(){
        if(favoriteAction == null){
            Logger.e("MenuItem not ready.");
            return;
        }
        // The action is visible only for retailer suggestions, with a filled or outlined icon
        // depending on whether the manager already holds it as a favorite.
        if(suggestion.isRetailer()){
            favoriteAction.setVisible(true);
            setFavoriteIcon(manager.isFavorite(suggestion));
        }else{
            favoriteAction.setVisible(false);
        }
    }

    private void setFavoriteIcon(boolean favorite) {
        favoriteAction.setIcon(UiUtils.getTintedDrawable(getActivity(), (favorite)
                ? R.drawable.ic_favourite : R.drawable.ic_favourite_border
                , R.color.white));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The id is checked together with the retailer flag, so a hidden action cannot toggle
        // anything.
        if (item.getItemId() == FAVORITE_ACTION_ID && suggestion.isRetailer()) {
            addOrRemoveFavorite();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAnticipateFavoriteActionFeedback(AnticipatedActionEvent event) {
        // The sticky event is removed once handled, so it is not delivered again when the fragment
        // registers next time.
        EventBus.getDefault().removeStickyEvent(event);

        // The icon changes before the server replies; adding a favorite also removes the active
        // alert entry.
        if (event.isActionAdd()) {
            setFavoriteIcon(true);
            UiUtils.showSnackbar(getRecyclerView(), getString(R.string.evsaria_ui_store_preferred, suggestion.getName()));
            removeActiveAlertEntry();
        } else {
            setFavoriteIcon(false);
            UiUtils.showSnackbar(getRecyclerView(), getString(R.string.evsaria_ui_store_not_preferred, suggestion.getName()));
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onActionEnd(FavoriteActionEvent event) {
        EventBus.getDefault().removeStickyEvent(event);

        // On failure the icon is set to the opposite of the attempted action, undoing the early
        // change; on success it is set to match it.
        if (!event.isSuccess()) {
            setFavoriteIcon(!event.isActionAdded());
        } else {
            setFavoriteIcon(event.isActionAdded());
        }
    }

    private void addOrRemoveFavorite() {
        // Without a network nothing happens, so neither the icon nor the favorite changes.
        if(!NetworkManager.isNetworkAvailable(getActivity())){
            return;
        }
        manager.addOrRemoveSuggestion(suggestion);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) emitSearchOpenEvent();
        // restAdapter and manager are assigned here, so the retailer fallback and the favorite
        // code depend on this having run first.
        restAdapter = PQApplication.getRestAdapter(2);
        manager = ((PQApplication)getActivity().getApplication()).getFavouritesManager();
    }

    private void emitSearchOpenEvent() {
    }

    public void setSort(@Nullable Sort sort) {
        mSort = sort;
    }

    /**
     * Uses blocking execute() calls and returns null on any failure, including a failed retailer
     * fallback.
     */
    @Override
    protected List<OfferContainer> loadOffers() {
        String sortActionKey = null;
        // sortActionKey stays null unless a sort is set and enabled, in which case it is "true".
        if(mSort != null && mSort.isEnabled()){
            sortActionKey = "true";
        }

        List<OfferContainer> offerContainers;
        try {
            // Search leaflets
            Response<List<OfferContainer>> response =
                    PQApplication.getRestAdapter(1)
                            .create(EvsaRiaService.class)
                            .searchOfferContainers(query, sortActionKey, "0")
                                    .execute();
            offerContainers = response.body();

            // Check if the search returned any leaflet
            if(offerContainers == null || offerContainers.size() ==0){
                setForcedResult();
                // For a retailer suggestion the retailer's first category is searched near the
                // current location instead, and that list is returned at once without read or
                // offline flags.
                if(suggestion != null && suggestion.isRetailer()) {
                    // No results found and suggestion is retailer:
                    // We have to check if the retailer has leaflets
                    Response<Retailer> retailerRes = restAdapter.create(RetailerService.class)
                            .getWithCategories(Integer.toString(suggestion.getId())).execute();
                    if(!retailerRes.isSuccessful()){
                        Logger.e("Unsuccessful response.");
                        return null;
                    }
                    Retailer retailer = retailerRes.body();
                    if(retailer == null
                            || retailer.getCategories() == null
                            || retailer.getCategories().size() == 0){
                        Logger.e("Null body or retailer.categories.");
                        return null;
                    }
                    // Retailer found and with categories.
                    // Trying to get leaflets for the first one with the current location.
                    Location location = LocationManager.getCurrentLocation(getActivity());
                    Category category = retailer.getCategories().get(0);
                    Response<List<OfferContainer>> leafletsRes = restAdapter.create(LeafletService.class)
                            .getByCategory(category.getId(),
                                    String.format("%s,%s",
                                            Double.toString(location.getLatitude()),
                                            Double.toString(location.getLongitude()))
                            ).execute();
                    if(!leafletsRes.isSuccessful()){
                        Logger.e("Unsuccessful leaflet response.");
                        return null;
                    }

                    offerContainers = leafletsRes.body();
                    if(offerContainers == null || offerContainers.size() == 0){
                        Logger.e("Null body or leaflets.");
                        return null;
                    }

                    Logger.i("Returning leaflets for retailer");
                    return offerContainers;
                }

                // Other suggestions, or none, repeat the same search with "1" as the last
                // argument.
                offerContainers = PQApplication.getRestAdapter(1)
                                    .create(EvsaRiaService.class)
                                        .searchOfferContainers(query, sortActionKey, "1")
                                            .execute().body();
            }

            // Failures while marking read and downloaded states are ignored, so the list is still
            // returned.
            try {
                if (getActivity() != null) {
                    for (OfferContainer offerContainer : offerContainers) {
                        offerContainer.setRead(LeafletManager.isLeafletRead(getActivity(), offerContainer));
                        offerContainer.setOffline(LeafletDownloaderManager.isDownloaded(getActivity(), offerContainer.getId()));
                    }
                }
            } catch (Exception ignored) { }
            return offerContainers;

        } catch (IOException | NullPointerException e){
            return null;
        }
    }

    @Override
    public void showLeaflet(OfferContainer offerContainer) {
        Intent intent = createLeafletIntent(offerContainer);
        // Adds the cover number and records the search fragment as the place the leaflet was
        // opened from.
        intent.putExtra("cover", offerContainer.getCover().getNumber());
        intent.putExtra("leaflet_opened_from", Costants.OFFERS_SEARCH_FRAGMENT);
        startActivity(intent);
    }

    @Override
    protected String getOpenEventLabelPrefix() {
        // The query is used as the prefix of the open event label.
        return query;
    }
}
