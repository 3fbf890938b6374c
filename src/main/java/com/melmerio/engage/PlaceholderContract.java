/*
 * Declares an empty interface with no members, usable as a type marker.
 */
package com.melmerio.engage;

public interface PlaceholderContract {}
