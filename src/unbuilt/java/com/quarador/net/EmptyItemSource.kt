package com.quarador.net

import com.quarador.records.ItemSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * A source that never emits anything and always reports itself unsupported.
 */
class EmptyItemSource : ItemSource {
    override fun observeAll(): Flow<Nothing> = emptyFlow()

    override suspend fun isSupported(): Boolean = false

    override fun observe(id: Long): Flow<Nothing> = emptyFlow()
}
