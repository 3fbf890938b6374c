/*
 * Shows a list of offers in a two-column grid under a toolbar that becomes the activity's action
 * bar. newInstance puts the offers, target index and leaflet id into the arguments bundle, and
 * onCreate reads them back. onCreateView inflates the layout and sets up the bar.
 * onActivityCreated then attaches the adapter with the listener and scrolls to the target index
 * after one second. Call setListener before onActivityCreated, or the adapter gets a null
 * listener.
 */
package it.evsaria.android.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.evsaria.android.R;
import it.evsaria.android.adapters.LeafletOffersAdapter;
import it.evsaria.android.models.Offer;

import java.util.ArrayList;

public class LeafletOffersFragment extends Fragment implements LeafletOffersAdapter.Listener {

    private ArrayList<Offer> offers;
    /**
     * An adapter position handed straight to scrollToPosition, not a page number.
     */
    private int mTargetPageIdx;
    private String leafletId;
    /**
     * Set in onCreateView and read in onActivityCreated, relying on that lifecycle order.
     */
    private RecyclerView rv;
    private LeafletOffersAdapter.Listener listener;

    /**
     * The keys here must match the ones read in onCreate; unlike fields, the arguments bundle
     * survives fragment re-creation.
     */
    public static LeafletOffersFragment newInstance(ArrayList<Offer> offers, int targetPageIdx, String leafletId) {
        LeafletOffersFragment fragment = new LeafletOffersFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("offers", offers);
        bundle.putInt("TargetPageIdx", targetPageIdx);
        bundle.putString("leaflet_id", leafletId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(LeafletOffersAdapter.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the fragment came from newInstance; without setArguments, getArguments returns
        // null.
        offers = getArguments().getParcelableArrayList("offers");
        mTargetPageIdx = getArguments().getInt("TargetPageIdx");
        leafletId = getArguments().getString("leaflet_id");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_leaflet_images, container, false);

        rv = (RecyclerView) root.findViewById(R.id.lstPages);

        Toolbar toolbar = (Toolbar) root.findViewById(R.id.tb);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);

        ActionBar ab = ((AppCompatActivity)getActivity()).getSupportActionBar();
        ab.setTitle(R.string.title_activity_offer_images);
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv.setAdapter(new LeafletOffersAdapter(getActivity(), offers, listener));

        //scroll after a delay
        rv.postDelayed(() -> rv.getLayoutManager().scrollToPosition(mTargetPageIdx), 1000);

    }

    /**
     * Walks the offers in order and stops at the first one past pageNumber. It counts the distinct
     * pages and adds up the rows of each finished page. Example with spanCount 2 and pages
     * [1,1,1,2,2,3], target 3: rows are ceil(3/2)+ceil(2/2)=3 and pages 3, so the result is
     * (3+3-1)*2=10.
     */
    private int getPageSelectionIdx(int pageNumber) {
        int spanCount = getResources().getInteger(R.integer.offers_grid_span_count);

        int result = 0;
        int pageIdx = 0;
        int previousPageNumber = 0;
        //rows of previous pages
        int prevPagesRows = 0;
        int nPageItems = 0;

        for (Offer offer : offers) {

            if (offer.getPageNumber() > pageNumber)
                break;

            if (previousPageNumber != offer.getPageNumber()) {
                previousPageNumber = offer.getPageNumber();
                pageIdx++;

                if (nPageItems > 0) {
                    // The compound assignment narrows the double back to int on its own.
                    prevPagesRows += Math.ceil(nPageItems / (double) spanCount);
                    nPageItems = 0;
                }
            }
            nPageItems++;
        }

        // Stays 0 when no earlier page finished, such as a first-page target or an empty list.
        if (prevPagesRows > 0) {
            result = (prevPagesRows + pageIdx - 1) * spanCount;
        }

        return result;
    }

    /**
     * Has no body; the adapter is built with the listener field, not with this fragment.
     */
    @Override
    public void onOfferClick(Offer offer) {}

    /**
     * Separate from the adapter Listener that setListener accepts; its callback also receives a
     * parent view.
     */
    public interface Listener {
        void onOfferClicked(Offer offer, View parent);
    }
}
