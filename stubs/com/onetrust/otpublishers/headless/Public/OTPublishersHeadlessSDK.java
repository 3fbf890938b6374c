/*
 * Stand-in for the OneTrust headless CMP SDK (com.onetrust.otpublishers.headless), which no registry here
 * serves. There is no consent server to download the banner/preference-center data from, so startSDK
 * reports failure, no banner or preference center is ever shown, and no consent is stored: group
 * status is -1 (not collected), vendor details are absent.
 */
package com.onetrust.otpublishers.headless.Public;

import android.app.Activity;
import android.content.Context;

import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OTPublishersHeadlessSDK {

    private final List<OTEventListener> listeners = new CopyOnWriteArrayList<>();

    public OTPublishersHeadlessSDK(Context context) {
    }

    /** The CMP data can't be fetched from any server here: the callback always hears failure. */
    public void startSDK(String domainUrl, String domainIdentifier, String languageCode, Object params,
                         OTCallback callback) {
        if (callback != null) {
            callback.onFailure(new OTResponse("Consent data for " + domainIdentifier + " could not be downloaded from "
                    + domainUrl + ": no consent server is available"));
        }
    }

    /** -1: consent for the group was never collected. */
    public int getConsentStatusForGroupId(String groupId) {
        return -1;
    }

    public boolean shouldShowBanner() {
        return false;
    }

    /** No banner data: nothing is shown, so no listener event fires. */
    public void showBannerUI(Activity activity) {
    }

    /** No preference-center data: nothing is shown, so no listener event fires. */
    public void showPreferenceCenterUI(Activity activity) {
    }

    public JSONObject getVendorDetails(String vendorListMode, String vendorId) {
        return null;
    }

    /** Without downloaded CMP data there is nothing to save the interaction against. */
    public void saveConsent(String interactionType) {
    }

    public void addEventListener(OTEventListener listener) {
        if (listener != null) listeners.add(listener);
    }
}
