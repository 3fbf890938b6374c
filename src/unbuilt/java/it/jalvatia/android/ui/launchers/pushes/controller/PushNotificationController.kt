/*
 * Produces and posts the next push notification described by a PushBehavior2. buildNotification
 * returns null when the behaviors are disabled. Otherwise it takes the next push and, for non-PLOT
 * types, consults isPushValid. It then computes a delay, asks the behaviors for an intent carrying
 * that delay, builds the notification and sends the behaviors' tracking events. showNotification
 * posts the result under the behaviors' notification id, or posts nothing when null comes back.
 */
package it.jalvatia.android.ui.launchers.pushes.controller

import android.app.Notification
import com.melretec.location.domain.LocationRepository
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.TrackerSingleton
import it.jalvatia.android.ui.drawer.push.model.DrawerPushModel
import it.jalvatia.android.ui.drawer.push.model.DrawerPushModelImpl
import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.PushBehavior2
import it.jalvatia.dataaccess.entity.push.Push
import it.jalvatia.dataaccess.entity.push.PushType

class PushNotificationController(
        private val behaviors: PushBehavior2,
        private val pushSource: NotificationSink,
        private val builder: NotificationBuilder,
        private val locationRepository: LocationRepository,
        private val tracker: Tracker = TrackerSingleton.claim(),
        private val pushModel : DrawerPushModel = DrawerPushModelImpl(locationRepository)
) {

    /**
     * A null pushId, or any Throwable from fetchPush, yields false; otherwise the result is
     * whether fetchPush returned a push.
     */
    private suspend fun isPushValid(push: Push): Boolean {
        push.pushId?.let { pushId ->
            try {
                return pushModel.fetchPush(pushId, push.type) != null
            } catch (ex: Throwable) {
                return false
            }
        }?: return false
        //pushId null
    }

    /**
     * Any failure in calculateDelay falls back to a delay of 0.
     */
    private suspend fun getDelay(push: Push): Long = try { pushModel.calculateDelay(push)}catch (ex: Throwable){ 0 }

    suspend fun showNotification() {
        buildNotification()?.let { notification ->
            pushSource.post(behaviors.getNotificationId(), notification)
        }
    }

    suspend fun buildNotification(): Notification? {
        if (!behaviors.isEnabled()) return null

        // nextPush is only reached once isEnabled has returned true.
        val push = behaviors.nextPush()

        with(push) {
            if (type != PushType.PLOT) {

                if (isPushValid(push)) return null
            }
        }
        val delay = getDelay(push)

        val intent = behaviors.getIntent(delay)

        val notification = builder.build(push, intent)


        // Events are tracked only after a notification has been built, so neither early null
        // return sends any.
        behaviors.getEvents().forEach {
            tracker.track(it)
        }

        return notification
    }
}
