package com.quarador.repository.impl;

import com.quarador.storage.LocalDataSource;
import com.quarador.util.SyncConfig;
import com.quarador.provider.config.ConfigSource;
import com.quarador.net.data.RemoteDataSource;
import com.quarador.repository.ConfigModel;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ConfigRepository implements ConfigSource {
    public final LocalDataSource localSource;
    public final RemoteDataSource remoteSource;
    public final Lazy configLazy$delegate;

    /**
     * Volatile, so a value written by one thread is seen by readers on other threads.
     */
    public volatile ConfigModel cachedConfig;

    public ConfigRepository(LocalDataSource localSource, RemoteDataSource remoteSource, final SyncConfig json) {
        this.localSource = localSource;
        this.remoteSource = remoteSource;
        // ConfigInitializer receives this repository and runs only on the first access of the lazy
        // value.
        this.configLazy$delegate = LazyKt.lazy(new ConfigInitializer(this));
    }

}
