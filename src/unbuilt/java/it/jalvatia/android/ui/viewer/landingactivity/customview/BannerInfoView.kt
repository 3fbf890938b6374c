/*
 * Shows a one-line banner in one of two styles: the distance to a nearby store with a forward
 * action, or a prompt asking for fine location permission. setupBannerMode stores the mode and
 * restyles the shared copy and action views for it. showIfNeeded and hideIfTypeIsRequestPermission
 * later change only visibility, based on that stored mode. The click handler reads the stored mode
 * at click time, so changing the mode after setting listener also changes what a click reports.
 */
package it.jalvatia.android.ui.viewer.landingactivity.customview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import it.jalvatia.android.R
import it.jalvatia.android.databinding.BannerInfoLayoutBinding
import it.jalvatia.android.retailer.contract.model.Store
import it.jalvatia.android.utils.ViewHelper

class BannerInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var bannerInfoType: BannerInfoType = BannerInfoType.Unknow
    private val whiteColor: Int by lazy { ContextCompat.getColor(context, R.color.neutral_light_t1_a100) }
    private val primaryColor: Int by lazy { ContextCompat.getColor(context, R.color.primary_t1_a100) }
    private val midGreyColor: Int by lazy { ContextCompat.getColor(context, R.color.neutral_medium_dark_t1_a100) }
    /**
     * The binding wraps this view's own children, so the lazy view fields can only resolve once
     * the layout content has been added, and touching them earlier fails to find the child views.
     */
    private val binding by lazy { BannerInfoLayoutBinding.bind(this@BannerInfoView) }
    private val wrapContainerView: ConstraintLayout by lazy { binding.bannerWrapContainer }
    private val containerView by lazy { binding.bannerInfoContainer }
    private val copyView by lazy { binding.bannerInfoCopy }
    private val actionView by lazy { binding.bannerInfoAction }

    var listener: BannerInfoListener? = null
        set(value) {
            value?.let {
                // Only the inner container receives the click, not the whole banner.
                containerView.setOnClickListener {
                    handleBannerClick(this, value, it)
                }
            }
            field = value
        }

    private fun handleBannerClick(
        bannerInfoView: BannerInfoView,
        listenerSafe: BannerInfoListener,
        view: View
    ) {
        // Unknow has no branch, so clicks in that mode are ignored, and a NearStore with a null
        // store reports nothing either.
        when (val type = bannerInfoView.bannerInfoType) {
            is BannerInfoType.NearStore -> {
                type.store?.let {
                    listenerSafe.onClickInfoStore(it)
                }
            }
            BannerInfoType.RequestFinePermission -> {
                listenerSafe.onRequestFinePermission()
            }
        }
    }

    private fun bindNearStore(store: Store?) {
        // A missing store hides the banner and keeps whatever styling a previous mode left.
        if (store == null) {
            visibility = View.GONE
            return
        }

        wrapContainerView.apply {
            setBackgroundColor(whiteColor)
        }

        copyView.apply {
            text = context.getString(
                R.string.info_store_distance,
                ViewHelper.getDistanceString(store.distance)
            )
            setTextColor(midGreyColor)
            // Clears the start icon that permission mode puts on the copy, because the two modes
            // reuse the same views.
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }

        actionView.apply {
            text = context.getString(R.string.info_store_action)
            // Undoes the all-caps that permission mode sets.
            isAllCaps = false
            AppCompatResources.getDrawable(context, R.drawable.icon_forward_small)?.let {
                // mutate() gives this drawable its own state, so the tint does not spread to other
                // users of the same resource. If the resource cannot be loaded, no icon is set.
                it.mutate().setTint(primaryColor)
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, it, null)
            }
        }

        visibility = View.VISIBLE
    }

    private fun bindPermissionRequest() {
        wrapContainerView.setBackgroundColor(primaryColor)

        copyView.apply {
            compoundDrawablePadding =
                context.resources.getDimensionPixelOffset(R.dimen.banner_info_margin_horizontal)
            text = context.getString(R.string.banner_info_no_exact_permission_copy)
            setTextColor(whiteColor)

            AppCompatResources.getDrawable(context, R.drawable.icon_error)?.let {
                it.mutate().setTint(whiteColor)
                setCompoundDrawablesRelativeWithIntrinsicBounds(it, null, null, null)
            }
        }

        actionView.apply {
            text = context.getString(R.string.banner_info_no_exact_permission_action)
            isAllCaps = true
            setTextColor(whiteColor)

            AppCompatResources.getDrawable(context, R.drawable.icon_forward_small)?.let {
                it.mutate().setTint(whiteColor)
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, it, null)
            }
        }

        visibility = View.VISIBLE
    }

    /**
     * This method will hide the banner if the current type is [BannerInfoType.RequestFinePermission]
     */
    fun hideIfTypeIsRequestPermission() {
        if (bannerInfoType == BannerInfoType.RequestFinePermission) {
            visibility = View.GONE
        }
    }

    fun setupBannerMode(bannerInfoTypeMode: BannerInfoType) {
        this.bannerInfoType = bannerInfoTypeMode
        when (bannerInfoTypeMode) {
            is BannerInfoType.NearStore -> {
                bindNearStore(bannerInfoTypeMode.store)
            }
            is BannerInfoType.RequestFinePermission -> {
                bindPermissionRequest()
            }
            // Leaves both content and visibility exactly as they were.
            BannerInfoType.Unknow -> {
                /* no-op */
            }
        }
    }

    /**
     * This method will show the banner if the current is [BannerInfoType.RequestFinePermission]
     * or if is [BannerInfoType.NearStore] but also if store isn't null in that object,
     * otherwise will be hidden
     */
    fun showIfNeeded() {
        // Recomputes visibility only and does not rebind content, so the banner shows whatever
        // setupBannerMode last drew. For example, NearStore with a null store gives GONE.
        visibility = when (val type = bannerInfoType) {
            is BannerInfoType.NearStore -> {
                type.store?.let { View.VISIBLE } ?: View.GONE
            }
            BannerInfoType.RequestFinePermission -> View.VISIBLE
            BannerInfoType.Unknow -> View.GONE
        }
    }
}
