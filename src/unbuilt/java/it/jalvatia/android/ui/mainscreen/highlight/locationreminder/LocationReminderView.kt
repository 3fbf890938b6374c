/*
 * Shows a dismissable banner saying the user's location is imprecise or distant, and reports its
 * visible height for scroll syncing. Collectors for the view model's location model and banner
 * state run in a coroutine scope supplied from outside. They restart on attachScope and on window
 * attach and are cancelled on detach, so nothing is collected until attachScope is called.
 * Location updates set the text and visibility, while banner-state updates notify the view model
 * or hide the view after a delay. Visibility and size changes emit the current height, or 0 when
 * not visible, to visibilityFlow.
 */
package it.jalvatia.android.ui.mainscreen.highlight.locationreminder

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.melretec.location.data.model.LocationBannerState
import dagger.hilt.android.EntryPointAccessors
import it.jalvatia.android.databinding.LocationReminderBinding
import it.jalvatia.android.ui.common.customviews.ScrollSyncItem
import it.jalvatia.android.ui.mainscreen.highlight.HighlightState
import it.jalvatia.android.utils.AppUtils
import it.jalvatia.android.utils.ext.getPositionProvider
import it.jalvatia.android.utils.permissions.LocationPermissionChecker
import it.jalvatia.android.utils.permissions.PermissionChecker
import it.evsaria.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class LocationReminderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
        ScrollSyncItem {

    /**
     * Null until attachScope. While it is null, no collectors or height emissions are started.
     */
    private var coroutineScope: CoroutineScope? = null
    private var modelJob: Job? = null
    private var bannerJob: Job? = null
    /**
     * Last reported visible height in pixels, or 0 when hidden, exposed through syncVisibility.
     */
    private val visibilityFlow = MutableStateFlow(0)

    private val binding = LocationReminderBinding.inflate(LayoutInflater.from(context), this)
    private val permissionChecker: PermissionChecker = LocationPermissionChecker(context)
    private val viewModel = LocationReminderViewModel(
            EntryPointAccessors.getPositionProvider(context)
    )

    init {
        // Starts GONE, so nothing shows before the first location update arrives.
        hide()
    }

    private val textPosition by lazy { binding.textPosition }
    private val headerLocationIconError by lazy { binding.headerLocationIconError }
    private val headerLocationIconClose by lazy { binding.headerLocationIconClose }

    private fun applyBannerState(pair: Pair<BannerState, LocationBannerState>) {
        val state = pair.first
        val location = pair.second
        when (state) {
            BannerState.BANNER -> {
                // The fine-location notice does not depend on the location kind, so one BANNER
                // state can trigger both view model calls.
                if (permissionChecker.hasFineLocation()) {
                    viewModel.onBannerShownWithFineLocation()
                }
                when (location) {
                    is LocationBannerState.ImpreciseLocation, is LocationBannerState.Distant -> viewModel.onBannerShownImprecise()
                    LocationBannerState.Nearby -> {}
                }
            }

            // Hides 300 ms later on the main thread rather than immediately.
            BannerState.CLOSE -> Handler(Looper.getMainLooper()).postDelayed({ hide() }, 300)
        }
    }

    private fun restartCollectors() {
        // Cancelling first keeps at most one collector per flow when this runs from both
        // attachScope and onAttachedToWindow.
        modelJob?.cancel()
        modelJob = coroutineScope?.launch {
            viewModel.locationModel.collect { updateLocation(it) }
        }
        bannerJob?.cancel()
        bannerJob = coroutineScope?.launch {
            viewModel.bannerState.collect { applyBannerState(it) }
        }
    }

    private fun updateLocation(location: LocationBannerState) {
        // Identity comparison: only the very instance stored in HighlightState suppresses the
        // banner, such as the Nearby object. A separately created instance with equal contents
        // does not match.
        if (HighlightState.highlighted && HighlightState.location === location)
            hide()
        else
            when (location) {
                is LocationBannerState.ImpreciseLocation -> {
                    textPosition.text = context.getString(R.string.header_location_reminder_no_precise)
                    show()
                }

                is LocationBannerState.Distant -> {
                    // The distance is divided by 1000 before formatting, so 12000 meters is passed
                    // as 12.0.
                    textPosition.text = context.getString(
                            R.string.header_location_reminder_distance,
                            AppUtils.formatDistance(context = context, (location.distanceMeters / 1000).toDouble()),
                            location.region.name, location.city.name
                    )
                    show()
                }

                LocationBannerState.Nearby -> hide()
            }
    }

    private fun hide() {
        visibility = GONE
    }

    private fun show() {
        visibility = VISIBLE
        // Every show notifies the view model, including repeated updates while the view is already
        // visible.
        viewModel.onBannerVisible()
    }

    fun attachScope(scope: CoroutineScope) {
        coroutineScope = scope
        // Collectors start at once, whether or not the view is currently attached to a window.
        restartCollectors()
    }

    override fun syncVisibility(): Flow<Int> = visibilityFlow
    override fun isSyncEnabled(): Flow<Boolean> = flowOf(true)

    override fun onScroll(translationY: Float, animated: Boolean) {
        this.translationY = translationY
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The style is reapplied on every attach and overrides any background, orientation,
        // gravity or clickability set in the layout.
        OverlayStyler.applyOverlay(this)
        restartCollectors()

        // The error icon and the text both lead to the same position action.
        headerLocationIconError.setOnClickListener {
            viewModel.onPositionClick()
        }
        headerLocationIconClose.setOnClickListener {
            viewModel.onCloseClick()
        }
        textPosition.setOnClickListener {
            viewModel.onPositionClick()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the jobs are cancelled. The scope stays set, so the next attach can restart the
        // collectors.
        modelJob?.cancel()
        bannerJob?.cancel()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        //right after onMeasure
        coroutineScope?.launch {
            // Height is reported only while visible, so a GONE view reports 0 even after it has
            // been measured.
            visibilityFlow.emit(if (visibility == VISIBLE) h else 0)
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Visibility changes of ancestors also arrive here and are ignored. Only this view's own
        // visibility is reported.
        if (changedView == this) {
            // may be called from the superclass constructor, before the flow is initialized
            visibilityFlow ?: return
            coroutineScope?.launch {
                // Uses the current height, which can still hold the previous layout's value until
                // onSizeChanged emits again.
                visibilityFlow.emit(if (visibility == VISIBLE) height else 0)
            }
        }
    }
}
