/*
 * Stand-in for PersistentCookieJar (com.github.franmontiel:PersistentCookieJar), which no registry here
 * serves; written from its callers: an OkHttp cookie jar whose cookies outlive the process.
 * The in-memory cookie store; iterating it may remove cookies.
 */
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {
    /** Adds the cookies; one with the same name, domain, path, secure and host-only flags replaces the old. */
    void addAll(Collection<Cookie> cookies);
}
