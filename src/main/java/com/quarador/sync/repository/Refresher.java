/*
 * Refresh contract: refresh takes a boolean and a Kotlin Continuation and returns an Object.
 */
package com.quarador.sync.repository;

import kotlin.coroutines.Continuation;

public interface Refresher {
    Object refresh(boolean z, Continuation continuation);
}
