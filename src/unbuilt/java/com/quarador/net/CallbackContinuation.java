/*
 * OkHttp callback bridging an asynchronous call back into a suspended continuation.
 */
package com.quarador.net;

import java.io.IOException;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Resumes a suspended continuation from an OkHttp callback.
 */
public final class CallbackContinuation implements Callback {
    public final kotlinx.coroutines.o_2 continuation;

    public CallbackContinuation(kotlinx.coroutines.p_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // The check on n() gates both paths, so the continuation is resumed only when n() returns
        // false.
        if (!continuation.n()) {
            Continuation target = continuation;
            // The IOException is delivered as a failed result, so it is thrown at the suspension
            // point.
            target.resumeWith(kotlin.p_2.b(ResultKt.createFailure(e)));
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (!continuation.n()) {
            // The response is passed on together with a ResponseHolder built from it.
            continuation.C(response, new ResponseHolder(response));
        }
    }
}
