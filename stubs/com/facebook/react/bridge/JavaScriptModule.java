/*
 * Stand-in for React Native's bridge (com.facebook.react:react-android), whose bridge types run on the
 * native React Native runtime, which neither the app nor the JVM tests load. Only the vendored AATKit
 * React Native statistics listeners (com.zalvelin.reactnative) use it. There is no JavaScript side:
 * JS modules take the calls and drop them.
 */
package com.facebook.react.bridge;

/** A module whose calls go to JavaScript. */
public interface JavaScriptModule {
}
