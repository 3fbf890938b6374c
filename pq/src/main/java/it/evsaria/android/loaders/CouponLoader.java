/*
 * Fetches one coupon by retailer slug and coupon slug on the loader's background thread, adding
 * the offer slug that CountryManager derives from the context. An IOException yields null.
 */
package it.evsaria.android.loaders;

import android.content.Context;

import it.evsaria.android.PQApplication;
import it.evsaria.android.models.Coupon;
import it.evsaria.android.utils.CountryManager;

import java.io.IOException;

import retrofit2.Call;

public class CouponLoader extends BaseLoader<Coupon> {

    private final Context mContext;
    private final String couponSlug;
    private final String retailerSlug;

    public CouponLoader(PQApplication context, String retailerSlug, String couponSlug) {
        super(context);
        this.retailerSlug = retailerSlug;
        this.couponSlug = couponSlug;
        // Keeps the application's base context for the CountryManager lookup done during the
        // background load.
        this.mContext = context.getBaseContext();
    }

    @Override
    public Coupon loadInBackground() {
        String offerSlug = CountryManager.getOfferSlug(mContext);

        try {
            Call<Coupon> call = mEvsaRiaService.getCoupon(retailerSlug, couponSlug, offerSlug);
            return call.execute().body();
        } catch (IOException ignored) {

        }
        return null;
    }
}
