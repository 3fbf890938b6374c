package it.evsaria.android.models.v2;

import java.io.Serializable;

/**
 * The bearer token returned by v2 sessions (login) and users (signup).
 */
public class AccessToken implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
