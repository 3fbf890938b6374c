/*
 * Predicate over errors: matches reports whether a given Throwable passes the filter.
 */
package com.quarador.util.filter;

public interface ErrorFilter {
    boolean matches(Throwable th);
}
