/*
 * Shows one store's details in a sheet-style screen: the retailer's logo and name, address with
 * directions, distance, contacts, website, a retailer message, opening hours and a grid of flyers.
 * onCreate rebuilds the store, its retailer and the tracking origin from the arguments written by
 * the companion factory. Views are wired in onViewCreated, and each onStart launches the view
 * model loads and binds their results onto the binding. Sheet events from RetailerBusEvents toggle
 * grid and nested scrolling, the store details block and the address line count. Clicks go to
 * routers or intents and are reported both to the view model and to the hosting activity's session
 * listener.
 */
package it.jalvatia.android.ui.search.retailerdetails

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.base.session.UnknownSession
import com.melretec.sftracker.dvc.session.identifiers.CardPlusClickIdentifier
import com.melretec.sftracker.dvc.session.identifiers.CardPlusOwnedIdentifier
import com.melretec.sftracker.dvc.session.identifiers.DefaultSourceIdentifier
import com.melretec.sftracker.dvc.session.identifiers.DirectionsClickIdentifier
import com.melretec.sftracker.dvc.session.identifiers.PhoneClickIdentifier
import com.melretec.sftracker.dvc.session.identifiers.ResourceClickIdentifier
import com.melretec.sftracker.dvc.session.identifiers.RetailerDetailsIdentifier
import it.jalvatia.android.data.model.StoreHour
import it.jalvatia.android.data.model.interfaces.IGenericResource
import it.jalvatia.android.databinding.FragmentRetailerDetailsBinding2
import it.jalvatia.android.databinding.ItemStoreHourBinding
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.retailer.contract.model.RetailerInfo
import it.jalvatia.android.retailer.contract.model.RetailerMessage
import it.jalvatia.android.retailer.contract.model.Store
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.retailer.feature.router.RetailerRouterImpl
import it.jalvatia.android.router.GenericResourceRouter
import it.jalvatia.android.router.NavigationRouterFactory
import it.jalvatia.android.screen.domain.TabletDetector
import it.jalvatia.android.sftracker.TrackingSource
import it.jalvatia.android.ui.cardplus.utils.CardPlusConfig
import it.jalvatia.android.ui.common.adapters.recycler.GridLayoutManagerWrapper
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.ComposedAdapter
import it.jalvatia.android.ui.common.customviews.DCLoadingView
import it.jalvatia.android.ui.common.decorations.RoundedCardDecoration
import it.jalvatia.android.ui.mainscreen.adapter.HighlightSpanSizeLookup
import it.jalvatia.android.ui.mainscreen.adapter.MainScreenAdapter
import it.jalvatia.android.ui.mainscreen.adapter.columnCount
import it.jalvatia.android.ui.mainscreen.adapter.createGridLayoutManager
import it.jalvatia.android.ui.mainscreen.adapter.createMainScreenAdapter
import it.jalvatia.android.ui.mainscreen.highlight.SpanSize
import it.jalvatia.android.ui.search.retailerdetails.bus.RetailerBusEvent
import it.jalvatia.android.ui.search.retailerdetails.bus.RetailerBusEvents
import it.jalvatia.android.ui.search.retailerdetails.viewmodel.RetailerDetailsViewModel
import it.jalvatia.android.ui.search.retailerdetails.viewmodel.RetailerDetailsViewModelFactory
import it.jalvatia.android.utils.DistanceFormatter
import it.jalvatia.android.utils.DistanceSettings
import it.jalvatia.android.utils.deviceinfo.domain.DeviceInfo
import it.jalvatia.android.utils.endpoint.domain.EndpointClient
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.show
import it.jalvatia.android.utils.ext.toArgumentsBundle
import it.jalvatia.android.utils.intent.IntentHelper
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.evsaria.android.R
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * This class represents the UI fragment for a retailer's details, containing all the details for
 * a specific retailer addressable via a [Store] instance
 *
 * In order to instantiate this fragment to add it to your activity, you should call the
 * factory [Companion.newInstance]
 *
 * The hosting activity must implement [RetailerDetailSessionListener]
 */
class RetailerDetailsFragment2 : RetailerDetailsBaseFragment(), ComposedAdapter.ComposedItemListener {

