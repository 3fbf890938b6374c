/*
 * Stand-in for React Native's bridge (com.facebook.react:react-android), whose bridge types run on the
 * native React Native runtime, which neither the app nor the JVM tests load. Only the vendored AATKit
 * React Native statistics listeners (com.zalvelin.reactnative) use it. There is no JavaScript side:
 * JS modules take the calls and drop them.
 */
package com.facebook.react.bridge;

/** A map of values sent to JavaScript. */
public interface WritableMap {
    void putString(String key, String value);

    String getString(String key);
}
