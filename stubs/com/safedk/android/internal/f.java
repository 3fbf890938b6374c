/*
 * Stand-in for the SafeDK runtime (com.safedk.android), which no registry here serves; only the vendored
 * SafeDK bridge classes (com.safedk.android.internal.partials) call it. The input stream SafeDK follows a connection's response with; a()
 * ends the following. The stand-in's CreativeInfoManager never wraps a stream, so none is made here.
 */
package com.safedk.android.internal;

import java.io.FilterInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class f extends FilterInputStream {

    public f(InputStream in) {
        super(in);
    }

    private HttpURLConnection connection;

    /** Follows the response of this connection. */
    public void a(HttpURLConnection connection) {
        this.connection = connection;
    }

    public void a() {
        connection = null;
    }
}
