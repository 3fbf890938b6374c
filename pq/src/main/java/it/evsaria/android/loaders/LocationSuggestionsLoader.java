/*
 * Turns a typed place name into candidate Location objects on the loader's background thread. The
 * geocoder path builds Locations from up to three Address results and flags each one fine. The
 * service path returns the server's list as it is. Whichever list is used passes through
 * filterLocations, which keeps null as null.
 */
package it.evsaria.android.loaders;

import android.app.Application;
import android.location.Address;
import android.location.Geocoder;

import com.orhanobut.logger.Logger;

import it.evsaria.android.PQApplication;
import it.evsaria.android.models.v2.Location;
import it.evsaria.android.server.Service;
import it.evsaria.android.utils.CountryManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Tries the platform Geocoder first. It falls back to the EvsaRiaService suggestions endpoint
 * when the geocoder fails or finds nothing.
 */
public class LocationSuggestionsLoader extends BaseLoader<List<Location>> {
    public static final int SERVICE_GEOCODER = 0;
    public static final int SERVICE_SOLR = 1;
    private static final String TAG = LocationSuggestionsLoader.class.getSimpleName();
    private final String mName;
    private Geocoder mGeocoder;
    private PQApplication mApplication;

    public LocationSuggestionsLoader(PQApplication context, String locationName) {
        super(context);
        mName = locationName;
        mGeocoder = new Geocoder(context);
        mApplication = context;
    }

    private List<Location> syncGeocoderLoad(String locationName, Geocoder geocoder) {
        List<Address> addresses;
        try {
            // The name from CountryManager is appended to narrow the search. For example, the
            // query "Milano" becomes "Milano, " followed by that name.
            String detailedAddress = String.format("%s, %s", locationName, CountryManager.getCurrentLocationName(getContext()));
            Logger.i("Query: %s", detailedAddress);
            addresses = geocoder.getFromLocationName(detailedAddress, 3);
            List<Location> locations = new ArrayList<>();
            for (Address addr : addresses) {
                Location loc = new Location();
                loc.setLatitude(addr.getLatitude());
                loc.setLongitude(addr.getLongitude());
                String name = "";
                // An index of -1 means the address has no lines, which leaves the name empty.
                // Otherwise each line is followed by a space, so the lines "Via Roma 1" and
                // "Milano" give "Via Roma 1 Milano ".
                if (addr.getMaxAddressLineIndex() != -1) {
                    for (int i = 0; i <= addr.getMaxAddressLineIndex(); i++) {
                        name += addr.getAddressLine(i) + " ";
                    }
                }
                loc.setName(name);
                loc.setProvince(addr.getSubAdminArea());
                loc.setPostalCode(addr.getPostalCode());
                loc.setCity(addr.getLocality());
                // Every geocoder result is flagged fine.
                loc.setFine(true);
                locations.add(loc);
            }
            return locations;
        } catch (IOException ignored) {
            // A null here, like an empty list, triggers the service fallback in loadInBackground.
            return null;
        }


    }

    private List<Location> syncSolrLoad(String locationName, Application application) {
        try {
            Logger.i("Query: %s", locationName);
            // This blocks until the suggestions endpoint answers, and any IOException yields null.
            return Service.from(application).getEvsaRiaService().getSuggestionsForCity(locationName).execute().body();
        } catch (IOException ignored) {

        }
        return null;
    }

    @Override
    public List<Location> loadInBackground() {
        List<Location> locations = syncGeocoderLoad(mName, mGeocoder);
        // Falls back when the geocoder failed or matched nothing. If the service also returns
        // null, that null reaches filterLocations.
        boolean fallback = (locations == null || locations.size() == 0);
        return filterLocations(fallback ? syncSolrLoad(mName, mApplication) : locations);
    }

    private List<Location> filterLocations(List<Location> locations) {
        List<Location> filteredLocations = null;
        if (locations != null) {
            filteredLocations = new ArrayList<>();
            for (Location l : locations) {
                // Drops every entry whose toString is empty.
                if (!l.toString().equalsIgnoreCase(""))
                    filteredLocations.add(l);
            }
        }
        return filteredLocations;
    }
}
