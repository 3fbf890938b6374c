/*
 * Forwards back presses, menu selections, start and stop to a session delegate built from the
 * subclass's listener, before or after the base handling.
 */
package it.jalvatia.android.ui.base.activity

import android.view.MenuItem
import androidx.annotation.CallSuper
import it.jalvatia.android.sftracker.SessionEventListener
import it.jalvatia.android.sftracker.SessionLifecycleDelegate
import it.jalvatia.android.sftracker.SessionLifecycleDelegateImpl

abstract class BaseSessionActivity : BaseActivity() {
    companion object {
        const val EXTRA_SOURCE = "BaseSessionActivity.extraSource"
    }

    abstract val sessionEventListener: SessionEventListener

    /**
     * Lazy, so the subclass's abstract listener is read only on first use, after the subclass has
     * been constructed.
     */
    private val sessionDelegate: SessionLifecycleDelegate by lazy {
        SessionLifecycleDelegateImpl(this, sessionEventListener)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        sessionDelegate.onBackPressed()
    }

    /**
     * The delegate's result is ignored; only super decides whether the item was handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        sessionDelegate.onOptionsItemSelected(item)
        return super.onOptionsItemSelected(item)
    }

    @CallSuper
    override fun onStart() {
        // The delegate runs before super in both onStart and onStop.
        sessionDelegate.onStart()
        super.onStart()
    }

    @CallSuper
    override fun onStop() {
        sessionDelegate.onStop()
        super.onStop()
    }
}
