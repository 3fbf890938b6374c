package com.melmerio.engage;

/** Receives the viewability ViewabilityTracker works out. */
public interface ViewabilityListener {
}
