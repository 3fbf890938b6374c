/*
 * Stores, per coupon, a small record of the coupon id and an end time in private
 * SharedPreferences, and reads it back. start builds an Info, turns it into JSON with a Gson that
 * has the Joda DateTime and Instant adapters registered, and saves it under the coupon id as a
 * string key. getInfo reads that same key and parses it back. The preference file is named after
 * the runtime class, so a subclass reads and writes a separate file.
 */
package it.evsaria.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import it.evsaria.android.models.Coupon;

import org.joda.time.DateTime;
import org.joda.time.Instant;

public class CouponBuyHelper {

    private final SharedPreferences prefs;
    private final Gson gson;

    public CouponBuyHelper(Context context) {
        prefs = getSharedPreferences(context);
        gson = getGson();
    }

    protected SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
    }

    protected Gson getGson() {
        return new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new DateTimeTypeConverter())
                .registerTypeAdapter(Instant.class, new InstantTypeConverter())
                .create();
    }

    public void start(Coupon coupon, DateTime endTime) {
        Info data = toInfo(coupon, endTime);
        String json = toJson(data);

        saveData(coupon, json);
    }

    protected Info toInfo(Coupon coupon, DateTime endTime) {
        Info info = new Info();
        info.couponId = coupon.getId();
        info.endTime = endTime;

        return info;
    }

    protected String toJson(Info couponBuyInfo) {
        String json = gson.toJson(couponBuyInfo);

        return json;
    }

    protected void saveData(Coupon coupon, String jsonData) {
        // commit() writes synchronously and blocks until the write finishes. Calling start again
        // for the same coupon id replaces the earlier record.
        prefs.edit().putString(String.valueOf(coupon.getId()), jsonData)
                .commit();
    }

    public Info getInfo(int couponId) {

        // The key is the decimal id, e.g. coupon 42 is stored under "42". If nothing was saved for
        // that id, the method returns null.
        String infoJson = prefs.getString(String.valueOf(couponId), null);

        if (infoJson != null){
            return gson.fromJson(infoJson, Info.class);
        } else {
            return null;
        }
    }

    public static class Info {

        public int couponId;

        public DateTime endTime;

    }
}
