/*
 * Gathers the prompt's settings and turns them into the intent that FeatureDiscoveryActivity reads
 * back under its EXTRA keys, then starts it through an ActivityResultLauncher so the result
 * returns to that launcher's callback. Constructor values are fixed, while withPermissions changes
 * two mutable fields that buildIntent reads only when show runs. equals, hashCode and toString
 * cover the constructor properties but not the permission fields.
 */
package it.jalvatia.android.ui.mainscreen.featurediscovery

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.session.UnknownSession
import it.jalvatia.android.utils.ext.overrideTransition

class FeatureDiscoveryIntentBuilder(
    private val artworkResId: Int,
    private val positiveResId: Int,
    private val negativeResId: Int,
    private val messageResId: Int = 0,
    private val messageString: String? = null,
    private val source: TrackingOrigin = UnknownSession
) {
    /**
     * Every extra is written, defaults included: messageResId 0 makes the activity fall back to
     * messageString, and with both left at their defaults the activity throws when it populates
     * its views.
     */
    private fun buildIntent(context: Context): Intent {
        val intent = Intent(context, FeatureDiscoveryActivity::class.java)

        intent.putExtra(FeatureDiscoveryActivity.EXTRA_SOURCE, source)

        intent.putExtra(FeatureDiscoveryActivity.EXTRA_ARTWORK_RES, artworkResId)
        intent.putExtra(FeatureDiscoveryActivity.EXTRA_MESSAGE_RES, messageResId)
        intent.putExtra(FeatureDiscoveryActivity.EXTRA_MESSAGE_STRING, messageString)
        intent.putExtra(FeatureDiscoveryActivity.EXTRA_NEGATIVE_RES, negativeResId)
        intent.putExtra(FeatureDiscoveryActivity.EXTRA_POSITIVE_RES, positiveResId)

        intent.putExtra(FeatureDiscoveryActivity.EXTRA_PERMISSIONS, permissions)
        intent.putExtra(FeatureDiscoveryActivity.EXTRA_P_OPTIONAL, permissionOptional)

        return intent
    }

    /**
     * Read only when buildIntent runs, so withPermissions must be called before show for the
     * permissions to reach the activity.
     */
    private var permissionOptional: Boolean = false
    private var permissions: Array<out String> = emptyArray()

    /**
     * Set the list of permissions that can or must be obtained to process
     * correctly the feature request.
     *
     * @param optional    `true` if the permission is optional, that is, the request
     * can be processed even without the permission being granted
     * to the application.
     * @param permissions permissions to be obtained.
     *
     * @return this builder, for chaining.
     */
    fun withPermissions(optional: Boolean, vararg permissions: String): FeatureDiscoveryIntentBuilder {
        permissionOptional = optional
        // The vararg array is stored as passed; with no names it is empty and a positive click
        // finishes at once.
        this.permissions = permissions
        return this
    }

    /**
     * Launch the builder intent to show the requested feature.
     *
     * @param activity the caller activity.
     * @param helper the launcher that starts the built intent.
     */
    fun show(activity: AppCompatActivity, helper: ActivityResultLauncher<Intent>) {
        // The caller's transition is overridden with fade_in first, and only then is the built
        // intent handed to the launcher.
        activity.overrideTransition(android.R.anim.fade_in, 0)
        helper.launch(buildIntent(activity))
    }

    /**
     * Two builders that differ only in their permissions or the optional flag compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeatureDiscoveryIntentBuilder) return false

        if (artworkResId != other.artworkResId) return false
        if (positiveResId != other.positiveResId) return false
        if (negativeResId != other.negativeResId) return false
        if (messageResId != other.messageResId) return false
        if (messageString != other.messageString) return false
        if (source != other.source) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same six properties as equals with the usual factor of 31; a null
        // messageString contributes 0.
        var result = artworkResId.hashCode()
        result = 31 * result + positiveResId.hashCode()
        result = 31 * result + negativeResId.hashCode()
        result = 31 * result + messageResId.hashCode()
        result = 31 * result + (messageString?.hashCode() ?: 0)
        result = 31 * result + source.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("FeatureDiscoveryIntentBuilder")
        builder.append("(artworkResId=")
        builder.append(artworkResId)
        builder.append(", positiveResId=")
        builder.append(positiveResId)
        builder.append(", negativeResId=")
        builder.append(negativeResId)
        builder.append(", messageResId=")
        builder.append(messageResId)
        builder.append(", messageString=")
        builder.append(messageString)
        builder.append(", source=")
        builder.append(source)
        builder.append(")")
        return builder.toString()
    }
}
