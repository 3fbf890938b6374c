/*
 * Pairs a resource and its order with attach state, an optional Disposable and a timestamp. These
 * default to detached, none and 0.
 */
package it.jalvatia.android.utils.viewability

import io.reactivex.disposables.Disposable
import it.jalvatia.android.data.model.interfaces.IGenericResource

data class ViewabilityData(val resource: IGenericResource,
                           val resourceOrder: Int,
                           val attached: Boolean = false,
                           val disposable: Disposable? = null,
                           val timestamp: Long = 0)
