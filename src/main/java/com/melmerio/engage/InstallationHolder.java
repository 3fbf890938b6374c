package com.melmerio.engage;

/**
 * Has no methods; updateInstallationRequest casts it to InstallationHolderImpl.
 */
public interface InstallationHolder {
}
