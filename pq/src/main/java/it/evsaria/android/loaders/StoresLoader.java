/*
 * Queries retailers near a location on the loader's background thread, optionally limited to one
 * category and to a radius. A missing radius becomes DEFAULT_RADIUS, and a missing category sends
 * a null slug.
 */
package it.evsaria.android.loaders;

import com.crashlytics.android.Crashlytics;

import it.evsaria.android.PQApplication;
import it.evsaria.android.models.Category;
import it.evsaria.android.models.Retailer;
import it.evsaria.android.models.v2.Location;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

public class StoresLoader extends BaseLoader<List<Retailer>> {

    public static final float DEFAULT_RADIUS = 1;
    private final Location mLocation;
    private final Category mCategory;
    private final Float mRadius;

    public StoresLoader(PQApplication context, Location location, Category category, Float radius) {
        super(context);
        this.mLocation = location;
        this.mCategory = category;
        this.mRadius = radius != null ? radius : DEFAULT_RADIUS;
    }

    @Override
    public List<Retailer> loadInBackground() {
        String categorySlug = mCategory != null ? mCategory.getSlug() : null;
        try {
            // mLocation is dereferenced here, so a null location ends in the NullPointerException
            // branch below.
            Call<List<Retailer>> call = mEvsaRiaService.getStoresAt(mLocation.getLatitude(), mLocation.getLongitude(), categorySlug, mRadius);
            return call.execute().body();
        } catch (IOException ignored) {

        } catch (NullPointerException e) {
            // Records which of the service, location and category were present before logging the
            // exception. Null is then returned, as for a network failure.
            Crashlytics.setBool("service", mEvsaRiaService != null);
            Crashlytics.setBool("location", mLocation != null);
            Crashlytics.setBool("category", mCategory != null);
            Crashlytics.logException(e);
        }
        return null;
    }
}
