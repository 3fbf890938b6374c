package com.melmerio.engage

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

fun createModule() = module(createdAtStart = false) {
    registerEngageDefinitions(this)
}

fun registerEngageDefinitions(module: Module) {
    module.apply {
        single(createdAtStart = false) { createServiceDependencies(this, it) }
        single(createdAtStart = false) { createOptInCallbackHolder(this, it) }
        factory { createOptInManager(this, it) }
    }
}

fun createServiceDependencies(scope: Scope, parameters: ParametersHolder) = ServiceDependencies2(
    scope.get(),
    scope.get(),
    scope.get(),
    scope.get()
)

fun createOptInCallbackHolder(scope: Scope, parameters: ParametersHolder) = OptInCallbackHolder()

fun createOptInManager(scope: Scope, parameters: ParametersHolder) = OptInManager(
    scope.get(),
    scope.get(),
    scope.get()
)
