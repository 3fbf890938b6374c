/*
 * Holds a remote source, a channel and its configuration, and builds its ClientBinding from
 * itself.
 */
package com.quarador.net;

import com.quarador.monitor.ClientBinding;
import com.quarador.sorting.base.RemoteSource;
import com.quarador.sorting.base.impl.AbstractSentinel;

public final class ChannelPipeline {
    public final AbstractSentinel initialConfig;
    public final kotlinx.coroutines.channels.q channel;
    public final RemoteSource source;
    public final AbstractSentinel lastConfig;
    public final ClientBinding subscription;

    public ChannelPipeline(RemoteSource source, AbstractSentinel config, kotlinx.coroutines.channels.q channel) {
        initialConfig = config;
        this.channel = channel;
        this.source = source;
        // Both config fields start as the same object.
        lastConfig = config;
        // Created last, so every other field is already assigned when the binding receives this
        // instance.
        subscription = new ClientBinding(this);
    }
}
