/*
 * Returns the context of the repository's apiService value on each call.
 */
package com.quarador.net

class CacheValueGetter(repo: AppRepository) : () -> Any? {
    private val repository = repo
    override fun invoke(): Any? {
        return repository.apiService.value.context
    }
}
