/*
 * Reverse-geocodes one coordinate pair off the main thread with the platform Geocoder in the
 * default locale, returning up to the requested number of addresses, one by default.
 */
package it.evsaria.android.server;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GeocoderTask extends AsyncTask<Void, Void, List<Address>> {

    private final int mMaxResults;

    private final Context mContext;

    private final double mLatitude;

    private final double mLongitude;

    private Geocoder mGeocoder;

    public GeocoderTask(Context context, double latitude, double longitude, int maxResults) {
        mContext = context;
        mLatitude = latitude;
        mLongitude = longitude;
        mMaxResults = maxResults;
    }

    public GeocoderTask(Context context, double latitude, double longitude) {
        this(context, latitude, longitude, 1);
    }

    @Override
    protected void onPreExecute() {
        // Created in onPreExecute, which AsyncTask runs on the main thread before doInBackground,
        // so mGeocoder is set before the worker uses it.
        mGeocoder = new Geocoder(mContext, Locale.getDefault());
    }

    @Override
    protected List<Address> doInBackground(Void... params) {
        List<Address> addresses = null;
        try {
            addresses = mGeocoder.getFromLocation(mLatitude, mLongitude, mMaxResults);
        } catch (IOException ignore) {
        }
        return addresses;
    }

}
