/*
 * Builds a Koin module whose only definition is a singleton ForItemPatternHolder; createModule
 * delegates to registerDefinitions, so the same definition can also be added to an existing
 * module.
 */
package com.melmerio.engage

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * [CoreModule] binds the [com.melmerio.engage.ForItemPatternHolder] as a singleton.
 */
object CoreModule {
    fun createModule(): Module {
        return module { registerDefinitions(this) }
    }

    /**
     * The scope and parameters are ignored; every call makes a new holder, and Koin's single
     * caches the first one.
     */
    fun createService(scope: Scope, holder: ParametersHolder?): com.melmerio.engage.ForItemPatternHolder {
        return com.melmerio.engage.ForItemPatternHolder()
    }

    fun registerDefinitions(module: Module) {
        module.single<com.melmerio.engage.ForItemPatternHolder> { createService(this, it) }
    }
}
