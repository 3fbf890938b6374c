/*
 * Shows one publication page in a viewer: it reads a page index from its arguments, asks the
 * activity-scoped SharedFlyerViewModel for the page, loads the page image through Glide into a
 * zoomable FlyerViewTouch, and adds pin views and product markers for the page enrichments. Three
 * view models work together: viewerViewModel supplies pages and viewer actions, sharedViewModel
 * (FlyerViewerViewModel) receives notifications about visible pages, fullscreen, favorites and
 * zoom, and the fragment-scoped pageViewModel turns image loads and storage results into states
 * that this fragment collects. Pinch scale changes switch between the standard and high-resolution
 * image and toggle fullscreen. Views are reached through lazy properties that dereference binding,
 * so they may only be first touched between onCreateView and onDestroyView.
 */
package it.jalvatia.android.ui.viewer.page.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.melmerio.imagezoom.entity.DisplayType
import com.melretec.location.domain.LocationRepository
import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.session.identifiers.DvcSourceType
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.data.model.interfaces.IOverlay
import it.jalvatia.android.data.model.publication.Enrichment
import it.jalvatia.android.data.model.publication.PublicationPage
import it.jalvatia.android.databinding.FragmentPageBinding
import it.jalvatia.android.handler.tagging.TaggingHandler
import it.jalvatia.android.screen.domain.DisplayInfoSource
import it.jalvatia.android.screen.domain.TabletDetector
import it.jalvatia.android.ui.common.customviews.DCLoadingView
import it.jalvatia.android.ui.common.customviews.niw.PinMarkerView
import it.jalvatia.android.ui.shoppinglist.ShoppingListBuilder
import it.jalvatia.android.ui.viewer.page.flyerviewtouchactions.overlayaction.OnOverlayAction
import it.jalvatia.android.ui.viewer.page.flyerviewtouchactions.viewaction.ViewActionListener
import it.jalvatia.android.ui.viewer.page.flyerviewtouchactions.viewboundsaction.ViewBoundsAction
import it.jalvatia.android.ui.viewer.page.lifecycleobserver.ScreenshotLifecycleObserver
import it.jalvatia.android.ui.viewer.page.lifecycleobserver.ScreenshotObserver
import it.jalvatia.android.ui.viewer.page.utility.hasStoragePermission
import it.jalvatia.android.ui.viewer.page.viewmodel.PageImageState
import it.jalvatia.android.ui.viewer.page.viewmodel.PageViewModel
import it.jalvatia.android.ui.viewer.page.viewmodel.PageViewModelFactory
import it.jalvatia.android.ui.viewer.page.viewmodel.StorageState
import it.jalvatia.android.ui.viewer.shared.action.coroutines.ViewerAction
import it.jalvatia.android.ui.viewer.shared.viewmodel.SharedFlyerViewModel
import it.jalvatia.android.ui.viewer.shared.viewmodel.SharedFlyerViewModelFactory
import it.jalvatia.android.ui.viewer.shared.viewmodel.SharedViewModelHelper
import it.jalvatia.android.ui.viewer.viewerfragment.shared.FlyerViewerViewModel
import it.jalvatia.android.ui.viewer.viewerfragment.shared.ViewerViewModelFactory
import it.jalvatia.android.ui.viewer.viewerfragment.utils.BrochureViewerController
import it.jalvatia.android.utils.BitmapUtils
import it.jalvatia.android.utils.ToastUtils
import it.jalvatia.android.utils.connection.ConnectionChecker2
import it.jalvatia.android.utils.coroutines.CoroutineDispatchers
import it.jalvatia.android.utils.image.domain.ImageCache
import it.jalvatia.android.utils.worker.domain.WorkScheduler
import it.evsaria.android.R
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * A fragment representing a [PublicationPage].
 */
class PublicationPageFragment : BaseFragment(), ViewActionListener {

