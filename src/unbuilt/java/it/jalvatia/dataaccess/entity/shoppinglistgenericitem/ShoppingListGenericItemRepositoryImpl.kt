/*
 * Forwards generic-item reads and writes to the DAO. observeAll and insert let DAO exceptions
 * propagate, while deleteAll, deleteChecked and updateItem return them as a failed Result.
 */
package it.jalvatia.dataaccess.entity.shoppinglistgenericitem

import kotlinx.coroutines.flow.Flow

class ShoppingListGenericItemRepositoryImpl(
    private val dao: ShoppingListGenericItemDao
) : ShoppingListGenericItemRepository {

    override fun observeAll(): Flow<List<ShoppingListGenericItem>> = dao.observeAll()

    override suspend fun insert(item: ShoppingListGenericItem): Long = dao.insert(item)

    /**
     * runCatching also catches CancellationException, so a cancelled call returns a failure
     * instead of rethrowing.
     */
    override suspend fun deleteAll(): Result<Unit> = runCatching {
        dao.deleteAll()
    }

    override suspend fun deleteChecked(): Result<Unit> = runCatching {
        dao.deleteChecked()
    }

    override suspend fun updateItem(
        localId: Long,
        name: String,
        checked: Boolean,
        quantity: Int
    ): Result<Unit> = runCatching {
        dao.updateItem(
            localId = localId,
            name = name,
            checked = checked,
            quantity = quantity
        )
    }
}
