package it.evsaria.android.activities;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import it.evsaria.android.models.Coupon;

/**
 * A retailer's coupon (CouponFragment), from the "retailerSlug" and "couponSlug" extras.
 */
public class CouponActivity extends FragmentHostActivity {

    /**
     * Opens the first coupon of a coupon push.
     */
    public static Intent getStartIntent(Context context, List<Coupon> coupons) {
        Coupon coupon = coupons.get(0);
        return new Intent(context, CouponActivity.class)
                .putExtra("retailerSlug", coupon.getRetailer().getSlug())
                .putExtra("couponSlug", String.valueOf(coupon.getId()));
    }

    @Override
    protected String fragmentClassName() {
        return "it.evsaria.android.fragments.CouponFragment";
    }
}
