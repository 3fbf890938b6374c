/*
 * Hosts a masthead ad header and keeps its height and sticky state available as state flows for
 * scroll syncing. Each show builds a new header and provider, then collects the header's ads into
 * this view's children and its sticky states into stickyFlow. Nothing is collected unless setScope
 * was called first, because every launch goes through the nullable scope. The inner lifecycle
 * observer refreshes the header 800 ms after a resume and hides it on pause, but only for a
 * fragment the user can see and only after showPersistent. Detaching cancels both collections and
 * destroys the header.
 */
package it.jalvatia.android.ui.common.customviews

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.session.UnknownSession
import com.melretec.sftracker.dvc.session.identifiers.SessionIdentifier
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.screen.domain.TabletDetector
import it.jalvatia.android.ui.gridheader.HeaderAdProviderImpl
import it.jalvatia.android.ui.gridheader.MastheadHeader
import it.jalvatia.android.ui.viewer.admob.AdMobConfig
import it.jalvatia.android.utils.gdpr.GdprConsent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MastheadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseMastheadView(context, attrs, defStyle), ScrollSyncItem {

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var tabletDeviceUseCase: TabletDetector

    @Inject
    lateinit var sdkController: GdprConsent

    @Inject
    lateinit var contentUrlProvider: AdMobConfig

    /**
     * The owner must register this observer with a lifecycle; it reads this view's header and
     * shouldBeShown.
     */
    val lifecycle = MastheadLifecycleObserver()

    /**
     * Used once for stickyFlow's initial value and again for each header built later, so changing
     * it only affects later headers.
     */
    var startSticky: Boolean = true
    private val heightFlow = MutableStateFlow(0)
    private val stickyFlow = MutableStateFlow(startSticky)
    override fun getHeightFlow(): Flow<Int> = heightFlow
    override fun getStickyFlow(): Flow<Boolean> = stickyFlow

    /**
     * Moves the view with translationY rather than relayout, and tells the current header whether
     * it is sticky.
     */
    override fun setVerticalOffset(offset: Float, isSticky: Boolean) {
        translationY = offset
        header?.setStickyOffset(isSticky)
    }

    /**
     * Stays null until setScope; while null, no ad, sticky or height emission runs.
     */
    private var scope: CoroutineScope? = null
    fun setScope(coroutineScope: CoroutineScope) {
        scope = coroutineScope
    }

    private var source: TrackingOrigin? = null
    private val safeSource: TrackingOrigin
        get() = source ?: UnknownSession.instance

    private var header: MastheadHeader? = null
    /**
     * Set only by hide and showPersistent; the lifecycle observer refreshes the header only while
     * it is true.
     */
    private var shouldBeShown: Boolean = false

    /**
     * The header is rebuilt before category and title are set, so they go to the new header. For
     * SessionIdentifier the early return leaves visibility alone, though the header's showAction
     * can still make the view visible.
     */
    fun show(source: TrackingOrigin, category: Category? = null, title: String? = null) {
        this.source = source
        refreshHeader()
        header?.category = category
        header?.title = title
        if (safeSource == SessionIdentifier.instance) {
            // the masthead is not made visible for this source
            return
        }
        visibility = VISIBLE
    }

    private var renderingJob: Job? = null
    private var stickyJob: Job? = null
    private fun refreshHeader() {
        val provider = HeaderAdProviderImpl(
            source = safeSource,
            tabletUseCase = tabletDeviceUseCase,
            gdprSdkController = sdkController,
            tracker = tracker,
            contentUrlProvider = contentUrlProvider,
        )
        val header = MastheadHeader(
            showAction = { visibility = VISIBLE },
            provider = provider,
            startSticky = startSticky,
            scope = scope
        )
        this.header = header
        // Each ad clears the old children and resets width to MATCH_PARENT and height to
        // WRAP_CONTENT before attaching and loading. The view must already have layout params, as
        // it does once it sits in a parent.
        renderingJob = scope?.launch {
            header.headerAds().collect { ad ->
                this@MastheadView.removeAllViews()
                this@MastheadView.layoutParams.width = LayoutParams.MATCH_PARENT
                this@MastheadView.layoutParams.height = LayoutParams.WRAP_CONTENT
                ad.attach(this@MastheadView)
                ad.load()
            }
        }
        // stickyFlow is a StateFlow, so a repeated state equal to the current one is not
        // re-emitted.
        stickyJob = scope?.launch {
            header.stickyStates().collect { isSticky ->
                stickyFlow.emit(isSticky)
            }
        }
    }

    fun hide() {
        shouldBeShown = false
        visibility = GONE
        header?.hide()
    }

    fun showPersistent() {
        shouldBeShown = true
        header?.show()
        visibility = VISIBLE
    }

    /**
     * Jobs are cancelled before the header is destroyed, so no ad is attached to a destroyed
     * header.
     */
    override fun onDetachedFromWindow() {
        renderingJob?.cancel()
        stickyJob?.cancel()
        header?.destroy()
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        scope?.launch {
            heightFlow.emit(h)
        }
    }

    /**
     * Reacts only to this view's own visibility, not an ancestor's. For example, hide sets GONE
     * and emits 0; becoming VISIBLE emits the current height.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (changedView == this) {
            val emittedHeight = if (visibility == VISIBLE) {
                this.height
            } else {
                0
            }
            scope?.launch {
                heightFlow.emit(emittedHeight)
            }
        }
    }

    inner class MastheadLifecycleObserver : DefaultLifecycleObserver {
        private var screenInteractive: Boolean = false

        /**
         * The check runs on the main thread 800 ms later and refreshes only if the owner is still
         * resumed and showPersistent is still in effect.
         */
        fun scheduleRefresh() {
            Handler(Looper.getMainLooper()).postDelayed(
                { refreshIfOnScreenAndViewVisible() },
                REFRESH_SCHEDULE_INTERVAL
            )
        }

        private fun refreshIfOnScreenAndViewVisible() {
            if (screenInteractive && shouldBeShown) {
                header?.refresh()
            }
        }

        /**
         * True for any owner that is not a Fragment, so an activity owner never gets the resume
         * refresh or the pause hide.
         */
        private fun shouldIgnoreTimer(owner: LifecycleOwner): Boolean {
            val fragment = owner as? Fragment
            return fragment == null || !fragment.userVisibleHint
        }

        private fun refreshIfOnScreenAndNotIgnoringVisibilityTimer(owner: LifecycleOwner) {
            if (!shouldIgnoreTimer(owner)) {
                if (shouldBeShown) {
                    header?.refresh()
                }
            }
        }

        fun hideIfOnScreen() {
            if (screenInteractive) {
                header?.hide()
            }
        }

        override fun onResume(owner: LifecycleOwner) {
            screenInteractive = true
            Handler(Looper.getMainLooper()).postDelayed(
                { refreshIfOnScreenAndNotIgnoringVisibilityTimer(owner) },
                REFRESH_SCHEDULE_INTERVAL
            )
        }

        /**
         * Clearing the flag makes any pending scheduleRefresh callback skip its refresh.
         */
        override fun onPause(owner: LifecycleOwner) {
            screenInteractive = false
            if (!shouldIgnoreTimer(owner)) {
                header?.hide()
            }
        }
    }

    private companion object {
        /**
         * Delay in milliseconds before a scheduled or post-resume refresh check.
         */
        const val REFRESH_SCHEDULE_INTERVAL = 800L
    }
}
