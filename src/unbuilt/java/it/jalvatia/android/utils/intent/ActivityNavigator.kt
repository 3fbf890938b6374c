/*
 * Handles up navigation. openActivity takes the parent intent NavUtils declares, or the default
 * main screen intent when there is none. startActivityCompat then finishes a landing activity,
 * rebuilds the task stack, or navigates up in place. A slide-out animation follows unless animate
 * is false.
 */
package it.jalvatia.android.utils.intent

import android.app.Activity
import android.content.Intent
import androidx.core.app.ActivityCompat
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import it.jalvatia.android.ui.mainscreen.MainScreenIntentBuilder
import it.jalvatia.android.ui.viewer.landingactivity.view.LandingFlyerActivity
import it.jalvatia.android.utils.ext.overrideTransition
import it.evsaria.android.R

object ActivityNavigator {

    // Navigates up to the given intent, recreating the task stack when needed.
    private fun startActivityCompat(activity: Activity, intent: Intent) {
        // A landing activity is only finished with its transition instead of being sent to a
        // parent.
        if (activity is LandingFlyerActivity) {
            ActivityCompat.finishAfterTransition(activity)
            return
        }
        val upIntent = intent.apply {
            // CLEAR_TOP with SINGLE_TOP reuses an existing parent instance instead of stacking a
            // new one on top.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // A new stack is built when the parent belongs to another task or this activity is the
        // task root, so there is no parent left behind it to return to.
        if (NavUtils.shouldUpRecreateTask(activity, upIntent) || activity.isTaskRoot) {
            TaskStackBuilder.create(activity)
                .addNextIntent(upIntent)
                .startActivities()
        } else {
            NavUtils.navigateUpTo(activity, upIntent)
        }
    }

    fun openActivity(activity: Activity, animate: Boolean = true) {
        val intent = NavUtils.getParentActivityIntent(activity)
        startActivityCompat(
            activity,
            intent ?: MainScreenIntentBuilder().withContext(activity).withDefaults().build()
        )
        if (animate)
            activity.overrideTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right)
    }
}
