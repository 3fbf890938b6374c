/*
 * Stand-in for the SafeDK runtime (com.safedk.android), which no registry here serves; only the vendored
 * SafeDK bridge classes (com.safedk.android.internal.partials) call it. The input stream SafeDK follows a connection's response with; a()
 * ends the following. The stand-in's CreativeInfoManager never wraps a stream, so none is made here.
 */
package com.safedk.android.internal;

import java.io.FilterInputStream;
import java.io.InputStream;

public class f extends FilterInputStream {

    public f(InputStream in) {
        super(in);
    }

    public void a() {
    }
}
