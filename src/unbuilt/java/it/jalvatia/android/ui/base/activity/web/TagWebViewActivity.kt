/*
 * Web view screen whose navigation icon follows web history, refreshed on action bar setup and
 * after each resource load depending on canGoBack; it exits with a slide-out-top animation.
 */
package it.jalvatia.android.ui.base.activity.web

import it.evsaria.android.R
import it.jalvatia.android.utils.ext.overrideTransition

class TagWebViewActivity : DCWebViewActivity() {

    override fun onResourceLoaded() {
        updateNavigationIcon()
    }

    override fun applyExitTransition() {
        overrideTransition(R.anim.no_change, R.anim.anim_slide_out_top)
    }

    override fun setUpActionBar() {
        super.setUpActionBar()
        updateNavigationIcon()
    }

    private fun updateNavigationIcon() {
        when {
            webView.canGoBack() -> supportActionBar?.x(0)
            else -> supportActionBar?.x(R.drawable.icon_close)
        }
    }
}
