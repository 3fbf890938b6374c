/*
 * Helpers for showing leaflets: they choose and start the leaflet activity, tell coupons from
 * leaflets by their type string, and keep the ids of read leaflets as strings in PrefUtils. They
 * also fill the status and expiration labels of an item and compute expiry from the container's
 * end date with Joda-Time. The rest queries other leaflets in a category and reads or writes the
 * zoom preference.
 */
package it.evsaria.android.manager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import io.reactivex.Observable;

import it.evsaria.android.PQApplication;
import it.evsaria.android.R;
import it.evsaria.android.activities.NextGenerationRemoteLeafletActivity;
import it.evsaria.android.activities.RemoteLeafletActivity;
import it.evsaria.android.api.LeafletService;
import it.evsaria.android.models.Category;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.v2.Offer;
import it.evsaria.android.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Hours;

import retrofit2.Response;

public class LeafletManager {

    private static final String TAG = LeafletManager.class.getSimpleName();

    /**
     * The next-generation activity is used only when the application reports it as both supported
     * and enabled.
     */
    public static Intent createLeafletIntent(Context context) {
        if(PQApplication.isNextGenerationLeafletSupported() && PQApplication.isNextGenerationLeafletEnabled()) {
            return new Intent(context, NextGenerationRemoteLeafletActivity.class);
        } else {
            return new Intent(context, RemoteLeafletActivity.class);
        }
    }

    /**
     * currentPage is passed under the extra key "cover".
     */
    public static void start(Context context, String retailerSlug, String leafletSlug, Offer offer, int currentPage, boolean showStores) {
        Intent intent = createLeafletIntent(context);
        intent.putExtra("retailer", retailerSlug);
        intent.putExtra("leaflet", leafletSlug);
        intent.putExtra("cover", currentPage);
        intent.putExtra("offer", offer);
        intent.putExtra("showStores", showStores);
        context.startActivity(intent);
    }

    /**
     * Exact, case-sensitive match on the type string; a null type gives false.
     */
    public static boolean isCoupon(OfferContainer offerContainer) {
        return "Coupon".equals(offerContainer.getType());
    }

    public static boolean isLeaflet(OfferContainer offerContainer) {
        return "Leaflet".equals(offerContainer.getType());
    }

    /**
     * Ids are kept as strings, so the id is converted before the lookup.
     */
    public static boolean isLeafletRead(Context context, OfferContainer offerContainer) {
        return PrefUtils.getReadLeaflets(context).contains(Integer.toString(offerContainer.getId()));
    }

    public static void setLeafletAsRead(Context context, OfferContainer offerContainer) {

        // The early return keeps each id in the stored list only once.
        if(isLeafletRead(context, offerContainer)) return;

        ArrayList<String> readLeaflets = PrefUtils.getReadLeaflets(context);
        readLeaflets.add(Integer.toString(offerContainer.getId()));
        PrefUtils.setReadLeaflets(context, readLeaflets);
    }

    public static void setStatusView(OfferContainer offerContainer, Context context, TextView status, TextView expirationText) {
        boolean boolStatusVisibility = getStatusVisibility(offerContainer);

        // When a leaflet is both offline and read, the offline label is shown.
        boolean showStatus = offerContainer.isRead() || offerContainer.isOffline();
        if(showStatus) {
            status.setVisibility(View.VISIBLE);
            status.setText(
                    context.getString(offerContainer.isOffline() ? R.string.offline : R.string.read).toLowerCase());
            status.setBackgroundColor(ContextCompat.getColor(context, R.color.status_green));
        } else {
            status.setVisibility(View.GONE);
        }

        expirationText.setBackgroundColor(ContextCompat.getColor(context, R.color.charcoal_dark));

        // Coupons always show "Coupon", matched here ignoring case; other types show the lifecycle
        // label only when a status is present.
        if(offerContainer.getType().compareToIgnoreCase("Coupon") == 0) {
            expirationText.setVisibility(View.VISIBLE);
            expirationText.setText("Coupon");
        } else {
            expirationText.setVisibility(boolStatusVisibility ? View.VISIBLE : View.GONE);
            expirationText.setText(getStatusText(context, offerContainer));
        }
    }

    /**
     * Visible only for a non-null, non-empty lifecycle status.
     */
    private static boolean getStatusVisibility(OfferContainer offerContainer) {
        String status = offerContainer.getLifecycleStatus();
        return status != null && status.length() > 0;
    }

    private static String getStatusText(Context context, OfferContainer offerContainer) {
        String lifecycleStatus = offerContainer.getLifecycleStatus();

        // Any status other than these three gives an empty label.
        if("NEW".equals(lifecycleStatus)) {
            return context.getString(R.string.new_word);
        } else if("EXPIRING".equals(lifecycleStatus)) {
            return context.getString(R.string.txt_expires);
        } else if("EXPIRED".equals(lifecycleStatus)) {
            return context.getString(R.string.expired);
        } else {
            return "";
        }
    }

    public static String getExpirationText(Context context, OfferContainer offerContainer) {
        int expiringHours = expiringHours(offerContainer);
        if(expiringHours > 0) {
            // Partial days round up, e.g. 30 hours → 1.25 → 2 days, and 5 hours → 1 day.
            int expiringDays = (int)Math.ceil(expiringHours / 24.0);
            if(expiringDays == 0) {
                return context.getString(R.string.expires_today);
            } else {
                return context.getString(R.string.expires_in_x_days, expiringDays);
            }
        } else {
            // Zero or negative hours, meaning the end has been reached, also read as expiring
            // today.
            return context.getString(R.string.expires_today);
        }
    }

    private static int expiringHours(OfferContainer offerContainer) {
        DateTime now = DateTime.now();
        DateTime end = new DateTime(offerContainer.getEndDate());
        if (now.isAfter(now)) {
            return -1;
        }

        // Counts whole hours, and the count is negative when the end is in the past.
        return Hours.hoursBetween(now, end).getHours();
    }

    public static Observable<Response<List<OfferContainer>>> getOtherLeaflets(Context c, Category category) {
        // Returns the request's observable without subscribing to it; the location goes in as a
        // query parameter built by LocationManager.
        return PQApplication.getRestAdapter(2).create(LeafletService.class).getByCategoryAsync(category.getId(), LocationManager.getLocationAsQueryParameter(c));
    }

    public static boolean isExpired(OfferContainer offerContainer, int months) {
        // One day and then the given months are added to the end date, e.g. a container ending on
        // the 10th with months 1 is expired once the 11th of the next month has passed.
        return offerContainer.getEndDate().plusDays(1).plusMonths(months).isBeforeNow();
    }

    public static boolean isZoomEnabled(Context context) {
        return PrefUtils.getIsLeafletZoomEnabled(context);
    }

    public static void setIsZoomEnabled(Context context, boolean isZoomEnabled) {
        PrefUtils.setIsLeafletZoomEnabled(context, isZoomEnabled);
    }

}
