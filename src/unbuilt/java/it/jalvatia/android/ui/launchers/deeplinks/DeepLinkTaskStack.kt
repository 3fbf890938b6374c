/*
 * Creates a back stack with MainActivity beneath the given intent, so leaving the deep-linked
 * screen returns to the main screen; the intent is limited to this app's package.
 */
package it.jalvatia.android.ui.launchers.deeplinks

import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import it.jalvatia.android.ui.mainscreen.MainActivity

object DeepLinkTaskStack {

    fun build(intent: Intent, context: Context): TaskStackBuilder =
        TaskStackBuilder.create(context)
            .addNextIntent(Intent(context, MainActivity::class.java))
            .addNextIntent(intent).also { intent.setPackage(context.packageName) }
}