    /**
     * Set in onAttach only when the parent fragment implements OnOverlayAction; otherwise it stays
     * null and is still handed to flyerViewTouch in setupTouchListeners.
     */
    private var overlayListener: OnOverlayAction? = null
    private var viewBoundsListener: ViewBoundsAction? = null
    /**
     * Non-null from onCreateView until onDestroyView; the lazy view accessors below use binding!!,
     * so their first access throws if it happens outside that window.
     */
    private var binding: FragmentPageBinding? = null
    /**
     * Assigned at the start of showPage, even for pages without a standard URL; until then it is
     * null, and loadOverlayImage and handleScale read it.
     */
    private var publicationPage: PublicationPage? = null
    /**
     * Set to true when blink animations start and reset in onPause; pageViewModel.shouldStartBlink
     * receives it to decide whether pins blink again.
     */
    private var isScrolling = false

    /**
     * fragment dependencies
     */
    @Inject
    lateinit var screenRepository: DisplayInfoSource

    @Inject
    lateinit var locationRepository: LocationRepository

    @Inject
    lateinit var connectionManager: ConnectionChecker2

    @Inject
    lateinit var viewerUtils: BrochureViewerController

    @Inject
    lateinit var preferences: PreferenceStore

    @Inject
    lateinit var workerHelper: WorkScheduler

    @Inject
    lateinit var screenDomain: TabletDetector

    @Inject
    lateinit var taggingHandler: TaggingHandler

    @Inject
    lateinit var positionProvider: PositionProvider

    @Inject
    lateinit var imageDomain: ImageCache

    @Inject
    lateinit var trackerBase: Tracker

    /**
     * shared view models
     */
    private val viewerViewModel: SharedFlyerViewModel by activityViewModels {
        // The factory runs only when the activity has no SharedFlyerViewModel yet, so the instance
        // is shared with other fragments of the same activity; injected fields must be set before
        // this property is first read.
        SharedFlyerViewModelFactory(
            sharedViewModelHelper = SharedViewModelHelper.getInstance(),
            positionProvider = positionProvider,
            screenRepository = screenRepository,
            taggingHandler = taggingHandler,
            screenDomain = screenDomain,
            activity = requireActivity()
        )
    }

    private val sharedViewModel: FlyerViewerViewModel by activityViewModels {
        // Reading viewerViewModel.viewerDataFlow() here means the first access to sharedViewModel
        // also creates viewerViewModel if it does not exist yet.
        ViewerViewModelFactory(
            viewerDataFlow = viewerViewModel.viewerDataFlow(),
            locationRepository = locationRepository
        )
    }

    private val pageViewModel: PageViewModel by viewModels {
        // Fragment-scoped, so each page fragment gets its own PageViewModel, fed by flows from
        // both activity-scoped models: viewer data, shopping list items, and product and area zoom
        // sources.
        PageViewModelFactory(
            viewerUtils = viewerUtils,
            positionProvider = positionProvider,
            trackerBase = trackerBase,
            workerHelper = workerHelper,
            imageDomain = imageDomain,
            viewerDataFlow = viewerViewModel.viewerDataFlow(),
            shoppingListItemsFlow = sharedViewModel.shoppingListItemsFlow,
            productZoomSource = sharedViewModel.productZooms,
            pageZoomSource = sharedViewModel.areaZooms,
            connectionChecker = connectionManager
        )
    }

    /**
     * Each view is looked up once on first access and then cached by lazy.
     */
    private val childrenContainer by lazy { binding!!.fragmentPageTagRl }
    private val containerView by lazy { binding!!.fragmentPageMarkerContainer }
    private val flyerViewTouch: FlyerViewTouch by lazy { binding!!.fragmentPageImage }
    /**
     * The indeterminate flag is applied only once, when the view is first accessed.
     */
    private val loadingView: DCLoadingView by lazy {
        binding!!.progressBar.apply {
            isIndeterminate = true
        }
    }

    private val argumentPageIndex by lazy {
        // Defaults to 0 when no arguments exist; the page number used elsewhere is this index plus
        // one, so index 0 is page 1.
        arguments?.getInt(PAGE_INDEX_KEY) ?: 0
    }

    private val lifecycleObserver
            by lazy {
                // Evaluates to null if the fragment has no activity at first access; it is first
                // read in onCreate, where the fragment is attached.
                activity?.let { activity ->
                    ScreenshotLifecycleObserver(
                        screenshotObserver = ScreenshotObserver(
                            activity = activity,
                            screenshotListener = ScreenshotListener(this)
                        )
                    )
                }
            }

