/*
 * Stand-in for React Native's bridge (com.facebook.react:react-android), whose bridge types run on the
 * native React Native runtime, which neither the app nor the JVM tests load. Only the vendored AATKit
 * React Native statistics listeners (com.zalvelin.reactnative) use it. There is no JavaScript side:
 * JS modules take the calls and drop them.
 */
package com.facebook.react.views.view;

import android.content.Context;
import android.view.ViewGroup;

/** The native view of a React Native View component. */
public class ReactViewGroup extends ViewGroup {

    public ReactViewGroup(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
