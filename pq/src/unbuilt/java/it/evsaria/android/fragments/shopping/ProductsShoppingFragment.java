/*
 * Shows the products part of the shopping list: full-text items followed by sectioned items, both
 * from the shopping manager, with the manager's product purge and share text and with the floating
 * button shown.
 */
package it.evsaria.android.fragments.shopping;

import android.os.Bundle;

import it.evsaria.android.models.v2.shopping.CartItem;

import java.util.ArrayList;

public class ProductsShoppingFragment extends BaseShoppingFragment {

    public static final String TAG = ProductsShoppingFragment.class.getSimpleName();

    public static ProductsShoppingFragment newInstance() {
        Bundle args = new Bundle();
        ProductsShoppingFragment fragment = new ProductsShoppingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void purge() {
        getShoppingManager().purgeProducts();
    }

    @Override
    protected String getTextToShare() {
        return getShoppingManager().getTextToShareForProducts();
    }

    @Override
    public ArrayList<CartItem> getItems() {
        ArrayList<CartItem> list = new ArrayList<>();

        // Full-text items come before sectioned items, in the order each manager list returns
        // them.
        list.addAll(getShoppingManager().getFulltextItems());
        list.addAll(getShoppingManager().getSectionedItems());

        return list;
    }

    @Override
    protected boolean useFab() {
        return true;
    }
}
