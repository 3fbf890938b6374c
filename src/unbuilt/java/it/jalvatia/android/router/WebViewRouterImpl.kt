/*
 * Opens URLs for the router layer in two ways: in an in-app web-view activity launched through
 * WebViewActivityUrlBuilder, or through an implicit browse intent. Both use the context given at
 * construction.
 */
package it.jalvatia.android.router

import android.app.Activity
import android.content.Context

import com.melretec.common.router.WebViewRouter
import com.melretec.core.sftracker.ImpressionIdentifier

import it.jalvatia.android.ui.base.activity.web.DCWebViewActivity
import it.jalvatia.android.ui.base.activity.web.WebViewActivityUrlBuilder
import it.jalvatia.android.utils.intent.ImplicitIntent

class WebViewRouterImpl(
    private val context: Context
) : WebViewRouter {

    private fun getActivitySpecClassFrom(
        typeWebView: WebViewRouter.TypeWebView
    ): Class<out Activity> {
        // Maps each web-view type to the activity class to start; DcWeb maps to DCWebViewActivity.
        return when (typeWebView) {
            WebViewRouter.TypeWebView.DcWeb -> DCWebViewActivity::class.java
        }
    }

    override fun openWebView(
        typeWebView: WebViewRouter.TypeWebView,
        url: String,
        source: ImpressionIdentifier
    ) {
        // The chain sets context, source, target activity and url, then build and start launch the
        // activity.
        WebViewActivityUrlBuilder()
            .with(context)
            .from(source)
            .toActivity(getActivitySpecClassFrom(typeWebView))
            .url(url)
            .build()
            .start()
    }

    override fun openUrl(url: String) {
        ImplicitIntent.browsePage(context, url)
    }
}
