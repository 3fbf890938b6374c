package com.quarador.radio;

import android.telephony.TelephonyCallback;

import com.quarador.telephony2.ListResultForwarder;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Telephony callback that forwards cell information updates to the given function.
 */
public final class CellInfoCallback extends TelephonyCallback implements TelephonyCallback.CellInfoListener {
    /**
     * Typed as Function1, so any ListResultForwarder passed in is used only through invoke.
     */
    public final Function1 callback;

    public CellInfoCallback(ListResultForwarder callback) {
        this.callback = callback;
    }

    /**
     * Directly invoke the callback with the new cell information.
     *
     * @param list List of cell information objects
     */
    @Override
    public final void onCellInfoChanged(List list) {
        // Runs on the executor given at registration; the list is passed on unchanged.
        callback.invoke(list);
    }
}
