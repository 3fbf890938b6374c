/*
 * OkHttp interceptor that reports the declared length of each outgoing request body to a callback,
 * then passes the request on unchanged.
 */
package com.quarador.net;

import com.quarador.net.probe.LazyProviders;

import java.io.IOException;

import kotlin.Lazy;
import kotlin.jvm.functions.Function1;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class RequestBodySizeInterceptor implements Interceptor {
    public final Function1 onBodySize;

    public RequestBodySizeInterceptor(Function1 onBodySize) {
        this.onBodySize = onBodySize;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Lazy firstLazy = LazyProviders.firstLazy;
        RequestBody body = request.body();
        if (body != null) {
            // OkHttp reports -1 when the length is unknown, so the callback can receive -1;
            // requests without a body never reach the callback.
            Long size = body.contentLength();
            this.onBodySize.invoke(size);
        }
        return chain.proceed(request);
    }
}
