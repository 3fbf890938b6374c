package com.melmerio.engage;

import com.melmerio.sdk.model.Configuration;

/**
 * In-memory copy of the stored configuration; loaded tells a cached null from one not read yet.
 */
public final class ConfigurationHolder {
    public Configuration configuration;
    public boolean loaded;
}
