/*
 * Shows a position banner inside a list and wires up its clicks and its location-permission state.
 * The banner is tagged as coming from the add-on on first access. bindClickListener installs a
 * wrapping click listener, then binds the permission state for the add-on banner screen when an
 * activity can be reached from the item view.
 */
package it.jalvatia.android.ui.mainscreen.viewholder.positionbanner

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import it.jalvatia.android.databinding.PositionBannerBinding
import it.jalvatia.android.ui.common.customviews.positionbanner.PositionBannerView
import it.jalvatia.android.utils.permissions.LocationPermissionChecker
import it.jalvatia.android.utils.permissions.location.ActivityLocationPermissions
import it.jalvatia.android.utils.permissions.location.LocationPermissionScreen
import it.jalvatia.android.utils.permissions.location.LocationPermissionStateResolver

class PositionBannerViewHolder(binding: PositionBannerBinding) : RecyclerView.ViewHolder(binding.root) {

    private val bannerView: PositionBannerView by lazy { binding.positionBanner.apply {
        source = PositionBannerView.BannerSource.FROM_ADDON
    } }
    /**
     * Null when the unwrapped context is not an Activity; bindClickListener then sets only the
     * listener and leaves the banner unbound to any permission state.
     */
    private val locationHelper: LocationPermissionStateResolver? by lazy {
        // Hilt wraps the context of views inflated by fragments; unwrap it to reach the activity
        val ctx = (itemView.context as? FragmentContextWrapper)?.baseContext ?: itemView.context
        if (ctx is Activity) {
            LocationPermissionStateResolver(
                ActivityLocationPermissions(ctx),
                LocationPermissionChecker(ctx)
            )
        } else {
            null
        }
    }

    /**
     * Passes this holder along with the caller's listener to BannerClickListener.
     */
    private fun createBannerListener(listener: View.OnClickListener) = BannerClickListener(listener, this)

    fun bindClickListener(listener: View.OnClickListener) {
        bannerView.listener = createBannerListener(listener)
        locationHelper?.resolveState(LocationPermissionScreen.ADDON_BANNER)?.let {
            bannerView.bind(it)
        }
    }
}