    /**
     * Stays null until setupLayoutManager builds it, so setupRecycler must call that method before
     * giving the adapter to the RecyclerView; displayFlyers pushes lists into it.
     */
    private var adapter: MainScreenAdapter? = null

    @Inject
    lateinit var endpointConfig: EndpointClient

    /**
     * Builds the logo URL in setupHeader and is also passed to the grid adapter.
     */
    @Inject
    lateinit var imageUrlBuilder: SegmentImageEndpoint

    @Inject
    lateinit var screenResolver: TabletDetector

    /*
     Indicates whether the whole week of store hours is shown
     */
    private var hoursExpanded: Boolean = false

    @Inject
    lateinit var deviceInfo: DeviceInfo

    // Listener for managing the session (analytics related)
    private var sessionListener: RetailerDetailSessionListener? = null

    /**
     * Kept so dispatchSheetState can switch grid scrolling on and off; it is assigned in
     * setupRecycler and stays null until then, so sheet events that arrive earlier do not change
     * grid scrolling.
     */
    private var gridLayoutManager: GridLayoutManagerWrapper? = null

    /**
     * Decides whether the card plus button is shown and what it says, and builds the intent it
     * opens.
     */
    @Inject
    lateinit var cardPlusUtils: CardPlusConfig

    /**
     * Gates the distance line in setupDistance and is also handed to the grid adapter.
     */
    @Inject
    lateinit var settings: DistanceSettings

    @Inject
    lateinit var routerFactory: NavigationRouterFactory

    /**
     * Handed to the view model factory, so it must be injected before viewModel is first read.
     */
    @Inject
    lateinit var userPosition: PositionProvider

    /**
     * Assigned in onCreateView; every lazy view property below reads it, so none of them may be
     * touched before the view is inflated.
     */
    private lateinit var binding: FragmentRetailerDetailsBinding2

    // Current shown store
    private var store: Store? = null
    // Associated retailer
    private var retailer: Retailer? = null

    /**
     * The session tracker needed by the framework for analytics
     */
    private lateinit var tracker: TrackingOrigin

    /**
     * Flag to know whether the starting activity is `MapActivity`
     */
    private var isFromMapActivity: Boolean = false

    /**
     * Created on first access through a factory that carries the user position; it is also the
     * TrackingSource returned by getSessionSource.
     */
    private val viewModel: RetailerDetailsViewModel by viewModels {
        RetailerDetailsViewModelFactory(userPosition)
    }

