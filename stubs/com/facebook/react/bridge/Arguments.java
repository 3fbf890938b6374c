/*
 * Stand-in for React Native's bridge (com.facebook.react:react-android), whose bridge types run on the
 * native React Native runtime, which neither the app nor the JVM tests load. Only the vendored AATKit
 * React Native statistics listeners (com.zalvelin.reactnative) use it. There is no JavaScript side:
 * JS modules take the calls and drop them.
 */
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Arguments {
    private Arguments() {
    }

    public static WritableMap createMap() {
        return new WritableMap() {
            private final Map<String, String> values = new LinkedHashMap<>();

            @Override
            public void putString(String key, String value) {
                values.put(key, value);
            }

            @Override
            public String getString(String key) {
                return values.get(key);
            }

            @Override
            public String toString() {
                return values.toString();
            }
        };
    }
}
