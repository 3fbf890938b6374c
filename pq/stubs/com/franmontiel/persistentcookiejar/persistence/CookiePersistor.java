/*
 * Stand-in for PersistentCookieJar (com.github.franmontiel:PersistentCookieJar), which no registry here
 * serves; written from its callers: an OkHttp cookie jar whose cookies outlive the process.
 * Where the persistent cookies are kept across restarts.
 */
package com.franmontiel.persistentcookiejar.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public interface CookiePersistor {
    List<Cookie> loadAll();

    void saveAll(Collection<Cookie> cookies);

    void removeAll(Collection<Cookie> cookies);
}
