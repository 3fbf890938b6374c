package com.melmerio.engage

/**
 * [AppBackgroundForegroundRepository] holds whether the application is in the foreground
 * or in the background, observed through [AppStateObserver].
 */
class AppBackgroundForegroundRepository(
    logger: Logger,
) {
    /**
     * Every read and write goes through AppStateObserver, which receives the logger.
     */
    var currentState: AppState by AppStateObserver(logger)
}
