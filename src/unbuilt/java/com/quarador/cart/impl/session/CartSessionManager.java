/*
 * Builds the cart session objects and starts their background work. A location client and a
 * network-state reader are created first, then passed with the SyncBlock to the repository. The
 * sync client wraps that repository. Last, an error action and a launch block are registered on
 * the application scope holder.
 */
package com.quarador.cart.impl.session;

import android.content.Context;

import com.quarador.coroutines.ApplicationScopes;
import com.quarador.coroutines.ScopeHolder;
import com.quarador.cart.impl.CartRepositoryImpl;
import com.quarador.location.LocationClientFactory;
import com.quarador.location.PlatformLocationClient;
import com.quarador.location.client.provider.internal.SyncConfigLoader;
import com.quarador.net.NetworkStateReader;
import com.quarador.net.SettingsRepository;
import com.quarador.session.SessionFactory;
import com.quarador.net.store.SettingsStore;
import com.quarador.remote.api.client.sync.SyncClient;
import com.quarador.settings.storage.preferences.reader.SettingsReader;
import com.quarador.sync.repository.impl.SyncRepositoryImpl;

// Creates the cart repository and sync client and starts its scope blocks.
public final class CartSessionManager {
    public final SettingsStore settings;
    public final CartRepositoryImpl repository;
    public final SyncClient syncClient;

    // Builds the location client and repository and registers the scope blocks.
    public CartSessionManager(Context context, boolean secure, SyncRepositoryImpl syncSource, SettingsRepository settings, SettingsReader preferences) {
        this.settings = settings;
        // The location client is configured from SyncConfigLoader output, read from the same
        // context.
        PlatformLocationClient locationClient = LocationClientFactory.createLocationClient(context, SyncConfigLoader.load(context));
        NetworkStateReader sessionManager = SessionFactory.create(context, secure);
        // SyncBlock gets this manager while it is still being built. The repository must exist
        // before the sync client below, which takes it.
        this.repository = new CartRepositoryImpl(context, sessionManager, locationClient, new SyncBlock(this, null), preferences, syncSource.getSource());
        this.syncClient = new SyncClient(this.repository);
        ScopeHolder scopeHolder = ApplicationScopes.getScopeHolder();
        // Registered only after every field is assigned, so ErrorBlock and LaunchBlock see a fully
        // built repository and sync client.
        scopeHolder.addErrorAction(new ErrorBlock(this, null));
        ScopeHolder.launchInScope$default(scopeHolder, null, new LaunchBlock(this, null), 3);
    }
}
