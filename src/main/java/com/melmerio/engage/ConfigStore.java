package com.melmerio.engage;

import com.melmerio.sdk.model.Configuration;

/**
 * Gives the app configuration last fetched from the Engage API, or null before the first fetch.
 */
public interface ConfigStore extends AppContext {
    Configuration getConfiguration();
}
