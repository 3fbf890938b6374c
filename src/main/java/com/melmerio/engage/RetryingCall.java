/*
 * Decorates a Retrofit Call so that asynchronous requests go through a RetryingCallback configured
 * with a retry count and delay. Apart from enqueue and clone, every method forwards straight to
 * the wrapped call, so execute() gets no retries.
 */
package com.melmerio.engage;

import java.io.IOException;

import okhttp3.Request;

import okio.Timeout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Decorator that wraps a Retrofit {@link Call}; {@link #enqueue} callbacks are wrapped in a {@link RetryingCallback}.
 * Synchronous {@link #execute()} calls are delegated directly.
 */
public final class RetryingCall implements Call {

    public final Call delegate;
    public final int maxRetries;
    public final long retryDelayMillis;

    public RetryingCall(Call delegate, int maxRetries, long retryDelayMillis) {
        this.delegate = delegate;
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public final void enqueue(Callback callback) {
        // The callback gets the delegate as well as the user's callback, along with the retry
        // count and delay it is configured with.
        delegate.enqueue(new RetryingCallback(delegate, callback, maxRetries, retryDelayMillis));
    }

    @Override
    public final Response execute() throws IOException {
        return delegate.execute();
    }

    @Override
    public final boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public final void cancel() {
        delegate.cancel();
    }

    @Override
    public final boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public final Request request() {
        return delegate.request();
    }

    @Override
    public final Timeout timeout() {
        return delegate.timeout();
    }

    /**
     * Retrofit calls run only once, so clone wraps a fresh clone of the delegate with the same
     * retry settings.
     */
    @Override
    public final Call clone() {
        return new RetryingCall(delegate.clone(), maxRetries, retryDelayMillis);
    }
}
