/*
 * Favorites screen for products and categories: lists both from the favourites manager, names the
 * entry in the removal prompt, and removes each kind through its own async manager call.
 */
package it.evsaria.android.fragments.favorites;

import android.os.Bundle;

import it.evsaria.android.R;
import it.evsaria.android.manager.FavouritesManager;
import it.evsaria.android.models.favorites.BaseFavorite;
import it.evsaria.android.models.favorites.Category;
import it.evsaria.android.models.favorites.Product;

import java.util.ArrayList;
import java.util.List;

public class ProductsFavoritesFragment extends BaseFavoriteFragment {
    public static ProductsFavoritesFragment newInstance() {
        Bundle args = new Bundle();
        ProductsFavoritesFragment fragment = new ProductsFavoritesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    List<BaseFavorite> getEntries(FavouritesManager favouriteManager) {
        // Returned as a new list, so the base class can clear and refill its own list without
        // touching the manager's collection.
        return new ArrayList<>(favouriteManager.getProductsAndCategories());
    }

    @Override
    String getItemRemovalMessage(BaseFavorite favorite) {
        // An entry that is neither a Product nor a Category gets an empty name in the message.
        String itemName = "";
        if (favorite instanceof Product) {
            itemName = ((Product) favorite).getName();
        }
        if (favorite instanceof Category) {
            itemName = ((Category) favorite).getName();
        }
        // The resource string's format placeholder receives the item name.
        return String.format(getString(R.string.delete_product_favorite_confirmation), itemName);
    }

    @Override
    protected void removeItem(FavouritesManager favouriteManager,
                              BaseFavorite baseFavoritePosition) {
        // Any other subtype falls through both checks and no removal is started.
        if (baseFavoritePosition instanceof Product) {
            favouriteManager.removeProductAsync((Product) baseFavoritePosition);
            return;
        }
        if (baseFavoritePosition instanceof Category) {
            favouriteManager.removeCategoryAsync((Category) baseFavoritePosition);
            return;
        }
    }

    @Override
    protected int getEmptyMessageText() {
        return R.string.empty_products_favorites_message;
    }

    @Override
    protected int getHintText() {
        return R.string.empty_products_favorites_hint;
    }

}
