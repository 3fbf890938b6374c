/*
 * Declares one accessor that supplies the current Installation model.
 */
package com.melmerio.engage;

public interface InstallationHolder {
    com.melmerio.sdk.model.Installation getInstallation();
}
