/*
 * Returns the host activity's ViewModelStore, so ViewModels kept there outlive the fragment; it
 * throws when the fragment is detached.
 */
package it.jalvatia.android.ui.viewer.viewerfragment.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityStoreSupplier<T : Fragment>(private val fragment: T) :
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
