package com.melmerio.engage;

/** The MRAID parameter tracker JsBridge reports presets to (PropertyChangeTracker). */
public interface CacheBinding {
}
