/*
 * Fetches one store by slug on the loader's background thread, together with the stores slug that
 * CountryManager derives from the context. An IOException yields null.
 */
package it.evsaria.android.loaders;

import android.content.Context;

import it.evsaria.android.PQApplication;
import it.evsaria.android.models.StoreResponse;
import it.evsaria.android.utils.CountryManager;

import java.io.IOException;

import retrofit2.Call;

public class StoreLoader extends BaseLoader<StoreResponse> {
    private final String storeSlug;
    private final Context context;

    public StoreLoader(PQApplication application, String storeSlug) {
        super(application);
        this.storeSlug = storeSlug;
        this.context = application.getBaseContext();
    }

    @Override
    public StoreResponse loadInBackground() {
        // This is read before the request so that the country-specific slug goes with the store
        // slug.
        final String slug = CountryManager.getStoresSlug(context);
        try {
            final Call<StoreResponse> call = mEvsaRiaService.getStore(storeSlug, slug);
            return call.execute().body();
        } catch (IOException ignored) {

        }
        return null;
    }
}
