/*
 * Wraps another ProxySelector and forwards both callbacks to it. Only select adds handling, by
 * catching IllegalArgumentException thrown by the delegate; other exceptions from select reach the
 * caller unchanged.
 */
package com.quarador.sorting.proxy;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import kotlin.collections.s;

public final class ProxySelectorAdapter extends ProxySelector {
    public final ProxySelector delegate;

    public ProxySelectorAdapter(ProxySelector delegate) {
        this.delegate = delegate;
    }

    @Override
    public final List select(URI uri) {
        List proxies;
        try {
            proxies = this.delegate.select(uri);
        } catch (IllegalArgumentException ex) {
            // Fall back to a direct connection when the delegate rejects the URI.
            proxies = s.s(new Proxy[]{Proxy.NO_PROXY});
        }
        return proxies;
    }

    @Override
    public final void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        // Forwarded as is, so any exception the delegate throws here goes straight to the caller.
        this.delegate.connectFailed(uri, sa, ioe);
    }
}
