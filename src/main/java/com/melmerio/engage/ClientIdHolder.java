/*
 * Keeps one client id: the one already in the store, or a new random UUID that generateClientId
 * also saves under client_id. Calling generateClientId again replaces both the field and the
 * stored value.
 */
package com.melmerio.engage;

import java.util.UUID;

public final class ClientIdHolder {
    public final PreferencesStore store;
    public String clientId;

    public ClientIdHolder(PreferencesStore store) {
        this.store = store;
        String clientId = store.getClientId();
        if (clientId == null) {
            generateClientId();
        } else {
            this.clientId = clientId;
        }
    }

    public final void generateClientId() {
        String string = UUID.randomUUID().toString();
        this.clientId = string;
        this.store.setString("client_id", string == null ? null : string);
    }
}
