/*
 * Runs the given action after a 200 millisecond delay in a coroutine bound to the fragment's view
 * lifecycle, returning its Job.
 */
package it.jalvatia.android.ui.base.fragment.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun launchDelayed(fragment: Fragment, action: () -> Unit): Job = fragment.viewLifecycleOwner.lifecycleScope.launch {
    delay(200)
    action()
}
