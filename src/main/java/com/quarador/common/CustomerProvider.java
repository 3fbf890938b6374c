/*
 * Content provider whose initialize hook sets up app startup. It always installs a ClientFactory,
 * built from fresh ClientSettings, on TaskLauncher. Only when FeatureDisabledFlag.isEnabled()
 * returns false does it also store the application context globally, set the JSON key defaults and
 * launch a StartupJob on the application scope holder.
 */
package com.quarador.common;

import android.content.Context;

import com.quarador.app.startup.launch.job.ClientFactory;
import com.quarador.app.startup.launch.job.StartupJob;
import com.quarador.base.context.holder.AppConfigs;
import com.quarador.base.context.holder.AppContextHolder;
import com.quarador.util.FeatureDisabledFlag;
import com.quarador.core.BaseContentProvider;
import com.quarador.platform.data.client.ClientSettings;
import com.quarador.coroutines.ApplicationScopes;
import com.quarador.analytics.JsonKeys;
import com.quarador.runtime.tasks.launch.builders.TaskLauncher;

public final class CustomerProvider extends BaseContentProvider {
    @Override
    public final void initialize(Context context) {
        ClientSettings settings = new ClientSettings();
        // This runs before the flag check, so the factory is installed even when the rest of
        // startup is skipped.
        TaskLauncher.clientFactory = new ClientFactory(settings);
        if (!FeatureDisabledFlag.isEnabled()) {
            Context previousContext = AppContextHolder.context;
            // The application context is stored so that the global holder does not keep the
            // context passed to this method.
            AppContextHolder.context = context.getApplicationContext();
            JsonKeys.defaults = AppConfigs.DEFAULT;
            TaskLauncher.launch(ApplicationScopes.getScopeHolder(), null, new StartupJob(context, true, null), 3);
        }
    }
}
