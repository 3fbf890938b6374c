/*
 * Binds a position banner row in a RecyclerView: the banner's main button forwards to a listener
 * supplied by the caller, and each check-copy event from the permission event bus refreshes the
 * banner text. The banner view, the event stream and the copy provider are all created lazily on
 * first use, so nothing is resolved until the holder is first bound. Events are handled only after
 * fill has subscribed. Each later fill drops the earlier subscription before making a new one.
 */
package it.jalvatia.android.ui.mainscreen.viewholder.positionbanner

import android.app.Activity
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import dagger.hilt.android.internal.managers.ViewComponentManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import it.jalvatia.android.databinding.ItemPositionBannerBinding
import it.jalvatia.android.ui.common.customviews.positionbanner.PositionBannerListener
import it.jalvatia.android.ui.common.customviews.positionbanner.PositionBannerView
import it.jalvatia.android.utils.permissions.PermissionUtilsImpl
import it.jalvatia.android.utils.permissions.location.CopyLocationOrigin
import it.jalvatia.android.utils.permissions.location.LocationAndroidUtilsImpl
import it.jalvatia.android.utils.permissions.location.LocationPermissionCopyImpl
import it.jalvatia.android.utils.permissions.location.PermissionEventBus

import timber.log.Timber

class DefaultPositionBannerViewHolder(itemBinding: ItemPositionBannerBinding) : RecyclerView.ViewHolder(itemBinding.root) {

    private var disposable: Disposable? = null

    private val checkCopyEvents: Observable<Unit> by lazy { PermissionEventBus.observeCheckCopy() }

    /**
     * The source is set only once, on first access, and stays for every later binding of this
     * holder.
     */
    private val positionBannerView: PositionBannerView by lazy {
        itemBinding.positionBannerItem.apply {
            setSource(PositionBannerView.SourceBanner.FROM_ADDON)
        }
    }

    /**
     * Unwraps Hilt's fragment wrapper to reach the Activity; when no Activity is found this stays
     * null, and check-copy events then leave the banner unchanged.
     */
    private val permissionCopy: LocationPermissionCopyImpl? by lazy {

        // Hilt wraps the activity context for views inflated from fragments
        val context = (itemView.context as? ViewComponentManager.FragmentContextWrapper)?.baseContext
            ?: itemView.context

        if (context is Activity) {
            LocationPermissionCopyImpl(
                LocationAndroidUtilsImpl(context),
                PermissionUtilsImpl(context),
            )
        } else {
            null
        }
    }

    fun fill(
        listener: View.OnClickListener,
    ) {
        positionBannerView.setListener(createListener(listener))
        // Disposing first keeps a rebound holder from holding two subscriptions and updating the
        // banner twice for each event.
        disposable?.dispose()
        disposable = checkCopyEvents
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onCheckCopy, this::logError)
    }

    /**
     * Looks up the text for the ADDON_BANNER origin; if there is no provider or getCopy returns
     * null, the current text stays.
     */
    private fun onCheckCopy(x: Unit) {
        permissionCopy?.getCopy(CopyLocationOrigin.ADDON_BANNER)?.let {
            positionBannerView.updateCopy(it)
        }
    }

    private fun logError(e: Throwable) {
        Timber.e(e)
    }

    private fun createListener(listener: View.OnClickListener): PositionBannerListener =
        object : PositionBannerListener {
            override fun onClickButton() {
                // The banner view, not the item root, is passed as the clicked view.
                listener.onClick(positionBannerView)
            }

            override fun onClickDontAskAgainButton() {
                // no-op
            }
        }
}
