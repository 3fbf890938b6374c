/*
 * Behaves like ViewModelFactoryProvider: a zero-argument function that hands out the given
 * activity's default ViewModelProvider.Factory.
 */
package it.jalvatia.android.ui.mainscreen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelFactoryProvider3(private val componentActivity: ComponentActivity): Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    /**
     * Each call reads the activity's factory again instead of keeping a copy.
     */
    override fun invoke(): ViewModelProvider.Factory = componentActivity.defaultViewModelProviderFactory
}
