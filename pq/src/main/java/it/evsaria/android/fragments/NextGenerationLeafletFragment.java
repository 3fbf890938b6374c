/*
 * Keeps the leaflet and its opening options in the fragment arguments built by newInstance, so
 * they survive fragment recreation. onViewCreated reads the leaflet back, builds a
 * LeafletPagesAdapter over it with the child fragment manager, and jumps to the stored cover page.
 * showPage converts a leaflet page number into the adapter position, which also counts the
 * advertising pages, before moving the pager.
 */
package it.evsaria.android.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.evsaria.android.R;
import it.evsaria.android.adapters.LeafletPagesAdapter;
import it.evsaria.android.models.OfferContainer;

/**
 * The leaflet viewer: its pages, with the advertising pages between them, in a pager (LeafletPagesAdapter), opened
 * at the cover page.
 */
public class NextGenerationLeafletFragment extends Fragment {

    private ViewPager pager;
    private LeafletPagesAdapter adapter;

    /**
     * Only "leaflet" and "coverPageNumber" are read back in this class; the other values are
     * stored in the same arguments Bundle.
     */
    public static NextGenerationLeafletFragment newInstance(OfferContainer leaflet, int coverPageNumber, boolean hasThumbnail,
                                                            String offerId, String leafletOpenedFrom) {
        Bundle args = new Bundle();
        args.putParcelable("leaflet", leaflet);
        args.putInt("coverPageNumber", coverPageNumber);
        args.putBoolean("hasThumbnail", hasThumbnail);
        args.putString("offerId", offerId);
        args.putString("leaflet_opened_from", leafletOpenedFrom);
        NextGenerationLeafletFragment fragment = new NextGenerationLeafletFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_next_generation_leaflet, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The leaflet comes from the arguments and not from a field, so it is still present after
        // the system recreates the fragment.
        OfferContainer leaflet = getArguments().getParcelable("leaflet");
        pager = view.findViewById(R.id.pager);
        // The child fragment manager is used because the page fragments are nested inside this
        // fragment.
        adapter = new LeafletPagesAdapter(leaflet, getChildFragmentManager());
        pager.setAdapter(adapter);
        showPage(getArguments().getInt("coverPageNumber"));
    }

    /**
     * Moves to the leaflet page (0 is the first), past the advertising pages before it.
     */
    public void showPage(int pageNumber) {
        // A call before onViewCreated, while pager and adapter are still null, is dropped rather
        // than queued.
        if (pager != null && adapter != null) {
            // Passing false jumps straight to the page without the smooth-scroll animation.
            pager.setCurrentItem(adapter.convertAbsoluteLeafletIndex(pageNumber), false);
        }
    }
}
