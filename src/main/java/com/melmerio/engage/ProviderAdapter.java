package com.melmerio.engage;

/**
 * Wraps an AppContext as an AppContextProvider, keeping it in source.
 */
public final class ProviderAdapter implements AppContextProvider {

    public final AppContext source;

    public ProviderAdapter(AppContext source) {
        this.source = source;
    }
}
