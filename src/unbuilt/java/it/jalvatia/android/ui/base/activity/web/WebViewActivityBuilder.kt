/*
 * Builds the intent that opens a web view activity, falling back to BaseWebViewActivity when no
 * activity class is set, and stores the URL, history flag and tracking source in its extras.
 */
package it.jalvatia.android.ui.base.activity.web

import android.content.Intent
import android.os.Bundle
import it.jalvatia.android.ui.base.activity.ActivityIntentBuilder

class WebViewActivityBuilder : ActivityIntentBuilder<WebViewActivityBuilder>() {

    private var url: String? = null

    private var clearHistory: Boolean = false

    override fun createIntent(): Intent =
        Intent(context, activityClass ?: BaseWebViewActivity::class.java)

    /**
     * Reads url and clearHistory when called, so withUrl and withClearHistory must come first; the
     * history flag is stored under EXTRA_EXTERNAL.
     */
    fun prepareExtras(): WebViewActivityBuilder {
        super.applyBaseExtras()
        val bundle = Bundle()
        with(BaseWebViewActivity) {
            bundle.putString(EXTRA_URL, url)
            bundle.putBoolean(EXTRA_EXTERNAL, clearHistory)
            bundle.putSerializable("BaseSessionActivity.extraSource", extraSource)
        }
        intent.putExtras(bundle)
        return this
    }

    fun withUrl(url: String?): WebViewActivityBuilder {
        this.url = url
        return this
    }

    fun withClearHistory(): WebViewActivityBuilder {
        this.clearHistory = true
        return this
    }
}
