/*
 * Error filter whose match test returns true for any throwable, including null.
 */
package com.quarador.net;

import com.quarador.util.filter.ErrorFilter;

/**
 * Accepts every error.
 */
public final class RetryAllPolicy implements ErrorFilter {
    @Override
    public final boolean matches(Throwable error) {
        return true;
    }
}
