/*
 * Resolves an AnalyticsSink from the component's own scope when it is a KoinScopeComponent,
 * otherwise from the object returned by KoinComponentAccess.koinOf.
 */
package com.melmerio.engage

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class AnalyticsSinkProviderLambda(private val component: KoinComponent) : Function0<Any?> {
  override fun invoke(): Any? {
    return if (component is KoinScopeComponent) {
      component.scope.get(AnalyticsSink::class, null, null)
    } else {
      val koin = KoinComponentAccess.koinOf(component)
      koin.get(AnalyticsSink::class, null, null)
    }
  }
}
