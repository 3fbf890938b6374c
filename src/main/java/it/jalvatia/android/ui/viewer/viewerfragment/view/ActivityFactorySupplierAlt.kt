/*
 * Expression-bodied supplier returning the host activity's default ViewModel factory per call; it
 * throws if the fragment is detached.
 */
package it.jalvatia.android.ui.viewer.viewerfragment.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityFactorySupplierAlt<T : Fragment>(private val fragment: T) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory

}
