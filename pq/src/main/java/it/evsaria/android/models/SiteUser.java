/*
 * A Serializable holder of a user's id, email and authentication token, with plain accessors and
 * no logic.
 */
package it.evsaria.android.models;

import java.io.Serializable;

/**
 * The user the legacy preferences/login.json answers with.
 */
public class SiteUser implements Serializable {
    private int id;
    private String email;
    /**
     * Carried unchanged in every serialized copy of this object.
     */
    private String authenticationToken;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }
}
