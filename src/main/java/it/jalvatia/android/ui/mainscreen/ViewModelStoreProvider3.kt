/*
 * Behaves like ViewModelStoreProvider: a zero-argument function that hands out the given
 * activity's ViewModelStore on demand.
 */
package it.jalvatia.android.ui.mainscreen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider3(private val componentActivity: ComponentActivity): Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * Looks the store up again on each call.
     */
    override fun invoke(): ViewModelStore = componentActivity.viewModelStore
}
