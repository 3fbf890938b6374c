/*
 * Stand-in for the Localytics SDK (com.localytics.androidx), which no registry here serves.
 * Nothing is sent anywhere: events, attributes and in-app triggers are accepted and dropped, no in-app
 * message is ever shown, and no push is recognised as a Localytics one.
 */
package com.localytics.androidx;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;

import java.util.Map;

public final class Localytics {

    public enum ProfileScope { APPLICATION, ORGANIZATION }

    public enum InAppMessageDismissButtonLocation { LEFT, RIGHT }

    private Localytics() {
    }

    public static void autoIntegrate(Application application) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    /** No Localytics push can have arrived, so none is handled. */
    public static boolean handlePushNotificationOpened(Intent intent) {
        return false;
    }

    public static void pauseDataUploading(boolean pause) {
    }

    public static void upload() {
    }

    public static void setLocationMonitoringEnabled(boolean enabled) {
    }

    public static void setLoggingEnabled(boolean enabled) {
    }

    public static void setOptedOut(boolean optedOut) {
    }

    public static void setCustomerId(String customerId) {
    }

    public static void setCustomerIdWithPrivacyOptedOut(String customerId, boolean optedOut) {
    }

    public static void setPushRegistrationId(String registrationId) {
    }

    public static void setProfileAttribute(String attribute, String value, ProfileScope scope) {
    }

    public static void deleteProfileAttribute(String attribute, ProfileScope scope) {
    }

    public static void setCustomDimension(int dimension, String value) {
    }

    public static void tagEvent(String eventName) {
    }

    public static void tagEvent(String eventName, Map<String, String> attributes) {
    }

    public static void tagEvent(String eventName, Map<String, String> attributes, long customerValueIncrease) {
    }

    public static boolean tagPushReceivedEvent(Map<String, String> data) {
        return false;
    }

    public static void triggerInAppMessage(String triggerName) {
    }

    public static void triggerInAppMessage(String triggerName, Map<String, String> attributes) {
    }

    public static void setInAppMessageDismissButtonLocation(InAppMessageDismissButtonLocation location) {
    }

    public static void setInAppMessageDismissButtonImage(Resources resources, int resourceId) {
    }

    public static void setInAppMessageDismissButtonImage(Resources resources, Bitmap image) {
    }
}