    @MainThread
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting context must implement RetailerDetailSessionListener; any other host fails
        // here with UnsupportedOperationException, so later session events need no check of the
        // host type.
        sessionListener = context as? RetailerDetailSessionListener
            ?: throw UnsupportedOperationException("The activity must implement RetailerDetailSessionListener")
    }

    @MainThread
    override fun onCreate(savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        setHasOptionsMenu(false)
        super.onCreate(savedInstanceState)

        // Get the store and retailer from the arguments
        store = arguments?.run {
            // From API 33 the typed getParcelable overload is used; older releases use the
            // deprecated untyped call with a safe cast, so a missing or foreign value yields a
            // null store either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.getParcelable(ARG_STORE, Store::class.java)
            }
            else {
                @Suppress("DEPRECATION")
                this.getParcelable<Parcelable>(ARG_STORE) as? Store
            }
        }
        store?.let {
            // The retailer is looked up in the repository singleton by the store's retailerId;
            // with no store both stay null, and most setup steps and loads then return early.
            retailer = RetailerRepository.getInstance().getRetailer(it.retailerId)
        }

        // Get the source for the analytics
        val argSessionOrigin: TrackingOrigin? = arguments?.run {
            // The same API split applies to the Serializable tracking origin.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(ARG_SOURCE, TrackingOrigin::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(ARG_SOURCE)
            } as? TrackingOrigin
        }

        // Falls back to UnknownSession when the argument is absent or is not a TrackingOrigin.
        tracker = argSessionOrigin ?: UnknownSession

        // A missing flag reads as false, both when arguments is null and through getBoolean's
        // default.
        this.isFromMapActivity = this.arguments?.getBoolean(ARG_IS_FROM_MAP_ACTIVITY) ?: false
    }

    @MainThread
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the binding is kept for the life of the
        // view.
        binding = FragmentRetailerDetailsBinding2.inflate(inflater, container, false)
        return binding.root
    }

    @MainThread
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews reads the store and retailer filled in onCreate, so it relies on onCreate
        // having run first.
        setupViews()
    }

    /*
     Loads the store content and starts listening to the bottom sheet events
     */
    @MainThread
    override fun onStart() {
        super.onStart()
        // These loads run on every start, so returning to the fragment fetches the data again;
        // each returns at once when store is null, which leaves the loading indicator visible.
        loadRetailerInfo()
        loadFlyers()
        loadStoreHours()
        // The bus collector runs in the fragment's lifecycleScope rather than the view's.
        collectBusEvents()
    }

    /**
     * Each view is resolved on first access and then cached by lazy; the first access must come
     * after binding is inflated.
     */
    private val hoursTable: TableLayout? by lazy { binding.storeDetails.hours.hoursTable }
    private val recyclerView: RecyclerView? by lazy { binding.flyersRecycler }
    private val addressView: TextView? by lazy { binding.address }
    private val storeOffersContainer: LinearLayout by lazy { binding.storeOffersContainer }
    private val logoView: ImageView by lazy { binding.header.logo }
    private val nameView: TextView by lazy { binding.retailerName }
    private val directionsButton: ImageView by lazy { binding.directionsButton }
    private val loadingView: DCLoadingView by lazy { binding.loading.loadingView }
    private val scrollView: NestedScrollView by lazy { binding.scrollView }
    private val storeAllOffersButton: Button by lazy { binding.allOffersButton }

    /**
     * Built lazily because requireContext succeeds only while the fragment is attached.
     */
    private val retailerRouter: RetailerRouterImpl by lazy {
        RetailerRouterImpl(requireContext())
    }

    private val resourceRouter: GenericResourceRouter by lazy {
        routerFactory.createRouter(requireContext())
    }

    /**
     * One listener is shared by the offers container and the all offers button, and both open the
     * store offers page.
     */
    private val onStoreClickListener = View.OnClickListener { onStoreClick(it) }

    @MainThread
    override fun onClick(resource: IGenericResource?) {
        // A null resource is ignored; otherwise the click is tracked in the view model, reported
        // to the session listener, and the resource is opened with RetailerDetailsIdentifier as
        // its origin.
        resource?.let { nonNullResource ->
            viewModel.trackResourceClick()
            sessionListener?.onSessionEvent(ResourceClickIdentifier)
            resourceRouter.openResource(
                requireContext(),
                nonNullResource,
                RetailerDetailsIdentifier,
                -1,
                lifecycleScope,
            )
        }
    }

    @MainThread
    override fun onLongClick(resource: IGenericResource?) {
    }

    override fun getSessionSource(): TrackingSource = viewModel

    @MainThread
    private fun setupViews() {
        // Each step reads only store, retailer and injected fields, so the order matters only for
        // the card plus button: setupHeader may configure it through setupRetailerActions, and
        // this method configures it again last.
        this.setupHeader()
        this.setupAddress()
        this.setupDistance()
        this.setupContactInfo()
        this.setupWebsite()
        this.setupRecycler()
        this.setupCardPlusButton()
    }

    @MainThread
    private fun setupHeader() {
        // The logo and name appear only when the retailer has a non-empty description; Glide loads
        // the segment image URL for logoId, showing the placeholder until it arrives, and the
        // retailer actions are wired in the same branch.
        val name = retailer?.description
        if (!name.isNullOrEmpty()) {
            Glide
                .with(this)
                .load(
                    imageUrlBuilder.segmentImageUrl(retailer?.logoId)
                )
                .placeholder(R.drawable.icon_siri_placeholder)
                .into(logoView)
            nameView.text = name
            nameView.show()
            setupRetailerActions()
        } else {
            hideLogoAndName()
        }
    }

    @MainThread
    private fun setupRetailerActions() {
        // When opened from the map screen the all offers button is wired; otherwise the card plus
        // button is configured.
        if (isFromMapActivity) {
            setupAllOffersButton()
        } else {
            setupCardPlusButton()
        }
    }

    @MainThread
    private fun setupAllOffersButton() {
        // Without a description nothing is wired; the description fills the store_all_offers label
        // format.
        val name = retailer?.description ?: return
        storeOffersContainer.setOnClickListener(onStoreClickListener)
        storeAllOffersButton.apply {
            show()
            text = getString(R.string.store_all_offers, name)
            setOnClickListener(onStoreClickListener)
        }
    }

    @MainThread
    private fun setupCardPlusButton() {
        // With no retailer the method returns before touching the button, so the button keeps its
        // layout state.
        val r = retailer ?: return
        // Shown only when the feature is enabled and the screen was not opened from the map;
        // cardPlusUtils picks the label resource for this retailer.
        if (cardPlusUtils.isFeatureEnabled() && !isFromMapActivity) {
            binding.cardPlusButton.apply {
                text = resources.getString(cardPlusUtils.buttonTextRes(r))
                show()
                setOnClickListener { openRetailerFlyers(it) }
            }
        } else {
            binding.cardPlusButton.hide()
        }
    }

    @MainThread
    private fun setupAddress() {
        // If both the address and the city are null or empty, hide the address view altogether
        val s = store
        if (s == null || (s.address.isNullOrEmpty() && s.city.isNullOrEmpty())) {
            hideAddressAndDirections()
            return
        }
        // Joins address and city with a comma, so "Via Roma 1" and "Milano" give "Via Roma 1,
        // Milano".
        val text = "${store?.address}, ${store?.city}"
        addressView?.let {
            it.text = text
            it.setOnClickListener(::onAddressClick)
        }
        // The directions button is wired only on this path, after an address or city was found.
        directionsButton.setOnClickListener { onDirectionsClick() }
    }

    @MainThread
    private fun setupContactInfo() {
        val phone = store?.phone
        val fax = store?.fax
        // The contacts block is shown when at least one of phone or fax is present; showPhone and
        // showFax then reveal only the non-empty entries, and the other entry keeps its layout
        // visibility.
        if (!phone.isNullOrEmpty() || !fax.isNullOrEmpty()) {
            binding.storeDetails.contacts.root.visibility = View.VISIBLE
            showPhone(phone)
            showFax(fax)
        } else {
            binding.storeDetails.contacts.root.visibility = View.GONE
        }
    }

    @MainThread
    private fun setupDistance() {
        val distance = distanceText()
        // Hidden when there is no positive distance or when the distance setting is off; otherwise
        // the formatted text is shown.
        if (distance.isEmpty() || !settings.isDistanceEnabled()) {
            binding.distance.visibility = View.GONE
        } else {
            val text = distance
            binding.distance.text = text
        }
    }

    @MainThread
    private fun distanceText(): String {
        val d = store?.let {
            // Only a distance above zero is formatted; zero, a negative value or a missing store
            // give an empty string, so a distance of 0.0 leads setupDistance to hide the view.
            if (it.distance > 0.0) DistanceFormatter.format(requireContext(), it.distance) else ""
        }
        return d.orEmpty()
    }

    @MainThread
    private fun setupWebsite() {
        // The website is trimmed first, so a value of only spaces counts as empty and hides the
        // block.
        val uri = store?.website?.trim()

        if (!uri.isNullOrEmpty()) {
            binding.storeDetails.website.websiteText.text = uri
            binding.storeDetails.website.root.visibility = View.VISIBLE
        } else {
            binding.storeDetails.website.root.visibility = View.GONE
        }
    }

    @MainThread
    private fun setupRecycler() {
        recyclerView?.let { rv ->
            val manager = rv.context.createGridLayoutManager()
            // The result of createGridLayoutManager is cast to GridLayoutManagerWrapper, which
            // throws if another manager type comes back; the wrapper is kept so sheet events can
            // toggle scrolling.
            gridLayoutManager = manager as GridLayoutManagerWrapper
            // This call assigns the adapter field, so it must come before rv.adapter = adapter.
            setupLayoutManager(manager)
            rv.setHasFixedSize(true)
            // Nested scrolling starts off and is then switched by sheet events.
            rv.isNestedScrollingEnabled = false
            rv.addItemDecoration(RoundedCardDecoration(rv.context))
            rv.layoutManager = manager
            rv.adapter = adapter
        }
        // The loading view stays up until displayFlyers or showStoreHours hides it.
        loadingView.visibility = View.VISIBLE
    }

    @MainThread
    private fun setupLayoutManager(manager: GridLayoutManager) {
        val columns = resources.columnCount()
        val rv = recyclerView ?: return
        val mainScreenAdapter: MainScreenAdapter = rv.createMainScreenAdapter(
            this,
            Glide.with(this),
            endpointConfig,
            imageUrlBuilder,
            deviceInfo,
            settings,
            screenResolver,
            lifecycleScope
        )
        // Each position's span comes from the adapter's spanSizeAt, with columns as the total span
        // count, so the grid follows whatever items the adapter holds.
        manager.spanSizeLookup = HighlightSpanSizeLookup(columns) { position ->
            highlightFor(mainScreenAdapter, position)
        }
        // The adapter's observer follows the fragment's lifecycle, not the view's.
        lifecycle.addObserver(mainScreenAdapter.lifecycleObserver())
        adapter = mainScreenAdapter
    }

    @MainThread
    private fun highlightFor(a: MainScreenAdapter, position: Int): SpanSize {
        return a.spanSizeAt(position)
    }

    @MainThread
    private fun collectBusEvents() {
        lifecycleScope.launch {
            // Every bus event is passed on to dispatchSheetState.
            RetailerBusEvents.events().collect { ev ->
                dispatchSheetState(ev)
            }
        }
    }

    @MainThread
    private fun bindRetailerState(state: RetailerInfo) {
        // Success fills the title and message and shows the action button only for a
        // MessagePresent link, which opens that link's URL; Loading hides the whole message block.
        when (state) {
            is RetailerInfo.Success -> {
                binding.retailerMessage.title.text = state.title
                binding.retailerMessage.message.text = state.message
                when (val link = state.link) {
                    is RetailerMessage.MessagePresent -> {
                        binding.retailerMessage.actionButton.let {
                            it.setOnClickListener { _ ->
                                openRetailerLink(it, link)
                            }
                            it.visibility = View.VISIBLE
                        }
                    }
                    RetailerMessage.NoMessage -> binding.retailerMessage.actionButton.visibility = View.GONE
                }
                binding.retailerMessage.root.visibility = View.VISIBLE
            }

            RetailerInfo.Loading -> {
                binding.retailerMessage.root.visibility = View.GONE
            }
        }
        // In both cases the scroll view returns to the top.
        scrollView.scrollTo(0, 0)
    }

    @MainThread
    private fun openRetailerLink(button: View, link: RetailerMessage) {
        button.context?.let {
            // The cast holds because the only caller passes a MessagePresent link.
            IntentHelper.openUri(it, (link as RetailerMessage.MessagePresent).url)
        }
    }

    @MainThread
    private fun openRetailerFlyers(view: View) {
        // Tracking and session events are sent before the null checks, so they are recorded even
        // when no intent is built.
        viewModel.trackShare()

        sessionListener?.onSessionEvent(CardPlusClickIdentifier)

        // A user who already holds a card adds an extra card plus open event.
        if (cardPlusUtils.hasCard()) {
            viewModel.trackCardPlusOpen()
            sessionListener?.onSessionEvent(CardPlusOwnedIdentifier)
        }

        val r = retailer ?: return
        val s = store ?: return
        val intent = cardPlusUtils.createIntent(
            requireContext(),
            r,
            RetailerDetailsIdentifier,
            s
        )
        // createIntent may return null, and the intent is started only if something can resolve
        // it.
        intent?.let {
            IntentHelper.openIfResolvable(view.context, it)
        }
    }

    @MainThread
    private fun dispatchSheetState(state: RetailerBusEvent) {
        // EXPANDED shows the store details, lets the address wrap and enables scrolling. COLLAPSED
        // hides the details, limits the address to one line, scrolls to the top and disables
        // scrolling. DRAGGING scrolls to the top and disables scrolling, but leaves the details
        // and address lines as they were.
        when (state) {
            RetailerBusEvent.EXPANDED -> {
                binding.storeDetails.root.visibility = View.VISIBLE
                addressView?.maxLines = Int.MAX_VALUE
                gridLayoutManager?.setScrollEnabled(true)
                // The nested scrolling change is posted to the RecyclerView's message queue, so it
                // runs after the work already queued instead of inside the event handler.
                recyclerView?.let { rv -> rv.post { enableNestedScrolling(rv) } }
            }

            RetailerBusEvent.COLLAPSED -> {
                binding.storeDetails.root.visibility = View.GONE
                addressView?.maxLines = 1
                scrollView.scrollTo(0, 0)
                gridLayoutManager?.setScrollEnabled(false)
                recyclerView?.let { rv -> rv.post { disableNestedScrolling(rv) } }
            }

            RetailerBusEvent.DRAGGING -> {
                scrollView.scrollTo(0, 0)
                gridLayoutManager?.setScrollEnabled(false)
                recyclerView?.let { rv -> rv.post { disableNestedScrollingOnDrag(rv) } }
            }
        }
    }

    /**
     * Lets the RecyclerView scroll together with its parent [NestedScrollView]
     *
     * @param toSet the RecyclerView to enable nested scroll
     */
    @MainThread
    private fun enableNestedScrolling(toSet: RecyclerView) {
        toSet.isNestedScrollingEnabled = true
    }

    /**
     * Stops the RecyclerView from scrolling together with its parent [NestedScrollView]
     *
     * @param toSet the RecyclerView to disable nested scroll
     */
    @MainThread
    private fun disableNestedScrolling(toSet: RecyclerView) {
        toSet.isNestedScrollingEnabled = false
    }

    @MainThread
    private fun disableNestedScrollingOnDrag(toSet: RecyclerView) {
        // Has the same effect as disableNestedScrolling and serves as the entry point for the
        // DRAGGING state.
        toSet.isNestedScrollingEnabled = false
    }

    @MainThread
    private fun hideAddressAndDirections() {
        addressView?.visibility = View.GONE
        directionsButton.visibility = View.GONE
    }

    @MainThread
    private fun hideLogoAndName() {
        logoView.hide()
        nameView.hide()
    }

    /**
     * When the hours are ready, fill in the widget with them
     *
     * @param hours List of [StoreHour] of the current store to display
     */
    @MainThread
    private fun showStoreHours(hours: List<StoreHour>) {
        // The loading view is hidden whether or not hours arrived; an empty list, including the
        // failure case from loadStoreHours, shows the no-hours message.
        loadingView.visibility = View.GONE
        if (hours.isEmpty()) {
            this.showNoStoresMessage()
            return
        } else {
            // Non-empty hours start collapsed, showing only today's row, and a tap on the hours
            // block toggles the view.
            showHours()
            showAllHours(hours)
            binding.storeDetails.hours.root.setOnClickListener {
                onHoursClick(hours, it)
            }
        }
    }

    @MainThread
    private fun showHours() {
        binding.storeDetails.noHours.root.visibility = View.GONE
        binding.storeDetails.hours.root.visibility = View.VISIBLE
    }

    @MainThread
    private fun showNoStoresMessage() {
        binding.storeDetails.hours.root.visibility = View.GONE
        binding.storeDetails.noHours.root.visibility = View.VISIBLE
    }

    @MainThread
    private fun onHoursClick(hours: List<StoreHour>, view: View) {
        toggleHours(hours)
    }

    /**
     * Either shows the store hours of the whole week or only the row of the current day
     *
     * @param hours List of [StoreHour] of the current store
     */
    @MainThread
    private fun toggleHours(hours: List<StoreHour>) {
        // hoursExpanded decides the direction: from collapsed it shows the full week with an up
        // arrow, and from expanded it goes back to today's row with a down arrow; expandHours and
        // showAllHours set the flag themselves.
        if (!hoursExpanded) {
            expandHours(hours)
            binding.storeDetails.hours.arrow.setImageResource(R.drawable.icon_arrow_up_primary_color)
        } else {
            showAllHours(hours)
            binding.storeDetails.hours.arrow.setImageResource(R.drawable.icon_arrow_down_primary_color)
        }
    }

    @MainThread
    private fun expandHours(hours: List<StoreHour>) {
        hoursExpanded = true

        // Clear the table of views
        hoursTable?.removeAllViews()

        for (storeHour in hours) {
            addHourRow(storeHour)
        }
    }

    @MainThread
    private fun addHourRow(storeHour: StoreHour) {
        val table = this.hoursTable ?: return
        // dow indexes the store_hour_dow array directly, so the array needs an entry at every dow
        // value the data holds.
        val hoursArray = this.resources.getStringArray(R.array.store_hour_dow)

        val l = LayoutInflater.from(context)
        val hourBinding = ItemStoreHourBinding.inflate(l, table, false)

        // The show animation is set on the table again for each row added.
        table.animation = AnimationUtils.loadAnimation(table.context, R.anim.anim_show)
        hourBinding.day.text = hoursArray[storeHour.dow]
        hourBinding.hours.text = storeHour.open

        // Today's row is highlighted; Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7,
        // so on a Monday the StoreHour with dow 2 gets the Subtitle2 style and the dark color.
        if (storeHour.dow == Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            hourBinding.day.setTextAppearance(R.style.TextAppearance_Subtitle2)
            hourBinding.day.setTextColor(
                ContextCompat.getColor(
                    hourBinding.root.context, R.color.neutral_dark_t1_a100
                )
            )
            hourBinding.hours.setTextAppearance(R.style.TextAppearance_Subtitle2)
            hourBinding.hours.setTextColor(
                ContextCompat.getColor(
                    hourBinding.root.context, R.color.neutral_dark_t1_a100
                )
            )
        }

        table.addView(hourBinding.root)
    }

    @MainThread
    private fun showAllHours(hours: List<StoreHour>) {
        // Despite the name, the rebuilt table keeps only today's row: it is cleared, the flag is
        // reset to collapsed, and each entry is passed to showCurrentDayRow, which adds only the
        // entry matching the current day.
        val table = this.hoursTable ?: return
        table.removeAllViews()
        hoursExpanded = false

        for (storeHour in hours) {
            table.animation = AnimationUtils.loadAnimation(table.context, R.anim.anim_show)
            showCurrentDayRow(storeHour)
        }

    }

    @MainThread
    private fun showCurrentDayRow(storeHour: StoreHour) {
        val table = this.hoursTable ?: return
        val hoursArray = this.resources.getStringArray(R.array.store_hour_dow)

        // Entries for other days are skipped; if none matches today, the table stays empty and the
        // open status is not updated, and if several match, each adds a row and the last one sets
        // the status.
        if (storeHour.dow == Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            val l = LayoutInflater.from(context)
            val hourBinding = ItemStoreHourBinding.inflate(l, table, false)
            hourBinding.day.text = hoursArray[storeHour.dow]
            hourBinding.day.setTextColor(
                ContextCompat.getColor(
                    hourBinding.root.context, R.color.neutral_dark_t1_a100
                )
            )
            hourBinding.hours.text = storeHour.open
            hourBinding.hours.setTextColor(
                ContextCompat.getColor(
                    hourBinding.root.context, R.color.neutral_dark_t1_a100
                )
            )

            table.addView(hourBinding.root)
            setOpenStatus(storeHour)
        }
    }

    @MainThread
    private fun setOpenStatus(storeHour: StoreHour) {
        // The entry's isOpen result picks between the store_open and store_closed texts.
        if (storeHour.isOpen()) {
            binding.storeDetails.hours.openStatus.text = getString(R.string.store_open)
        } else {
            binding.storeDetails.hours.openStatus.text = getString(R.string.store_closed)
        }
    }

    @MainThread
    private fun showPhone(phone: String?) {
        // An empty phone leaves the view untouched; a present one becomes visible and is dialled
        // through onPhoneClick.
        if (!phone.isNullOrEmpty()) {
            val toSet = binding.storeDetails.contacts.phone
            toSet.visibility = View.VISIBLE
            toSet.text = phone
            toSet.setOnClickListener { onPhoneClick(it) }
        }
    }

    @MainThread
    private fun onPhoneClick(view: View) {
        // Uses the store's phone rather than the displayed text, and tracks the call only when
        // openUri reports that it opened something.
        if (IntentHelper.openUri(view.context, store?.phone)) {
            viewModel.trackCall()

            sessionListener?.onSessionEvent(PhoneClickIdentifier)

        }
    }

    @MainThread
    private fun showFax(fax: String?) {
        // The fax line is the store_details_fax_head label, a space, then the number.
        val text = if (!fax.isNullOrEmpty()) "${getString(R.string.store_details_fax_head)} ${fax}" else ""
        if (text.isNotEmpty()) {
            val toSet = binding.storeDetails.contacts.fax
            toSet.text = text
            toSet.visibility = View.VISIBLE
        }
    }

    @MainThread
    private fun loadRetailerInfo() {
        val s = store ?: return
        // Runs in the view's lifecycle scope, so it is cancelled with the view; the Success or
        // Loading result goes to bindRetailerState.
        viewLifecycleOwner.lifecycleScope.launch {
            val info = viewModel.loadRetailer(s)
            bindRetailerState(info)
        }
    }

    @MainThread
    private fun loadFlyers() {
        val s = store ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            // A failed load is shown as an empty flyer list.
            viewModel.loadFlyers(s).fold(
                onSuccess = { displayFlyers(it) },
                onFailure = { displayFlyers(null) },
            )
        }
    }

    @MainThread
    private fun loadStoreHours() {
        val s = store ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            // A failed hours load is shown as a store with no hours.
            viewModel.loadStoreHours(s).fold(
                onSuccess = { showStoreHours(it) },
                onFailure = { showStoreHours(emptyList()) },
            )
        }
    }

    @MainThread
    private fun displayFlyers(flyers: List<Flyer>?) {
        val f = flyers
        // Null and empty both clear the adapter and show the empty placeholder; only a non-empty
        // list is tracked and makes the recycler visible.
        if (f.isNullOrEmpty()) {
            adapter?.submitFlyers(emptyList())
            binding.emptyFlyers.visibility = View.VISIBLE
        } else {
            adapter?.submitFlyers(f)
            viewModel.trackResources(f)
            recyclerView?.visibility = View.VISIBLE
        }
        loadingView.visibility = View.GONE
    }

    // ---- Item callbacks ----
    @MainThread
    private fun onStoreClick(view: View) {
        // Needs both store and retailer; the open is tracked before the offers page is opened with
        // RetailerDetailsIdentifier as origin.
        val s = store ?: return
        val r = retailer ?: return
        viewModel.trackOpen()
        retailerRouter.openStoreOffers(s, RetailerDetailsIdentifier, 0, r)
    }

    /*
     Sends the selected store to the retailer bus
     */
    @MainThread
    private fun onAddressClick(view: View) {
        val s = store ?: return
        // Emitted from the fragment's lifecycleScope, so collectors of RetailerBusEvents receive
        // the selected store.
        lifecycleScope.launch {
            RetailerBusEvents.emitStore(s)
        }
    }

    /*
     Launches an intent to open a map and send the user to the location of the shop
     */
    @MainThread
    private fun onDirectionsClick() {
        val s = store ?: return
        // context may be null here; the view model and session listener are notified only when
        // openDirections reports success for the store's latitude and longitude.
        if (IntentHelper.openDirections(context, s.latitude, s.longitude)) {
            viewModel.trackDirections()
            sessionListener?.onSessionEvent(DirectionsClickIdentifier)
        }
    }

    companion object {
        /**
         * Argument keys are prefixed with the canonical class name, so the store key is
         * "it.jalvatia.android.ui.search.retailerdetails.RetailerDetailsFragment2.store" and
         * cannot clash with other keys in the same bundle.
         */
        private val CLASS_NAME = RetailerDetailsFragment2::class.java.canonicalName
        private val ARG_IS_FROM_MAP_ACTIVITY = "$CLASS_NAME.isFromMapActivity"
        private val ARG_STORE = "$CLASS_NAME.store"
        private val ARG_SOURCE = "$CLASS_NAME.source"

        /**
         * Classic factory method

         * @param store The instance of [Store] related to the geo point to display
         * @param source The tracking origin of the request e.g. where the user is coming from
         * @param isFromMapActivity a flag to know if the caller is the map activity to properly display the UI
         */
        fun newInstance(
            store: Store,
            source: TrackingOrigin?,
            isFromMapActivity: Boolean
        ): RetailerDetailsFragment2 {
            val f = RetailerDetailsFragment2()
            // A null source becomes DefaultSourceIdentifier, so onCreate normally reads that value
            // rather than falling back to UnknownSession.
            val sessionOrigin: TrackingOrigin = source ?: DefaultSourceIdentifier
            // The bundle starts from the origin's own toArgumentsBundle output and then receives
            // the three keys that onCreate reads back.
            val args = sessionOrigin.toArgumentsBundle()
            with(args) {
                putBoolean(ARG_IS_FROM_MAP_ACTIVITY, isFromMapActivity)
                putParcelable(ARG_STORE, store)
                putSerializable(ARG_SOURCE, sessionOrigin)
            }
            f.arguments = args

            return f
        }
    }
}