    /**
     * [Glide.with] for page images
     */
    private val glideRequestManager by lazy { Glide.with(this) }

    /**
     * Both checks look at the same parent, so one parent fragment can serve as both the overlay
     * and the view bounds listener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is OnOverlayAction) {
            overlayListener = parentFragment as OnOverlayAction
        }
        if (parentFragment is ViewBoundsAction) {
            viewBoundsListener = parentFragment as ViewBoundsAction
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered on the fragment lifecycle rather than the view lifecycle, matching its
        // removal in onDestroy.
        lifecycleObserver?.let(lifecycle::addObserver)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager inserts the returned root itself.
        binding = FragmentPageBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        lifecycleObserver?.let(lifecycle::removeObserver)
        super.onDestroy()
        // binding is also cleared in onDestroyView; clearing it again here covers the case where
        // the view was never destroyed separately.
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Uses index plus one to match the page number passed to addVisiblePage in showPage; for
        // example, index 2 removes page 3.
        sharedViewModel.removeVisiblePage(pageNumber = argumentPageIndex + 1)
        // Runs before binding is cleared because releaseTouch reads the lazy views.
        releaseTouch()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Resetting the flag lets updateChildren start blink animations again on the next resume.
        isScrolling = false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Code 101 matches the requestPermissions call in collectViewerActions. Only the presence
        // of results is checked; the grant values themselves are not read, so the overlay is
        // loaded and onPermissionDenied is called for either outcome.
        if (requestCode == 101 && grantResults.isNotEmpty()) {
            loadOverlayImage(isEmptyView = false)
            pageViewModel.onPermissionDenied()
        }
    }

    override fun onResume() {
        super.onResume()
        // Gives pin markers a chance to blink each time the page becomes resumed, subject to
        // pageViewModel.shouldStartBlink.
        updateChildren()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Page loading starts first; the state collectors subscribe next, and setupTouchListeners
        // records the current scale at this point as the base scale for later comparisons.
        collectPage(pageIndex = argumentPageIndex)
        collectFavoriteState()
        collectViewerActions()
        collectScreenState()
        setupTouchListeners()
    }

    /**
     * ViewActionListener impl
     */
    override fun onOverlayTapped(overlay: IOverlay?) {
        // The overlay argument is ignored; tapping an overlay and tapping the page send the same
        // notification.
        viewerViewModel.notifyViewTapped()
    }

    /**
     * ViewActionListener impl
     */
    override fun onViewTapped() {
        viewerViewModel.notifyViewTapped()
    }

    /**
     * Flow collection
     */
    private fun collectPage(pageIndex: Int) {
        lifecycleScope.launch {
            // A null page means showPage is never called, so no image, markers or visible-page
            // registration happen. This coroutine uses the fragment scope, not the view scope.
            viewerViewModel.loadPage(pageIndex = pageIndex)?.let(this@PublicationPageFragment::showPage)
        }
    }

