/*
 * Stand-in for PersistentCookieJar (com.github.franmontiel:PersistentCookieJar), which no registry here
 * serves; written from its callers: an OkHttp cookie jar whose cookies outlive the process.
 * Persistent cookies kept in SharedPreferences, one entry per cookie identity, each stored as JSON.
 */
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

/**
 * Each persistent cookie is kept as one JSON string in a private preferences file, keyed by its
 * identity, so saving a cookie with the same identity overwrites the earlier entry.
 */
public class SharedPrefsCookiePersistor implements CookiePersistor {

    private static final String PREFS_NAME = "PersistentCookieJar";

    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        // Entries are not filtered by expiry here; PersistentCookieJar drops the expired ones on
        // the next request.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // String.valueOf turns a non-string value into its text, and decode returns null
            // unless that text parses as a cookie object.
            Cookie cookie = decode(String.valueOf(entry.getValue()));
            if (cookie != null) cookies.add(cookie);
        }
        return cookies;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            editor.putString(key(cookie), encode(cookie));
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later loadAll in this process already sees the change.
        editor.apply();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            editor.remove(key(cookie));
        }
        editor.apply();
    }

    private static String key(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name()
                + (cookie.hostOnly() ? "|hostOnly" : "");
    }

    private static String encode(Cookie cookie) {
        try {
            return new JSONObject()
                    .put("name", cookie.name())
                    .put("value", cookie.value())
                    .put("expiresAt", cookie.expiresAt())
                    .put("domain", cookie.domain())
                    .put("path", cookie.path())
                    .put("secure", cookie.secure())
                    .put("httpOnly", cookie.httpOnly())
                    .put("hostOnly", cookie.hostOnly())
                    .toString();
        } catch (JSONException e) {
            // The JSON error is rethrown unchecked, so saveAll declares no checked exception.
            throw new IllegalStateException(e);
        }
    }

    /** A stored entry that can't be read back is skipped. */
    private static Cookie decode(String json) {
        try {
            JSONObject o = new JSONObject(json);
            Cookie.Builder b = new Cookie.Builder()
                    .name(o.getString("name"))
                    .value(o.getString("value"))
                    .expiresAt(o.getLong("expiresAt"))
                    .path(o.getString("path"));
            String domain = o.getString("domain");
            // The builder's domain() clears the host-only flag, and that flag is part of the key,
            // so host-only cookies must be rebuilt with hostOnlyDomain.
            if (o.optBoolean("hostOnly")) b.hostOnlyDomain(domain); else b.domain(domain);
            // optBoolean gives false for a missing flag, so an entry without it reads as neither
            // secure nor httpOnly.
            if (o.optBoolean("secure")) b.secure();
            if (o.optBoolean("httpOnly")) b.httpOnly();
            return b.build();
        } catch (JSONException | IllegalArgumentException | NullPointerException e) {
            // This covers missing fields (JSONException) and values the builder refuses
            // (IllegalArgumentException, NullPointerException).
            return null;
        }
    }
}
