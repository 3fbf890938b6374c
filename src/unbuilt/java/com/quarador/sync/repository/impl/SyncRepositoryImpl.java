/*
 * Repository that, when built, opens a SecureStore for the context and takes a LocationCache and a
 * LocationSource from it, exposing both through getters. deleteOlderThan prunes entries older than
 * a cutoff through that cache, one table at a time. The tables come from passing a fixed list of
 * thirteen table singletons, together with a caller-given set, through t0.i and t0.j.
 */
package com.quarador.sync.repository.impl;

import android.content.Context;

import com.quarador.core.location.LocationCache;
import com.quarador.location.dao.source.LocationSource;
import com.quarador.persistence.table.BaseTable;
import com.quarador.persistence.table.DeliveryTable;
import com.quarador.persistence.table.SuccessRecord;
import com.quarador.requests.RequestEntity;
import com.quarador.requests.entity.AutomaticEntity;
import com.quarador.requests.entity.ResultTable;
import com.quarador.requests.entity.queue.EnqueueTable;
import com.quarador.security.crypto.storage.factory.SecureStore;
import com.quarador.sync.model.ConfigTable;
import com.quarador.sync.model.SyncRepository;
import com.quarador.sync.model.item.OnboardEntity;
import com.quarador.sync.model.item.variant.Client;
import com.quarador.toggles.ConfirmedEntity;
import com.quarador.toggles.ToggleEntity;
import com.quarador.toggles.delivery.Delivery;
import com.quarador.scan.view.item.TransmitEntity;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Iterator;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import kotlin.collections.t0;
import kotlin.i_2;
import kotlin.j_2;

public final class SyncRepositoryImpl implements SyncRepository {
    public volatile String cachedKey;
    public final Context context;
    /**
     * These three flags are only stored; hasLocation and hasNetwork are boxed and may be null.
     */
    public final boolean forceSync;
    public final Boolean hasLocation;
    public final Boolean hasNetwork;
    public final SecureStore keyStore;
    public final LocationCache locationCache;
    public final LocationSource source;
    public final i_2 lazyDatabase;
    public final Object lock;

    public SyncRepositoryImpl(Context context, boolean z, Boolean bool, Boolean bool2) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // The SecureStore is created in the constructor, so any of the declared crypto exceptions
        // reaches the caller and no repository is returned.
        this.context = context;
        this.forceSync = z;
        this.hasLocation = bool;
        this.hasNetwork = bool2;
        keyStore = new SecureStore(context);
        // The cache and the source both come from the same keyStore, so they share its setup.
        locationCache = keyStore.createLocationCache();
        source = keyStore.createLocationSource();
        lazyDatabase = j_2.b(new DatabaseLoader(this));
        lock = new Object();
    }

    public final LocationCache getLocationCache() {
        return this.locationCache;
    }

    public final void deleteOlderThan(long j, Set set) {
        // Builds the thirteen-element table array, passes it through t0.i, then passes that result
        // with set through t0.j, and walks whatever t0.j returns.
        for (Iterator it = t0.j(t0.i(new BaseTable[]{SuccessRecord.INSTANCE, ConfigTable.INSTANCE,
                AutomaticEntity.INSTANCE, RequestEntity.INSTANCE, DeliveryTable.INSTANCE, Delivery.INSTANCE,
                ToggleEntity.INSTANCE, Client.INSTANCE, OnboardEntity.INSTANCE, TransmitEntity.INSTANCE,
                EnqueueTable.INSTANCE, ResultTable.INSTANCE, ConfirmedEntity.INSTANCE}), set).iterator(); it.hasNext();) {
            // The cast throws ClassCastException if the iterable yields anything other than a
            // BaseTable.
            BaseTable table = (BaseTable) it.next();
            // The cache gives a handle for each table, and that handle deletes its entries older
            // than j, with no transaction across tables.
            this.locationCache.forTable(table).deleteOlderThan(j);
        }
    }

    public final LocationSource getSource() {
        return this.source;
    }
}
