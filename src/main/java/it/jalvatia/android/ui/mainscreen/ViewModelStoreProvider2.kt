/*
 * Behaves like ViewModelStoreProvider: a zero-argument function that returns the given activity's
 * ViewModelStore.
 */
package it.jalvatia.android.ui.mainscreen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider2(private val componentActivity: ComponentActivity): Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * Reads the store anew on each invoke.
     */
    override fun invoke(): ViewModelStore = componentActivity.viewModelStore
}
