package com.melmerio.engage;

import com.melmerio.sdk.model.Configuration;

/** Gives the SDK's current remote configuration, null before the first fetch; {@link ConfigStore} implements it. */
public interface AppContext {
    Configuration getConfiguration();
}
