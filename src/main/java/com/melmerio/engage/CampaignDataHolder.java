/*
 * Pairs a PermissionStore and a PermissionsRepository as two final references, each set once at
 * construction.
 */
package com.melmerio.engage;

public final class CampaignDataHolder {
    public final PermissionStore cache;
    public final PermissionsRepository settings;

    public CampaignDataHolder(PermissionStore cache, PermissionsRepository settings) {
        this.cache = cache;
        this.settings = settings;
    }
}