    private fun collectEnrichments(enrichments: List<Enrichment>) {
        val mainDispatcher = CoroutineDispatchers.main()
        // Collection runs on the main dispatcher and is tied to the view lifecycle: it stops when
        // the view drops below STARTED and starts again on restart. Each emission adds product
        // markers into containerView.
        viewLifecycleOwner.lifecycleScope.launch(mainDispatcher) {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                pageViewModel.enrichmentsFlow(enrichments = enrichments)
                    .collect { enrichments ->
                        flyerViewTouch.addProductMarkers(
                            containerView = containerView,
                            enrichments = enrichments
                        )
                    }
            }
        }
    }

    private fun collectEnrichmentsByPage(enrichments: List<Enrichment>, pageIndex: Int) {
        // Each emitted enrichment goes through applyZoomOnProduct, which zooms only on an area
        // enrichment whose needs-zoom flag is still set.
        lifecycleScope.launch {
            pageViewModel.enrichmentsByPage(
                pageIndex = pageIndex,
                enrichments = enrichments
            ).collect { applyZoomOnProduct(it) }
        }
    }

    /**
     * Collect Overlay to be shown on pageIndex
     */
    private fun collectPageIndex(pageIndex: Int) {
        // Each overlay emitted for this page number is passed directly to setZoomOnProduct.
        lifecycleScope.launch {
            pageViewModel.overlayFlow(pageIndex = pageIndex)
                .collect { flyerViewTouch.setZoomOnProduct(it) }
        }
    }

    private fun collectViewerActions() {
        lifecycleScope.launch {
            viewerViewModel.actionsFlow().collect { action ->
                when (action) {
                    // Acts only when canShowPage holds. With storage permission, a darkened
                    // screenshot is sent as the overlay; without it, READ_EXTERNAL_STORAGE is
                    // requested with code 101 and the outcome arrives in
                    // onRequestPermissionsResult.
                    ViewerAction.Empty -> {
                        if (canShowPage()) {
                            if (hasStoragePermission(context = context, preferenceStore = preferences)) {
                                loadOverlayImage(isEmptyView = false)
                            } else {
                                requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 101)
                            }
                        }
                    }

                    // Going fullscreen undoes any zoom and then sends isFullscreen = true to the
                    // shared model.
                    ViewerAction.Fullscreen -> {
                        flyerViewTouch.resetZoom()
                        enableOverlayFlag()
                    }
                }
            }
        }
    }

    private fun collectFavoriteState() {
        lifecycleScope.launch {
            pageViewModel.favoriteStateFlow().collect {
                when (it) {
                    is StorageState.Completed -> {
                        // The shared model is notified before the shopping list activity is
                        // started with the saved item data.
                        sharedViewModel.notifyShoppingListRequested()
                        openShoppingList(state = it)
                    }

                    is StorageState.Error -> {
                        val error = it.error
                        // The toast appears only while the fragment has a context; otherwise the
                        // error is dropped.
                        context?.let { notNullContext ->
                            ToastUtils.showMessage(
                                context = notNullContext,
                                message = notNullContext.getString(R.string.item_favorite_save_error)
                            )
                        }
                    }
                }
            }
        }
    }

    private fun collectScreenState() {
        lifecycleScope.launch {
            pageViewModel.screenStateFlow().collect {
                when (it) {
                    // An empty image state is forwarded as an info request; Success hides the
                    // spinner and sets the bitmap while keeping the current zoom.
                    PageImageState.Empty -> {
                        sharedViewModel.notifyInfoRequested()
                    }

                    is PageImageState.Success -> {
                        loadingView.isVisible = false
                        flyerViewTouch.setBitmapWithZoom(resource = it.resource)
                    }
                }
            }
        }
    }

    /**
     * Load overlay image
     *
     * @param isEmptyView
     */
    private fun loadOverlayImage(isEmptyView: Boolean) {
        // Both callers pass isEmptyView = false. The page may still be null, and the bitmap is a
        // fresh screenshot of the touch view taken at call time.
        pageViewModel.loadOverlay(
            page = publicationPage,
            isEmptyView = isEmptyView,
            imageShape = flyerViewTouch.getCurrentImageShape(),
            viewBitmap = captureBitmap()
        )
    }

    /**
     * Load zoom resolution bitmap
     *
     * @param url
     */
    private fun loadZoomImage(url: String) {
        // Loads the high-resolution bitmap. onLoadCleared is left empty, so nothing is restored
        // when Glide clears the target.
        glideRequestManager
            .asBitmap()
            .load(url)
            .into(
                object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        flyerViewTouch.let {
                            // The bitmap is applied only while the view is visible. Recording the
                            // zoom URL afterwards makes getImageURL equal the high-resolution URL,
                            // so handleScale does not request it again.
                            if (it.isShown) {
                                it.setImageBitmapWithAdditionalMargin(bitmap = resource)
                                publicationPage?.getResourceUrlZoom()?.let { zoomUrl ->
                                    it.setImageUrl(zoomUrl)
                                }
                            }
                        }
                    }
                }
            )
    }

    private fun refreshZoom() {
        // Zoom level updates go to the shared model only while the fragment is resumed.
        if (!isResumed) {
            return
        }
        sharedViewModel.notifyAddProductToList(zoomLevel = getZoomLevel())
    }

    /**
     * Worked example with initialScale 1.0: scale 0.9 resets zoom and turns fullscreen on; 1.5
     * turns fullscreen off and switches back to the standard URL if another one is current; 2.5
     * loads the high-resolution image if it is not already current. GIF pages skip both URL
     * switches.
     */
    private fun handleScale(scale: Float, initialScale: Float) {
        flyerViewTouch.let {
            if (scale <= initialScale) {
                it.resetZoom()
                enableOverlayFlag()
                return
            }

            disableOverlayFlag()

            val flyerPage = publicationPage
            if (flyerPage == null || flyerPage.hasGifResource()) {
                return
            }

            val highResolutionImageUrl = flyerPage.getResourceUrlZoom()
            val standardResolutionImageUrl = flyerPage.getStandardUrl()

            when {
                scale > (initialScale * 2) &&
                        highResolutionImageUrl != null &&
                        it.getImageURL() != highResolutionImageUrl -> {
                    loadZoomImage(url = highResolutionImageUrl)
                }

                scale <= (initialScale * 2) &&
                        standardResolutionImageUrl != null &&
                        it.getImageURL() != standardResolutionImageUrl -> {
                    it.setImageUrl(standardResolutionImageUrl)
                }
            }
        }
    }

    /**
     * Reset [FlyerViewTouch] configuration before release [PublicationPageFragment]
     */
    private fun releaseTouch() {
        // The view is released first, then pin views are cleared from childrenContainer and
        // product markers from containerView, the same two containers showPage filled.
        flyerViewTouch.let {
            it.release()
            it.clearPinViews(containerView = childrenContainer)
            it.clearProductMarkers(containerView = containerView)
        }
    }

    /**
     * [FlyerViewTouch] init settings
     */
    private fun setupTouchListeners() {
        // The display type is set before the scale is read, so viewBounds holds the fit-to-screen
        // scale that every later gesture is compared against.
        flyerViewTouch.setDisplayType(DisplayType.FIT_TO_SCREEN)

        val viewBounds = flyerViewTouch.scale
        flyerViewTouch.setOnScaleChangeListener {
            // Each scale change first reports the zoom level, then decides between the fullscreen
            // and high-resolution paths.
            refreshZoom()
            handleScale(scale = it, initialScale = viewBounds)
        }

        // These listeners may be null when the parent fragment does not implement the matching
        // interface.
        flyerViewTouch.setOnOverlayActionListener(overlayListener)
        flyerViewTouch.setViewerBoundsListener(viewBoundsListener)
        flyerViewTouch.setOnViewActionListener(this)
    }

    private fun startBlinkAnimations(count: Int) {
        // Only the first count children are checked; among them, only PinMarkerView children whose
        // shouldBlink returns true are animated.
        isScrolling = true
        for (i in 0 until count) {
            (childrenContainer.getChildAt(i) as? PinMarkerView)?.also { child ->
                if (child.shouldBlink()) {
                    child.startAnimation(
                        AnimationUtils.loadAnimation(
                            child.context,
                            R.anim.blink_animation
                        )
                    )
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showPage(page: PublicationPage) {
        // Stored before the URL check; a page without a standard URL returns here, with no image,
        // markers or visible-page registration.
        publicationPage = page
        val imageUrl = page.getStandardUrl() ?: return
        flyerViewTouch.let {
            // The zoomable area is set before the image URL and load are started.
            setZoomableAreaFromArguments(page.getEnrichments(), page.getPageNumber(), it)
            it.setImageUrl(imageUrl)
            // GIF pages load through Glide's GIF path straight into the touch view; other pages go
            // through a bitmap handed to pageViewModel.
            if (page.hasGifResource()) {
                loadGifImage(imageUrl, it)
            } else {
                loadStandardImage(imageUrl)
            }
            // collect current shown page
            collectPageIndex(pageIndex = page.getPageNumber())

            val enrichments = page.getEnrichments()
            // Pins and markers are added only for a non-empty list, but updateChildren runs for
            // any non-null list.
            if (enrichments != null) {
                if (enrichments.isNotEmpty()) {
                    collectEnrichments(enrichments)
                    collectEnrichmentsByPage(
                        enrichments = enrichments,
                        pageIndex = page.getPageNumber()
                    )
                    it.addPinViews(childrenContainer = childrenContainer, enrichments = enrichments)
                }

                updateChildren()
            }

            // Every touch event sends a favorite request; returning false leaves the event to the
            // view's own touch handling, so zoom and taps still work.
            it.setOnTouchListener { _, _ ->
                sharedViewModel.notifyFavoriteRequested()
                return@setOnTouchListener false
            }

            with(sharedViewModel) {
                // Registers this page as visible and dismisses any pending product or area zoom
                // for the same page number.
                addVisiblePage(pageNumber = page.getPageNumber())
                dismissProductZoom(pageNumber = page.getPageNumber())
                dismissAreaZoom(pageNumber = page.getPageNumber())
            }
        }
    }

    /**
     * Whether fragment can show page
     */
    private fun canShowPage(): Boolean {
        // All four must hold: attached, visible, resumed, and pageViewModel reporting ready.
        return isAdded && isVisible && isResumed && pageViewModel.isReady()
    }

    /**
     * Set the zoomable area of [FlyerViewTouch] from the arguments or from an enrichment that needs zoom
     *
     * @param pageNumber
     * @param touch
     */
    private fun setZoomableAreaFromArguments(
        enrichments: List<Enrichment>?,
        pageNumber: Int,
        touch: FlyerViewTouch
    ) {
        // The argument overlay counts only if the key is present and pageNumber equals
        // argumentPageIndex + 1. API 33 and later use the typed getParcelable; older versions cast
        // the result.
        var zoomableArea: IOverlay? = arguments?.let { args ->
            if (args.containsKey(ZOOMABLE_AREA_KEY) && isIndexOfOverlay(pageNumber = pageNumber)) {
                if (Build.VERSION.SDK_INT >= 33) {
                    args.getParcelable(ZOOMABLE_AREA_KEY, IOverlay::class.java)
                } else {
                    (args.getParcelable(ZOOMABLE_AREA_KEY) as? IOverlay)
                }
            } else {
                null
            }
        }

        // Any area enrichment still needing zoom overrides the argument, and its flag is cleared
        // so the zoom is applied once. With two such enrichments, both flags are cleared and the
        // last one is used.
        if (enrichments != null) {
            for (enrichment in enrichments) {
                if (enrichment.isAreaType() && enrichment.isNeededZoom()) {
                    enrichment.setNeededZoom(false)
                    zoomableArea = enrichment
                }
            }
        }
        // May be null when neither the arguments nor the enrichments supply an area.
        touch.setZoomableArea(overlay = zoomableArea)
    }

    private fun applyZoomOnProduct(enrichment: Enrichment) {
        flyerViewTouch.setZoomOnProduct(
            enrichment = enrichmentToShow(enrichment = enrichment)
        )
    }

    private fun enrichmentToShow(enrichment: Enrichment): Enrichment? {
        // Clearing the flag makes the next emission of the same enrichment return null, so
        // setZoomOnProduct receives null in that case and for non-area enrichments.
        return if (enrichment.isAreaType() && enrichment.isNeededZoom()) {
            enrichment.apply {
                setNeededZoom(false)
            }
        } else {
            null
        }
    }

    /**
     * For example, argumentPageIndex 0 matches pageNumber 1.
     */
    private fun isIndexOfOverlay(pageNumber: Int) = pageNumber == argumentPageIndex + 1

    /**
     * Enable the viewer overlay
     */
    private fun enableOverlayFlag() {
        // Here the overlay flag corresponds to isFullscreen = true in the shared model.
        sharedViewModel.notifyFullscreenChanged(isFullscreen = true)
    }

    /**
     * Disable the viewer overlay while the page is zoomed
     */
    private fun disableOverlayFlag() {
        sharedViewModel.notifyFullscreenChanged(isFullscreen = false)
    }

    /**
     * Take screenshot and generate a bitmap
     */
    private fun captureBitmap(): Bitmap {
        // The black color and 0.5 brightness give the darkened capture passed to
        // pageViewModel.loadOverlay.
        return BitmapUtils.captureView(
            view = flyerViewTouch,
            color = Color.BLACK,
            brightness = 0.5f
        )
    }

    /**
     * View current scale as zoom level
     */
    private fun getZoomLevel(): Int {
        // The current scale is converted by toPercent, using the view's minimum and maximum scale
        // as bounds.
        return flyerViewTouch.getScale().toPercent(
            minimumScale = flyerViewTouch.getMinScale(),
            maximumScale = flyerViewTouch.getMaxScale()
        )
    }

    /**
     * Load not animated image
     *
     * @param imageUrl
     */
    private fun loadStandardImage(imageUrl: String) {
        // The standard bitmap is handed to pageViewModel rather than set on the view; in this
        // fragment, setBitmapWithZoom is called only from the Success branch of
        // collectScreenState.
        glideRequestManager
            .asBitmap()
            .load(imageUrl)
            .into(
                object : CustomTarget<Bitmap>() {
                    override fun onLoadStarted(placeholder: Drawable?) {
                        super.onLoadStarted(placeholder)
                        // Loading and failure are reported as view model states rather than shown
                        // on the view directly.
                        pageViewModel.showLoading()
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        pageViewModel.showPlaceholder()
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        pageViewModel.showImage(bitmap = resource)
                    }
                }
            )
    }

    /**
     * Load gif image resource
     *
     * @param imageUrl
     * @param touch
     */
    private fun loadGifImage(imageUrl: String, touch: FlyerViewTouch) {
        // Called before the request because the RequestListener has no start callback.
        pageViewModel.showLoading()
        glideRequestManager
            .asGif()
            .load(imageUrl)
            .listener(
                object : RequestListener<GifDrawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<GifDrawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide go on with its normal failure handling on the
                        // target.
                        pageViewModel.showPlaceholder()
                        return false
                    }

                    override fun onResourceReady(
                        resource: GifDrawable?,
                        model: Any?,
                        target: Target<GifDrawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // On success, the loading view is hidden and the drawable is set on touch
                        // directly. Returning false in both branches also lets Glide deliver the
                        // result to the touch target.
                        return resource?.let {
                            pageViewModel.showGif()
                            loadingView.isVisible = false
                            touch.setGifDrawable(it)
                            false
                        } ?: kotlin.run {
                            false
                        }
                    }
                }
            ).into(touch)
    }

    private fun updateChildren() {
        // The child count is read once and reused both for the decision and for the animation
        // loop.
        val childrenCount = childrenContainer.childCount
        if (pageViewModel.shouldStartBlink(
                isResumed = isResumed,
                isScrolling = isScrolling,
                count = childrenCount
            )
        ) {
            startBlinkAnimations(count = childrenCount)
        }
    }

    /**
     * Open shopping list
     *
     * @param state
     */
    private fun openShoppingList(state: StorageState.Completed) {
        // Runs only while attached. The fade animations are given to the builder and also to
        // ActivityOptionsCompat for startActivity.
        context?.let {
            val intent = ShoppingListBuilder()
                .withContext(context = it)
                .withSource(source = DvcSourceType.VIEWER)
                .withItemId(itemId = state.itemId)
                .withFlyerId(flyerId = state.flyerId)
                .withHasTag(hasTag = state.hasTag)
                .withFromDeviceScreenshot(isFromDeviceScreenshot = state.isFromDeviceScreenshot)
                .withEnterAnim(android.R.anim.fade_in)
                .withExitAnim(android.R.anim.fade_out)
                .create()
                .hostIntent
            val options = ActivityOptionsCompat.makeCustomAnimation(
                it,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
            startActivity(intent, options.toBundle())
        }
    }

    companion object Factory {

        /**
         * Argument keys are prefixed with the class's canonical name so they are specific to this
         * fragment's bundle.
         */
        private val CLASS_NAME = PublicationPageFragment::class.java.canonicalName
        private val PAGE_INDEX_KEY = "$CLASS_NAME.publicationPageIndex"
        private val ZOOMABLE_AREA_KEY = "$CLASS_NAME.zoomableArea"

        /**
         * The zoomable area is stored only when it is non-null; setZoomableAreaFromArguments then
         * relies on containsKey to tell whether one was given.
         */
        fun newInstance(pageIndex: Int, zoomableArea: IOverlay?): PublicationPageFragment {
            return PublicationPageFragment().apply {
                arguments = Bundle().also { bundle: Bundle ->
                    bundle.putInt(PAGE_INDEX_KEY, pageIndex)
                    zoomableArea?.let {
                        bundle.putParcelable(ZOOMABLE_AREA_KEY, zoomableArea)
                    }
                }
            }
        }
    }
}
