package com.quarador.app.startup.launch.job;

import com.quarador.platform.data.client.ClientSettings;

/**
 * The factory of the SDK's clients over the start's client settings (installed in TaskLauncher by
 * CustomerProvider).
 */
public final class ClientFactory {
    public final ClientSettings settings;

    public ClientFactory(ClientSettings settings) {
        this.settings = settings;
    }
}
