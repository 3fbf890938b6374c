/*
 * Wraps a ComponentActivity as a zero-argument function that returns the activity's
 * ViewModelStore, where its view models are kept.
 */
package it.jalvatia.android.ui.mainscreen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider(private val componentActivity: ComponentActivity): Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * The store is read on each call, not cached.
     */
    override fun invoke(): ViewModelStore = componentActivity.viewModelStore
}
