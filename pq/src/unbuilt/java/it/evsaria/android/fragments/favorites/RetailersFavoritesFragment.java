/*
 * Favorites screen for retailers: lists them from the favourites manager, names the retailer in
 * the removal prompt, and removes it through the manager.
 */
package it.evsaria.android.fragments.favorites;

import android.os.Bundle;

import it.evsaria.android.R;
import it.evsaria.android.manager.FavouritesManager;
import it.evsaria.android.models.favorites.BaseFavorite;
import it.evsaria.android.models.v2.Retailer;

import java.util.ArrayList;
import java.util.List;

public class RetailersFavoritesFragment extends BaseFavoriteFragment {

    public static RetailersFavoritesFragment newInstance() {
        Bundle args = new Bundle();
        RetailersFavoritesFragment fragment = new RetailersFavoritesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    List<BaseFavorite> getEntries(FavouritesManager favouriteManager) {
        // Returned as a new list, so the base class can clear and refill its own list without
        // changing the manager's.
        return new ArrayList<>(favouriteManager.getRetailers());
    }

    @Override
    String getItemRemovalMessage(BaseFavorite favorite) {
        // Throws ClassCastException if given a favorite that is not a Retailer.
        Retailer ret = (Retailer) favorite;
        // Reuses the product confirmation string, with the retailer's name in its placeholder.
        return String.format(getString(R.string.delete_product_favorite_confirmation),
                ret.getName());
    }

    @Override
    protected void removeItem(FavouritesManager favouriteManager,
                              BaseFavorite baseFavoritePosition) {
        // Uses removeRetailer rather than an async call as on the products screen, and has the
        // same Retailer cast requirement.
        favouriteManager.removeRetailer((Retailer) baseFavoritePosition);
    }

    @Override
    protected int getEmptyMessageText() {
        return R.string.empty_retailers_favorites_message;
    }

    @Override
    protected int getHintText() {
        return R.string.empty_retailers_favorites_hint;
    }

}
