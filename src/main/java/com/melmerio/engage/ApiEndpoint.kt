package com.melmerio.engage

/**
 * Marks an EngageApi call that is one of the Engage API endpoints proper.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
internal annotation class ApiEndpoint
