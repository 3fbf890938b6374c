package it.evsaria.android.models;

import java.io.Serializable;

/**
 * The device user of the legacy API (auto_sessions.json uid login), kept as JSON in the "user" preferences.
 */
public class User implements Serializable {
    private int id;
    private String authenticationToken;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }
}
