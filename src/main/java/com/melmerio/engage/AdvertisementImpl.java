/*
 * Wraps one ad form so it can be shown at most once. show launches AdActivity with the form and
 * its position, runs onShown and then latches the shown flag. The listener is written into the
 * shared holder object rather than kept here, so anything else that holds that holder sees it.
 */
package com.melmerio.engage;

import android.content.Context;

import com.melmerio.sdk.advertising.AdActivity;
import com.melmerio.sdk.advertising.Advertisement;
import com.melmerio.sdk.advertising.AdvertisementEventsListener;
import com.melmerio.sdk.networking.advertising.data.AdFormResponseDTO;

import kotlin.jvm.functions.Function0;

public final class AdvertisementImpl implements Advertisement {
    public final AdFormResponseDTO adForm;
    public final Context context;
    public final Function0 onShown;
    public final int position;
    public final AdEventsListenerHolder listenerHolder;
    public boolean shown;

    public AdvertisementImpl(AdFormResponseDTO adForm, Context context, Function0 onShown, int position, AdEventsListenerHolder listenerHolder) {
        super();
        this.adForm = adForm;
        this.context = context;
        this.onShown = onShown;
        this.position = position;
        this.listenerHolder = listenerHolder;
    }

    @Override
    public final void setAdvListener(AdvertisementEventsListener listener) {
        this.listenerHolder.listener = listener;
    }

    @Override
    public final boolean show() {
        // Every call after the first returns false and has no side effects.
        if (!this.shown) {
            AdActivity.Companion.startActivity(this.context, this.adForm, this.position);
            this.onShown.invoke();
            this.shown = true;
            return true;
        }
        return false;
    }
}
