/*
 * Builds and starts system intents for sharing flyers and retailer links, opening URLs, the
 * dialer, maps, the store and app or notification settings. Every activity start except the
 * settings-for-result launch goes through IntentLauncher.startActivitySafely, which swallows start
 * exceptions. Flyer sharing is asynchronous. Glide loads the page image into ShareImageTarget,
 * which saves it and gets a stream URI, and shareFlyer then builds the text and subject from the
 * retailer found by the flyer's preferred id.
 */
package it.jalvatia.android.utils.intent

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.net.toUri
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.melretec.common.utils.isAndroid4OrAbove
import com.melretec.resources.MarketConfiguration
import it.jalvatia.android.data.model.gib.FlyerGibImageType
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.utils.FlyerImageFiles
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib
import it.evsaria.android.R
import java.util.Locale

object IntentHelper {

    private fun viewUriIntent(url: String?): Intent? {
        // A null or empty URL gives no intent, which openUrl turns into false.
        if (url == null || url.isEmpty()) return null
        return Intent(Intent.ACTION_VIEW).apply {
            data = url.toUri()
        }
    }

    /**
     * With both retailer and title, the text is the memo_share phrase for the retailer name, a
     * colon, the title and the URI. Otherwise it is just the URI and two CRLFs.
     */
    private fun buildShareText(
        context: Context,
        retailer: Retailer?,
        flyerTitle: String?,
        imageUri: Uri?
    ) = if (retailer != null && flyerTitle != null) {
        "${context.getString(R.string.memo_share, retailer.name)}: $flyerTitle $imageUri"
    } else {
        "$imageUri\r\n\r\n"
    }

    /**
     * The subject is the retailer phrase, plus ': <title>' when a title exists. It is null when
     * neither is present.
     */
    private fun buildShareSubject(
        context: Context,
        retailer: Retailer?,
        flyerTitle: String?
    ): String? =
        retailer?.let { context.getString(R.string.memo_share, it.name) }.let { shareSubject ->
            flyerTitle?.let { "$shareSubject: $flyerTitle" } ?: shareSubject
        }

    /**
     * Tries to open intent and catches possible error.
     * @param context An Android [android.content.Context] Object
     * @param intent The intent that should be opened.
     */

    fun openIfResolvable(context: Context, intent: Intent): Boolean {
        // Flags 0 lists matching activities. The launch is attempted only when the list is
        // non-empty, and the return value says whether it was.
        val activities =
            context.packageManager.queryIntentActivities(intent, 0)
        if (activities.isNotEmpty()) {
            IntentLauncher.startActivityWithAnim(context, intent)
            return true
        }
        return false
    }

