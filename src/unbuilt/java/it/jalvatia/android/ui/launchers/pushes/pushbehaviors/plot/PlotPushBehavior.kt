/*
 * Turns a plot notification payload into a push. The push is skipped unless the payload's carrier
 * matches the device country code. It reports a single PLOT topic carrying the raw message and
 * builds a NEW Push record with the payload's image and deep link. When the inbox entry is opened,
 * getIntent tries to resolve the deep link through DeepLinkResolver. It asks the PushHandler for a
 * deep-link intent only if that succeeds, and falls back to the plain inbox intent otherwise or
 * when there is no link.
 */
package it.jalvatia.android.ui.launchers.pushes.pushbehaviors.plot

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.melretec.sftracker.dvc.push.PushPayload
import com.melretec.sftracker.dvc.session.identifiers.ProximityIdentifier

import it.jalvatia.android.analytics.plot.model.NotificationDTO
import it.jalvatia.android.ui.launchers.pushes.ext.matchesCarrier
import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.PushBehavior2
import it.jalvatia.android.ui.launchers.pushes.pushbehaviors.PushHandler
import it.jalvatia.android.ui.launchers.deeplinks.domain.DeepLinkResolver
import it.jalvatia.android.utils.deviceinfo.domain.DeviceInfoProvider
import it.jalvatia.dataaccess.entity.push.Push
import it.jalvatia.dataaccess.entity.push.PushExtras
import it.jalvatia.dataaccess.entity.push.PushStatus
import it.jalvatia.dataaccess.entity.push.PushType

import java.util.Date

internal class PlotPushBehavior(
    private val context: Context,
    private val plotModel: NotificationDTO,
    private val pushId: String?,
    private val message: String,
    private val intentFactory: PushHandler,
    private val date: Date,
    private val sourceId: String,
    private val deepLinkResolver: DeepLinkResolver,
    private val deviceInfoProvider: DeviceInfoProvider
    ) : PushBehavior2 {

    /**
     * Read once at construction; a null or empty value makes getIntent return the default inbox
     * intent without calling the resolver.
     */
    private val deepLink = plotModel.deeplink

    override fun isSkipped(): Boolean = !plotModel.matchesCarrier(deviceInfoProvider.get().countryCode)

    override fun getPushTopics(): List<PushPayload> = listOf(PushPayload(topic = PushType.PLOT.key, payload = message))

    override fun getPriority(): Int = 0

    override fun buildPush(): Push = Push(
        type = PushType.PLOT,
        message = pushId,
        imageUrl = plotModel.imageUrl,
        extras = PushExtras.PushExtrasPlot(deeplink = deepLink),
        sourceId = sourceId,
        status = PushStatus.NEW,
        date = date,
        messageId = message
    )

    override suspend fun getIntent(itemId: Long): Intent {
        // The resolver only decides whether the link is usable; its result is not returned,
        // because the PushHandler builds the intent from the raw deep link string.
        return if (deepLink != null && deepLink.isNotEmpty()) {
            val resolved = deepLinkResolver.resolve(
                context = context,
                intentUri = Uri.parse(deepLink),
                proximityIdentifier = ProximityIdentifier.DEFAULT,
                effectVersion = null,
                pushInboxId = itemId
            )
            if (resolved != null && resolved.isResolved()) {
                buildDeepLinkIntent(itemId, deepLink)
            } else {
                buildDefaultIntent(itemId)
            }
        } else {
            buildDefaultIntent(itemId)
        }
    }

    private fun buildDefaultIntent(itemId: Long) =
        intentFactory.getIntent(pushInboxItemId = itemId)

    private fun buildDeepLinkIntent(itemId: Long, deepLink: String) =
        intentFactory.getIntent(pushInboxItemId = itemId, deepLink = deepLink)
}
