/*
 * Keeps the stored installation in memory, parsed once at construction from the JSON held in the
 * preferences store.
 */
package com.melmerio.engage;

import com.melmerio.sdk.model.Installation;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class InstallationHolder2 implements InstallationHolder {
    public final PreferencesStore storage;
    /**
     * Null when no installation JSON was stored, otherwise the result of InstallationMapper; other
     * classes read this field directly rather than through the getter.
     */
    public Installation installation;
    public final CoroutineScope scope;

    public InstallationHolder2(PreferencesStore storage, kotlinx.coroutines.CoroutineDispatcher dispatcher) {
        this.storage = storage;
        String installationJson = storage.getInstallationJson();
        this.installation = installationJson != null ? InstallationMapper.parseInstallation(installationJson) : null;
        this.scope = CoroutineScopeKt.CoroutineScope(dispatcher);
    }

    public final Installation getInstallation() {
        return this.installation;
    }
}
