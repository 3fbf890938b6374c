/*
 * Filter stage placed in front of another AppFilter. When the current configuration's extras
 * disable the deduplicator, it returns false without calling next.
 */
package com.melmerio.engage;

import com.melmerio.sdk.model.Configuration;
import com.melmerio.sdk.model.ExtrasConfiguration;

import java.util.List;

public final class ConfigurationGuard
implements AppFilter {
    public final AppContext configSource;
    public final AppFilter next;

    public ConfigurationGuard(AppContext configSource, AppFilter next) {
        super();
        this.configSource = configSource;
        this.next = next;
    }

    @Override
    public final boolean filter(List installed, List valid, List invalid) {
        Configuration configuration = this.configSource.getConfiguration();
        // A missing configuration or missing extras counts as enabled, so the call goes on to next
        // with the same three lists.
        ExtrasConfiguration extras = configuration == null ? null : configuration.getExtras();
        if (extras != null && extras.isDeduplicatorDisabled()) {
            return false;
        }
        return this.next.filter(installed, valid, invalid);
    }
}
