package it.evsaria.android.models.v2;

import java.io.Serializable;

/**
 * A site user of the v2 API (users/me).
 */
public class SiteUser implements Serializable {
    private int id;
    private String email;
    private String name;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
