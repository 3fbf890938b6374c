/*
 * Turns an opened push notification's JSON payload into navigation. handleNotification reads the
 * "cmd" field and dispatches to one private handler per command. Each handler reads its own keys,
 * logs analytics events and starts an activity from the application context. A missing key makes
 * getString throw JSONException, which travels back to handleNotification and is swallowed there,
 * so a malformed payload opens nothing.
 */
package it.evsaria.android;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import it.evsaria.android.activities.CouponActivity;
import it.evsaria.android.activities.MainOffersActivity;
import it.evsaria.android.activities.PushLeafletsActivity;
import it.evsaria.android.activities.PushOffersActivity;
import it.evsaria.android.manager.FirebaseAnalyticsManager;
import it.evsaria.android.manager.FirebaseManager;
import it.evsaria.android.manager.GAManager;
import it.evsaria.android.manager.LeafletManager;
import it.evsaria.android.manager.LocationManager;
import it.evsaria.android.server.Service;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationOpenedHandler {

    private Context context;

    public NotificationOpenedHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Handles "open_web_view": title, content and web_view_url must all be present or getString
     * throws; only the URL is used, logged through GAManager and loaded in MainOffersActivity's
     * web view.
     */
    private void openWebView(JSONObject additionalData, boolean openNew) throws JSONException {
        // Open a WebView for the specified URL
        String title = additionalData.getString("title");
        String msg = additionalData.getString("content");
        String url = additionalData.getString("web_view_url");

        GAManager.logEvent(context, "push_campaign", "open_from_push", url);
        Intent intent = MainOffersActivity.createIntentForWebViewNotification(context, url);
        // CLEAR_TOP reuses an existing instance of the target by finishing the activities above
        // it. NEW_TASK is required because the stored context is the application context, not an
        // activity; every intent in this class adds both flags.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }

    /**
     * Handles "open_campaign": builds a tracking URL from url, campaign, sub_campaign, the current
     * location's coordinates string and the Firebase token, then branches on whether the payload
     * names an offer container.
     */
    private void openCampaign(JSONObject additionalData, boolean openNew) throws JSONException {


        String firebase_campaign = additionalData.getString("campaign");
        String firebase_subcampaign = additionalData.getString("sub_campaign");

        String targetUrl = additionalData.getString("url");

        String urlFormat = "https://services.tracking.example/tracking/trackUrl?url=%s&campaign=%s&sub_campaign=%s&geo=%s&firebase_token=%s&device_type=android";

        String url = String.format(urlFormat, targetUrl, firebase_campaign, firebase_subcampaign, LocationManager.getCurrentLocation(context).toCoordinatesString(), new FirebaseManager(context).getToken());

        // With offercontainer-slug present, the tracking URL is only requested in the background
        // and the user goes to the container. Without it, the web view loads the tracking URL
        // itself rather than the target url.
        if(additionalData.has("offercontainer-slug")) {
            try {
                // enqueue runs asynchronously, so the navigation below does not wait for the
                // request and its outcome is only logged; the catch covers errors thrown while
                // building or enqueuing the call.
                Service.from(context).getEvsaRiaService().customUrlRequest(url).enqueue(new Callback<Void> () {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if(response.isSuccessful()) {
                            Logger.i("Tracking Services success");
                        } else {
                            Logger.i("Tracking Services  failure");
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        Logger.i("Tracking Services  failure");
                    }
                });
            } catch (Exception e) {
                Logger.i("Tracking Services  failure with error %s", e.toString());
            }
            FirebaseAnalyticsManager.Companion.logPushClick(context, "open_campaign",
                "leaflet", null,
                additionalData.getString("offercontainer-slug"),
                firebase_campaign, firebase_subcampaign
            );
            // Forwards "open_offer_container" as cmd; this path also needs every key
            // openOfferContainer reads, such as retailer-slug and is-coupon.
            openOfferContainer(additionalData, openNew, "open_offer_container");
        } else {
            FirebaseAnalyticsManager.Companion.logPushClick(context, "open_campaign",
                "external_link", targetUrl, null,
                firebase_campaign, firebase_subcampaign
            );
            Intent intent = MainOffersActivity.createIntentForWebViewNotification(context, url);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        }
    }

    /**
     * Handles "open_list_offer_container": the ids arrive as one string and are passed unchanged
     * to PushLeafletsActivity.createIntent.
     */
    private void openOfferContainerList(JSONObject additionalData, boolean openNew) throws JSONException {
        final String offerContainerIds = additionalData.getString("offer_container_ids");

        String title = additionalData.getString("title");
        String msg = additionalData.getString("content");

        // getString already throws when the key is missing; this catches a present but empty
        // value, logs it and returns without starting anything.
        if (TextUtils.isEmpty(offerContainerIds)) {
            Logger.e("Offer Container ids not valid.");
            return;
        }

        if (TextUtils.isEmpty(offerContainerIds)) {

            Logger.e("Invalid fields. Can't fire notification.");

        } else {

            Logger.v("offerContainerIds slug: %s", offerContainerIds);

            GAManager.logEvent(context, "leaflet", "open_from_push", String.format("%s", offerContainerIds));
            FirebaseAnalyticsManager.Companion.logPushClick(context, "open_list_offer_container",
                "leaflets",
                null, offerContainerIds, null, null
            );
            Intent intent = PushLeafletsActivity.createIntent(context, offerContainerIds);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        }
    }

    /**
     * Works like the container list but reads offer_ids and opens PushOffersActivity, and it does
     * not require title or content.
     */
    private void openOfferList(JSONObject additionalData, boolean openNew) throws JSONException {
        final String offerIds = additionalData.getString("offer_ids");

        if (TextUtils.isEmpty(offerIds)) {

            Logger.e("Invalid fields. Can't fire notification.");

        } else {
            Logger.v("offerIds: %s", offerIds);

            GAManager.logEvent(context, "offer_list", "open_from_push", String.format("%s", offerIds));
            FirebaseAnalyticsManager.Companion.logPushClick(context, "open_list_offer",
                "offers", null,
                offerIds,
                null,
                null
            );
            Intent intent = PushOffersActivity.createIntent(context, offerIds);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        }
    }

    /**
     * Handles "open_offer_container", directly or from a campaign: it needs title, content,
     * retailer-slug, offercontainer-slug, is-coupon and large-icon-url, then opens either
     * CouponActivity or the leaflet screen.
     */
    private void openOfferContainer(JSONObject additionalData, boolean openNew, String cmd) throws JSONException {
        // Open a page to the specified Offer Container
        String title = additionalData.getString("title");
        String msg = additionalData.getString("content");
        String retailerSlug = additionalData.getString("retailer-slug");
        String leafletSlug = additionalData.getString("offercontainer-slug");
        Boolean isCoupon = additionalData.getBoolean("is-coupon");
        String retailIconUrl = additionalData.getString("large-icon-url");

        if (TextUtils.isEmpty(retailerSlug) || TextUtils.isEmpty(leafletSlug)) {

            Logger.e("Invalid fields. Can't fire notification.");

        } else {

            Logger.v("Retailer slug: %s", retailerSlug);
            Logger.v("Leaflet slug: %s", leafletSlug);

            // The analytics step has its own try, so a failure while deriving the id or logging
            // still lets navigation go ahead.
            try {
                String leafletID = getLeafletId(additionalData, leafletSlug);
                GAManager.logEvent(context, "leaflet", "open_from_push", String.format("%s|%s", retailerSlug, leafletID));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isCoupon) {
                //coupon
                Intent couponIntent = new Intent(context, CouponActivity.class);
                couponIntent.putExtra("retailerSlug", retailerSlug);
                couponIntent.putExtra("couponSlug", leafletSlug);
                // Both branches put the slug itself in the leafletID extra, not the value from
                // getLeafletId.
                couponIntent.putExtra("leafletID", leafletSlug);
                couponIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(couponIntent);
            } else {
                //leaflet
                Intent intent = LeafletManager.createLeafletIntent(context);
                intent.putExtra("cmd", cmd);
                intent.putExtra("retailer", retailerSlug);
                intent.putExtra("leaflet", leafletSlug);
                intent.putExtra("leafletID", leafletSlug);
                intent.putExtra("cover", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
            }
        }
    }

    /**
     * Returns offercontainer-slug when it is present and non-empty. Otherwise it takes the last
     * dash-separated part of leafletSlug if that part is all digits, or else returns "". For
     * example, with no offercontainer-slug, "spring-sale-482" splits into [spring, sale, 482] and
     * gives "482", while "spring-sale" gives "".
     */
    public static String getLeafletId(JSONObject additionalData, String leafletSlug) {
        String leafletID = additionalData.optString("offercontainer-slug", "");
        if(TextUtils.isEmpty(leafletID)) {
            // A null leafletSlug makes split throw; the catch turns that into the empty result.
            try {
                // Fall back to a trailing numeric part of the slug
                String[] splittedSlug = leafletSlug.split("-");
                if(splittedSlug.length > 0 && TextUtils.isDigitsOnly(splittedSlug[splittedSlug.length - 1])) {
                    leafletID = splittedSlug[splittedSlug.length - 1];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return leafletID;
    }


    /**
     * An unknown cmd matches no case and does nothing. Any throwable raised inside the try, a
     * missing key included, is printed and never reaches the caller.
     */
    public void handleNotification(boolean openNew, JSONObject notification) {
        Logger.i("GOT NOTIFICATION");

        try {
            Logger.d("Full additionalData:\n" + notification.toString());

            String cmd = notification.getString("cmd");

            switch (cmd) {
                case "open_offer_container":
                    openOfferContainer(notification, openNew, cmd);
                    break;
                case "open_campaign":
                    openCampaign(notification, openNew);
                    break;
                case "open_list_offer_container":
                    openOfferContainerList(notification, openNew);
                    break;
                case "open_list_offer":
                    openOfferList(notification, openNew);
                    break;
                case "open_web_view":
                    openWebView(notification, openNew);
                    break;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
