/*
 * Stand-in for React Native's bridge (com.facebook.react:react-android), whose bridge types run on the
 * native React Native runtime, which neither the app nor the JVM tests load. Only the vendored AATKit
 * React Native statistics listeners (com.zalvelin.reactnative) use it. There is no JavaScript side:
 * JS modules take the calls and drop them.
 */
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;

public class ReactContext extends ContextWrapper {

    public ReactContext(Context base) {
        super(base);
    }

    /** With no JavaScript side, the module's calls are taken and dropped. */
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> null));
    }
}
