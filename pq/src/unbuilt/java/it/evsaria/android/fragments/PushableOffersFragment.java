/*
 * Shows a fixed list of offer containers handed over in the fragment arguments, with no network
 * request of its own. Each time loadOffers returns that list, it first logs one "push_opened"
 * analytics event per container. This happens only when both a signed-in user and a current
 * location are known. createLeafletIntent turns a tapped container into an intent carrying its
 * retailer slug, leaflet slug, id and cover number.
 */
package it.evsaria.android.fragments;

import android.content.Intent;
import android.os.Bundle;

import it.evsaria.android.manager.AnalyticsManager;
import it.evsaria.android.manager.LeafletManager;
import it.evsaria.android.manager.LocationManager;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.User;
import it.evsaria.android.models.v2.Location;
import it.evsaria.android.server.AutoSessionService;

import java.util.ArrayList;
import java.util.List;

public class PushableOffersFragment extends AbstractSearchLeafletsFragment{

    @Override
    protected String getOpenEventLabelPrefix() {
        return null;
    }

    public static PushableOffersFragment newInstance(List<OfferContainer> offerContainers) {
        Bundle args = new Bundle();
        // The cast needs an ArrayList; passing any other List implementation throws
        // ClassCastException.
        args.putParcelableArrayList("offerContainers", (ArrayList<OfferContainer>) offerContainers);
        PushableOffersFragment fragment = new PushableOffersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected List<OfferContainer> loadOffers() {
        ArrayList<OfferContainer> offerContainers = getArguments().getParcelableArrayList("offerContainers");
        // Logging happens on every call, so each reload logs the events again.
        emitOpenPushEvent(offerContainers);
        return offerContainers;
    }

    @Override
    public Intent createLeafletIntent(OfferContainer offerContainer) {
        Intent intent = LeafletManager.createLeafletIntent(getActivity());
        intent.putExtra("retailer", offerContainer.getRetailer().getSlug());
        intent.putExtra("leaflet", offerContainer.getSlug());
        intent.putExtra("leafletID", offerContainer.getId());
        intent.putExtra("cover", offerContainer.getCover().getNumber());
        return intent;
    }

    private void emitOpenPushEvent(ArrayList<OfferContainer> offerContainers){
        User user  = AutoSessionService.getUser(getActivity());
        Location location = LocationManager.getCurrentLocation(getActivity());
        // Without a user or a location no events are logged at all, and the list is still
        // returned.
        if(user != null && location != null) {
            // The label is built once and shared by every container's event; for user 7 it reads
            // "7|" followed by the location's coordinate string.
            String label = getEventLabel(user, location);
            for (OfferContainer offerContainer : offerContainers) {
                AnalyticsManager.Companion.log(getActivity(),
                        "push_opened",
                        getEventAction(offerContainer, user),
                        label);
            }
        }
    }

    private String getEventCoordinateValue(Location location){
        return (location != null)
                ? location.toCoordinatesString()
                : null;
    }

    private String getEventLabel(User user, Location location){
        String coordinate = getEventCoordinateValue(location);
        return (null == user || coordinate == null)
                ? null
                : String.format("%d|%s", user.getId(), coordinate);
    }

    private String getEventAction(OfferContainer offerContainer, User user){
        // For container 42 and user 7 this gives "42|7", so each event names both the container
        // and the user.
        return String.format("%d|%d", offerContainer.getId(), user.getId());
    }
}
