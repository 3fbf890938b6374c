/*
 * Returns the Kotlin KClass for the given Java class and ignores the scope, qualifier, parameters
 * and scopeQualifier arguments.
 */
package com.melmerio.engage

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

object KoinClassResolver {
    fun resolveKotlinClass(
        scope: Scope?,
        qualifier: String?,
        parameters: ParametersHolder?,
        scopeQualifier: String?,
        kClass: Class<*>,
    ): KClass<*> {
        return kClass.kotlin
    }
}
