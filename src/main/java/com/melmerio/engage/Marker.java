/*
 * Empty interface that declares no methods for implementers to provide.
 */
package com.melmerio.engage;

public interface Marker {}
