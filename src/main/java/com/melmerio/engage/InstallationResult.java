/*
 * Wraps an installation response DTO. super(0) selects the DefaultBase constructor that ignores
 * its argument.
 */
package com.melmerio.engage;

import com.melmerio.sdk.networking.installation.data.InstallationResponseDTO;

public final class InstallationResult
extends DefaultBase {
    public final InstallationResponseDTO installation;

    public InstallationResult(InstallationResponseDTO installation) {
        super(0);
        this.installation = installation;
    }

    public final InstallationResponseDTO getInstallation() {
        return this.installation;
    }
}
