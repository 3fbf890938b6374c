/*
 * Implements FacebookConfig by calling AppEventsLogger directly. One call builds a logger bound to
 * an application id; the other activates app-event tracking for the application.
 */
package it.jalvatia.android.analytics.facebook

import android.app.Application
import android.content.Context
import com.facebook.appevents.AppEventsLogger

class FacebookLoggerFactory : FacebookConfig {
    override fun createLogger(context: Context, applicationId: String): AppEventsLogger {
        return AppEventsLogger.newLogger(context, applicationId)
    }

    override fun activateApp(application: Application) {
        AppEventsLogger.activateApp(application)
    }
}
