/*
 * Lifecycle contract of two calls, start and stop, neither returning a value.
 */
package com.melmerio.engage;

public interface ManagedComponent {
    void start();

    void stop();
}
