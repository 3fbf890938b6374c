package it.evsaria.android.models;

import java.io.Serializable;
import java.util.List;

/**
 * The coupons a coupon push announces (legacy coupons/{coupon}).
 */
public class CouponNotification implements Serializable {
    private List<Coupon> coupons;

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }
}
