/*
 * Shows the clippings part of the shopping list, made of offer items and crop items taken from the
 * shopping manager. getItems merges the two lists, orders them by retailer name and then by
 * creation time, and sets each item's header id to its retailer id so that items from the same
 * retailer sit together. onViewCreated runs after the base view setup and pins the bottom info
 * text between the layout's top and bottom. Purge and share use the manager's clipping variants,
 * and no floating button is used.
 */
package it.evsaria.android.fragments.shopping;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.View;
import android.widget.TextView;

import io.reactivex.Observable;

import it.evsaria.android.R;
import it.evsaria.android.models.v2.shopping.CartItem;
import it.evsaria.android.models.v2.shopping.CropItem;
import it.evsaria.android.models.v2.shopping.OfferItem;

import java.util.ArrayList;
import java.util.List;

public class ClippingsShoppingFragment extends BaseShoppingFragment {
    public static final String TAG = ClippingsShoppingFragment.class.getSimpleName();

    public static ClippingsShoppingFragment newInstance() {
        Bundle args = new Bundle();
        ClippingsShoppingFragment fragment = new ClippingsShoppingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ConstraintLayout cl = view.findViewById(R.id.cl_shopping);
        ConstraintSet cs = new ConstraintSet();

        // Cloning first keeps the layout's existing constraints, so applyTo changes only the two
        // connections made below.
        cs.clone(cl);

        TextView tvInfo = view.findViewById(R.id.tv_bottom_info);
        // Tying the info text to both the parent's top and bottom edges with zero margin centres
        // it vertically in the layout.
        cs.connect(tvInfo.getId(), ConstraintSet.TOP, cl.getId(), ConstraintSet.TOP, 0);
        cs.connect(tvInfo.getId(), ConstraintSet.BOTTOM, cl.getId(), ConstraintSet.BOTTOM, 0);

        cs.applyTo(cl);
        tvInfo.setText(R.string.info_shopping_list_clipping);
    }

    @Override
    protected void purge() {
        getShoppingManager().purgeClippings();
    }

    @Override
    protected String getTextToShare() {
        return getShoppingManager().getTextToShareForClippings();
    }

    @Override
    protected ArrayList<CartItem> getItems() {
        ArrayList<CartItem> list = new ArrayList<>();

        List<OfferItem> offerItems = getShoppingManager().getOffers();
        ArrayList<CropItem> crops = getShoppingManager().getCrops();

        ArrayList<CartItem> allClippings = new ArrayList<>();
        allClippings.addAll(offerItems);
        allClippings.addAll(crops);


        //sorto per retailer
        allClippings = (ArrayList<CartItem>) Observable.fromIterable(allClippings)
                .sorted((o1, o2) -> {
                    // A crop carries its retailer directly, while an offer item reaches it through
                    // its offer; anything that is not a CropItem is cast to OfferItem.
                    String retailerOfo1 = o1 instanceof CropItem ? ((CropItem)o1).getRetailer().getName() : ((OfferItem) o1).getOffer().getRetailer().getName();
                    String retailerOfo2 = o2 instanceof CropItem ? ((CropItem)o2).getRetailer().getName() : ((OfferItem) o2).getOffer().getRetailer().getName();

                    // Items whose retailer names match without regard to case are ordered by
                    // creation time, oldest first.
                    if(retailerOfo1.equalsIgnoreCase(retailerOfo2)) {
                        return o1.getCreatedAt().compareTo(o2.getCreatedAt());
                    }

                    // Different retailers are ordered by a case-sensitive comparison of their
                    // names, so with names "Beta" and "Alfa", Alfa's items come first.
                    return retailerOfo1.compareTo(retailerOfo2);
                }).toList().blockingGet();

        //aggiungo la sezione
        allClippings = (ArrayList<CartItem>) Observable.fromIterable(allClippings)
                .flatMap(cartItem -> {
                    // The header id is the retailer id, so every run of same-retailer items from
                    // the sort shares one section header.
                    cartItem.setHeaderId((cartItem instanceof CropItem ? ((CropItem) cartItem).getRetailer() : ((OfferItem) cartItem).getOffer().getRetailer()).getId());
                    return Observable.just(cartItem);
                })
                .toList().blockingGet();


        list.addAll(allClippings);

        return list;
    }

    @Override
    protected boolean useFab() {
        return false;
    }
}
