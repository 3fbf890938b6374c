/*
 * Behaves like ViewModelFactoryProvider: a zero-argument function that returns the given
 * activity's default ViewModelProvider.Factory.
 */
package it.jalvatia.android.ui.mainscreen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelFactoryProvider2(private val componentActivity: ComponentActivity): Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    /**
     * The factory is looked up on each invoke, not stored when the object is built.
     */
    override fun invoke(): ViewModelProvider.Factory = componentActivity.defaultViewModelProviderFactory
}
