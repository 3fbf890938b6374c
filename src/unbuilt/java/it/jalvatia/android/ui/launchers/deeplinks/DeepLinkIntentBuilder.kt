/*
 * Builds the Intent that starts UriDispatcherActivity for a deep link. Callers set the context,
 * URI, extras, start time and tracking origin through chained setters, then call buildIntent.
 * buildIntent runs the base prepare step and copies those values into the intent, and createIntent
 * reads the context, so setContext must come first.
 */
package it.jalvatia.android.ui.launchers.deeplinks

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.melretec.core.sftracker.TrackingOrigin
import it.jalvatia.android.ui.base.activity.ActivityIntentBuilder
import it.jalvatia.android.ui.splashsequantial.UriDispatcherActivity

class DeepLinkIntentBuilder: ActivityIntentBuilder<DeepLinkIntentBuilder>() {

    private var tracker: TrackingOrigin? = null

    private var uri: Uri? = null

    private var extras: Bundle? = null

    /**
     * Stays -1 in the intent when setStartTime is never called.
     */
    private var startTime: Long = -1

    override fun createIntent(): Intent {
        return Intent(context, UriDispatcherActivity::class.java)
    }

    override fun buildIntent(): DeepLinkIntentBuilder {
        super.prepare()

        // Caller extras are added first, so any key matching the source or start-time extra is
        // overwritten by the values written next.
        extras?.let {
            intent.putExtras(it)
        }
        intent.putExtra(UriDispatcherActivity.SOURCE_EXTRA, tracker)
        intent.putExtra(UriDispatcherActivity.startTimeExtra(), startTime)
        intent.setData(uri)

        return this
    }

    fun setUri(uri: Uri?): DeepLinkIntentBuilder {
        this.uri = uri
        return this
    }

    fun setExtras(extras: Bundle?): DeepLinkIntentBuilder {
        this.extras = extras
        return this
    }

    fun setStartTime(startTime: Long): DeepLinkIntentBuilder {
        this.startTime = startTime
        return this
    }

    fun setTracker(tracker: TrackingOrigin?): DeepLinkIntentBuilder {
        this.tracker = tracker
        return this
    }

    override fun setContext(context: Context): DeepLinkIntentBuilder {
        this.context = context
        return this
    }
}
