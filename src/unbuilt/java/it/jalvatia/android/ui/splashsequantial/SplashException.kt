package it.jalvatia.android.ui.splashsequantial

/**
 * Splash exception
 *
 * @param splashErrorType error type
 * @param cause error cause
 */
class SplashException(
    splashErrorType: SplashErrorType,
    cause: Throwable? = null
) : Throwable(
    message = "splash_error TypeError:${splashErrorType.name}",
    cause = cause
)
