package com.melmerio.engage;

/**
 * Empty class with no fields or methods; its instances carry no state.
 */
public final class EmptyMarker {
}
