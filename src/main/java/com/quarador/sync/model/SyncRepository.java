/*
 * Interface with no methods, implemented by SyncRepositoryImpl.
 */
package com.quarador.sync.model;

public interface SyncRepository {
}
