/*
 * Always returns a newly built config with fixed values. setLocationConfig discards its argument,
 * so a write never changes what is read.
 */
package com.melmerio.engage;

import com.melmerio.sdk.location.entity.LocationConfig;

public final class TestLocationConfigStore implements LocationConfigStore {
    @Override
    public final LocationConfig getLocationConfig() {
        return new LocationConfig(true, "prj_test_pk_placeholder", 30, 990, 150);
    }

    @Override
    public final void setLocationConfig(LocationConfig locationConfig) {
    }
}
