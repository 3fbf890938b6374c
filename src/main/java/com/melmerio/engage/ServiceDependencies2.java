/*
 * Holds a Logger, OptInCallbackHolder, InstallationManager and OptInManager as final references,
 * set once in the constructor. Field names do not match their types, so the types are the reliable
 * guide.
 */
package com.melmerio.engage;

public final class ServiceDependencies2 {
    public final Logger logger;
    public final OptInCallbackHolder settings;
    public final InstallationManager api;
    public final OptInManager database;

    public ServiceDependencies2(
        Logger logger,
        OptInCallbackHolder settings,
        InstallationManager api,
        OptInManager database
    ) {
        this.logger = logger;
        this.settings = settings;
        this.api = api;
        this.database = database;
    }
}
