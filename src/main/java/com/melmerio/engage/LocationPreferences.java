/*
 * Writes network and customer ids into a dedicated SharedPreferences file that is opened and
 * edited lazily on the first write.
 */
package com.melmerio.engage;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LocationPreferences implements IdentityStorage {
    /**
     * Opened on first use, so construction does no disk work; mode 0 is the private mode, visible
     * only to this app.
     */
    public final Lazy<SharedPreferences> prefs;
    public final Lazy<SharedPreferences.Editor> editor;

    public LocationPreferences(Context context) {
        this.prefs = LazyKt.lazy(() -> openPrefs(context));
        // One editor is created once and reused for every write; each setter commits its single
        // change asynchronously through apply.
        this.editor = LazyKt.lazy(() -> createEditor(this));
    }

    public static final SharedPreferences openPrefs(Context context) {
        return context.getSharedPreferences("com.melmerio.sdk.location.prefs", 0);
    }

    public static final SharedPreferences.Editor createEditor(LocationPreferences preferences) {
        return preferences.prefs.getValue().edit();
    }

    public final void setNetworkId(String networkId) {
        this.editor.getValue().putString("com.melmerio.sdk.location.prefs.networkId", networkId).apply();
    }

    public final void setCustomerId(String customerId) {
        this.editor.getValue().putString("com.melmerio.sdk.location.prefs.customerId", customerId).apply();
    }
}
