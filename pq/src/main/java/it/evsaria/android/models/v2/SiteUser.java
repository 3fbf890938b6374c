package it.evsaria.android.models.v2;

import java.io.Serializable;

/**
 * A site user of the v2 API (users/me); its id is the numeric PQ token, sent as a string.
 */
public class SiteUser implements Serializable {
    private String id;
    private String email;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
