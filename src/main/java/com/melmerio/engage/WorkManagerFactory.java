package com.melmerio.engage;

import androidx.work.WorkManager;

import kotlin.jvm.functions.Function0;

/**
 * A factory for creating a {@link WorkManager} provider.
 * It wraps the {@link #provider} function, which is responsible for providing the WorkManager instance.
 */
public final class WorkManagerFactory {

    /**
     * The provider may return null; the shown callers then skip their WorkManager calls.
     */
    public final Function0<WorkManager> provider;

    public WorkManagerFactory(Function0<WorkManager> workManagerProvider) {
        this.provider = workManagerProvider;
    }
}
