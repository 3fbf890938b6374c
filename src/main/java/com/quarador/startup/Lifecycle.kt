package com.quarador.startup

import kotlinx.coroutines.CoroutineScope

/**
 * A block run asynchronously in a ScopeHolder's scope (ScopeHolder.runAsync); its result is the deferred's value.
 */
interface Lifecycle : suspend (CoroutineScope) -> Any?