    /**
     * Builds the navigation intent by latitude and longitude.
     * * @param context An Android [android.content.Context] Object
     * * @param lat A [Double] object with the latitude of the destination.
     * * @param lng A [Double] object with the longitude of the destination.
     */
    private fun buildNavigateIntent(context: Context, lat: Double?, lng: Double?): Intent? {
        lat ?: return null
        lng ?: return null
        // The resource string is a format pattern filled with latitude then longitude. Locale.US
        // keeps a dot separator, so 45.5 never becomes 45,5 on a comma locale.
        val geoStr = String.format(
            Locale.US,
            context.getString(R.string.endpoint_navigate_to),
            lat,
            lng
        )
        return Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(geoStr)
            // Starting an activity from a non-Activity Context requires NEW_TASK.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    /**
     * Launches the app details settings.
     * @param activity An Android [android.app.Activity] Object
     * @param resultLauncher An Android [ActivityResultLauncher] Object
     */
    fun launchAppSettings(
        activity: Activity, resultLauncher: ActivityResultLauncher<Intent>
    ) {
        val options = ActivityOptionsCompat.makeCustomAnimation(
            activity,
            R.anim.anim_slide_in_left,
            R.anim.anim_slide_out_left
        )
        IntentLauncher.launchForResult(appSettingsIntent(activity), resultLauncher, options)
    }

    private fun shareFlyer(
        gib: FlyerGib,
        context: Context,
        dataUri: Uri?,
        streamUri: Uri?
    ) {
        val preferredFlyerId = gib.preferredFlyerId
        // A retailer is looked up only when the flyer has a preferred id. A null id or an unknown
        // retailer leaves the text as the bare URI.
        val retailer =
            preferredFlyerId?.let { RetailerRepository.getInstance().getRetailer(it) }
        val flyerTitle = gib.title
        val shareText = buildShareText(
            context,
            retailer,
            flyerTitle,
            dataUri
        )
        val shareSubject = buildShareSubject(
            context,
            retailer,
            flyerTitle
        )
        startShareChooser(context, shareText, shareSubject, streamUri)
    }

    fun startShareChooser(
        context: Context?, shareText: String, shareSubject: String?,
        streamUri: Uri?
    ) {
        context ?: return
        // The chooser wraps the send intent with an empty title, so the user picks a target on
        // each share.
        val intent = Intent.createChooser(
            buildShareIntent(shareSubject, shareText, streamUri),
            ""
        )
        IntentLauncher.startActivitySafely(
            context,
            intent,
            ActivityOptionsCompat.makeBasic())
    }

    private fun buildShareIntent(
        shareSubject: String?, shareText: String,
        streamUri: Uri?
    ): Intent {
        val sendIntent = Intent(Intent.ACTION_SEND)
            .putExtra(Intent.EXTRA_SUBJECT, shareSubject)
            .putExtra(Intent.EXTRA_TEXT, shareText)
        if (streamUri == null) {
            sendIntent.type = "text/plain"
        } else {
            sendIntent.type = "image/*"
            sendIntent.putExtra(Intent.EXTRA_STREAM, streamUri)
        }
        return sendIntent
    }

    private fun loadImageForShare(
        context: Context, gib: FlyerGib, dataUri: Uri, imageUrl: String,
        requestManager: RequestManager
    ) {
        val target = ShareImageTarget(gib, context, dataUri)
        // Sharing continues in the target's callbacks, not on return. The no-argument CustomTarget
        // requests the original image size.
        requestManager.asBitmap().load(imageUrl).into(target)
    }

    private fun shareRetailerLink(data: ShareDataIntent, context: Context?) {
        val shareLink = data.shareLink
        // shareLink checks the link before calling, so it is expected to be non-null here.
        val retailerId = data.retailerId
        context ?: return
        val shareTitle = context.getString(R.string.message_share)
        val retailer = RetailerRepository.getInstance().getRetailer(retailerId)
        val headingText = retailer?.name
        // The text is the title, two CRLFs, then the retailer name and a space when known, then
        // the link. For example, title T, name R and link L give 'T\r\n\r\nR L'.
        val shareText = StringBuilder()
            .append(shareTitle)
            .append("\r\n\r\n")
            .apply {
                if (!headingText.isNullOrEmpty())
                    append(headingText).append(" ")
            }
            .append(shareLink)
            .toString()
        // One trailing comma is removed and two CRLFs are appended, so 'T\r\n\r\nR L,' becomes
        // 'T\r\n\r\nR L\r\n\r\n'. The title doubles as the subject and no image is attached.
        startShareChooser(
            context = context,
            shareText = "${shareText.removeSuffix(",")}\r\n\r\n",
            shareSubject = shareTitle,
            streamUri = null
        )
    }

    /**
     * This Glide target carries what shareFlyer needs, so a loaded bitmap and a failed load both
     * end in a share.
     */
    private class ShareImageTarget(
        private val gib: FlyerGib,
        private val context: Context,
        private val dataUri: Uri
    ) : CustomTarget<Bitmap>() {

        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?
        ) {
            // The bitmap is saved under a fixed folder name and the flyer id, which is empty when
            // the id is null. Its URI is read back with the same pair, so the two calls must stay
            // in step.
            FlyerImageFiles.saveImage(
                context,
                "active_product_images",
                gib.id.orEmpty(),
                resource
            )
            val streamUri =
                FlyerImageFiles.getImageUri(
                    context, "active_product_images",
                    gib.id.orEmpty()
                )
            shareFlyer(gib, context, dataUri, streamUri)
        }

        /**
         * The bitmap is not kept after onResourceReady, so there is nothing to release.
         */
        override fun onLoadCleared(placeholder: Drawable?) {}

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            // A failed load still shares, only without an image stream.
            shareFlyer(gib, context, dataUri, null)
        }
    }

    /**
     * Opens this app's details page through a package URI, so package a.b gives package:a.b.
     * NO_HISTORY and EXCLUDE_FROM_RECENTS keep the screen out of the back stack and the recents
     * list.
     */
    fun appSettingsIntent(activity: Activity): Intent = Intent().apply {
        action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        addCategory(Intent.CATEGORY_DEFAULT)
        data = ("package:" + activity.packageName).toUri()
        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
    }

    fun openUrl(context: Context?, url: String?): Boolean {
        if (context == null)
            return false
        val browserIntent = viewUriIntent(url) ?: return false
        // When nothing resolves, the intent is retried pinned to a fixed browser package. Each
        // branch returns true once the start is handed off.
        return if (browserIntent.resolveActivity(context.packageManager) == null) {
            // Try to use chrome as a fallback.
            try {
                browserIntent.`package` = "com.android.chrome"
                IntentLauncher.startActivitySafely(
                    context,
                    browserIntent,
                    ActivityOptionsCompat.makeBasic()
                )
                true
            } catch (_: ActivityNotFoundException) {
                false
            }
        } else {
            IntentLauncher.startActivitySafely(
                context,
                browserIntent,
                ActivityOptionsCompat.makeBasic()
            )
            true
        }
    }

    fun buildDialIntent(context: Context, phoneNumber: String?): Intent? {
        phoneNumber ?: return null
        if (phoneNumber.isEmpty())
            return null
        // The resource prefix is prepended only when missing, so with prefix P both 123 and P123
        // become P123.
        val prefix = context.getString(R.string.phone_uri_scheme)
        val number = if (!phoneNumber.startsWith(prefix))
            "$prefix$phoneNumber"
        else
            phoneNumber
        return Intent(Intent.ACTION_DIAL).apply {
            data = number.toUri()
        }
    }

    fun openDialer(context: Context?, phoneNumber: String?): Boolean {
        if (context == null)
            return false
        val intent = buildDialIntent(context, phoneNumber) ?: return false
        if (intent.resolveActivity(context.packageManager) != null) {
            IntentLauncher.startActivitySafely(
                context,
                intent,
                ActivityOptionsCompat.makeBasic()
            )
            return true
        }
        return false
    }

    fun openMap(context: Context?, lat: Double?, lng: Double?): Boolean {
        if (context == null)
            return false
        val intent = buildNavigateIntent(context, lat, lng) ?: return false
        // An unresolved geo intent falls back to the fixed browser package in the same way openUrl
        // does.
        return if (intent.resolveActivity(context.packageManager) == null) {
            // Try to use chrome as a fallback.
            try {
                intent.`package` = "com.android.chrome"
                IntentLauncher.startActivitySafely(
                    context,
                    intent,
                    ActivityOptionsCompat.makeBasic()
                )
                true
            } catch (_: ActivityNotFoundException) {
                false
            }
        } else {
            IntentLauncher.startActivitySafely(
                context,
                intent,
                ActivityOptionsCompat.makeBasic()
            )
            true
        }

    }

    fun notificationSettingsIntent(context: Context, channel: String?) = Intent().apply {
        action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        // Channel settings are used only when isAndroid4OrAbove holds, a channel is given and
        // notifications are enabled. EXTRA_APP_PACKAGE is added whenever the first two conditions
        // hold.
        if (isAndroid4OrAbove && channel != null) {
            if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                action = Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS
                putExtra(Settings.EXTRA_CHANNEL_ID, channel)
            }
            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        }
        // The app_package and app_uid extras are added on every path.
        putExtra("app_package", context.packageName)
        putExtra("app_uid", context.applicationInfo.uid)
    }

    fun openStore(context: Context) {
        val options = ActivityOptionsCompat.makeCustomAnimation(
            context,
            R.anim.anim_slide_in_left,
            R.anim.anim_slide_out_left
        )
        val marketConfiguration = MarketConfiguration()
        // The store URI is the configured primary prefix followed by a fixed application id.
        val uri = (marketConfiguration.primaryUrlPrefix() + "it.evsaria.android").toUri()
        val marketIntent = Intent(Intent.ACTION_VIEW, uri)
        return try {
            IntentLauncher.startActivitySafely(context, marketIntent, options)
        } catch (_: ActivityNotFoundException) {
            IntentLauncher.startActivitySafely(
                context,
                Intent(
                    Intent.ACTION_VIEW,
                    (marketConfiguration.fallbackUrlPrefix() + "it.evsaria.android").toUri()
                ),
                options
            )
        }
    }

    fun shareFlyerImage(
        context: Context?,
        requestManager: RequestManager,
        link: String,
        activePage: Int,
        gib: FlyerGib?
    ) {
        gib ?: return
        context ?: return
        val dataUri = link.toUri()
        // When the active page has no image at the default type, the flyer is shared as text at
        // once. Otherwise sharing waits for the image to load.
        val imageUrl = gib.getImage(FlyerGibImageType.DEFAULT, activePage)
        if (imageUrl.isNullOrEmpty()) {
            shareFlyer(gib, context, dataUri, null)
            return
        }
        loadImageForShare(context, gib, dataUri, imageUrl, requestManager)
    }

    fun shareLink(data: ShareDataIntent, context: Context?) {
        // url returns shareLink, so a share needs both a context and a non-null link. Anything
        // else is ignored.
        if (context != null && data.url != null)
            shareRetailerLink(data, context)
    }
}
