/*
 * Expression-bodied supplier of the host activity's ViewModelStore, read fresh on every call; it
 * throws when the fragment is detached.
 */
package it.jalvatia.android.ui.viewer.viewerfragment.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityStoreSupplierAlt<T : Fragment>(private val fragment: T) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore

}
