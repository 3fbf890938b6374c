/*
 * Saves proximity campaigns as one JSON array string in a dedicated shared-preferences file and
 * reads them back as a list. The preferences and the editor are each created lazily on first use,
 * and the editor is built from those preferences. The Continuation arguments are never used; both
 * calls finish synchronously and return their value directly.
 */
package com.melmerio.engage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.melmerio.sdk.networking.prxcampaign.data.PrxCampaign;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;

public final class CampaignCache implements PrxCampaignDataSource {

    public final Lazy prefs;
    public final Lazy editor;

    public static final SharedPreferences.Editor createEditor(CampaignCache campaignCache) {
        return ((SharedPreferences) campaignCache.prefs.getValue()).edit();
    }

    public static final SharedPreferences createPrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        return context.getSharedPreferences("com.melmerio.sdk.altprox.prefs", 0);
    }

    @Override
    public final Object saveCampaigns(List list, Continuation continuation) {
        ((SharedPreferences.Editor) editor.getValue())
                .putString("com.melmerio.sdk.altprox.prefs.stored.camp", list != null ? new Gson().toJson(list) : "")
                .apply();
        return Unit.INSTANCE;
    }

    @Override
    public final Object getCampaigns(Continuation continuation) {
        // With no stored value the default empty string makes Gson return null, so the result is
        // null rather than an empty list.
        PrxCampaign[] prxCampaignArr = new Gson()
                .fromJson(((SharedPreferences) prefs.getValue())
                .getString("com.melmerio.sdk.altprox.prefs.stored.camp", ""), PrxCampaign[].class);
        return prxCampaignArr != null ? ArraysKt.toList(prxCampaignArr) : null;
    }

    public CampaignCache(Context context) {
        this.prefs = LazyKt.lazy(() -> createPrefs(context));
        this.editor = LazyKt.lazy(() -> createEditor(this));
    }
}
