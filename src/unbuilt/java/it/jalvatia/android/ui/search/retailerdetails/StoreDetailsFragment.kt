/*
 * Shows one store's details: the retailer header, address, distance, contacts, free-text info,
 * opening hours and a grid of the store's flyers. newInstance packs the store, the source
 * identifier and the map flag into the arguments, and onCreate unpacks them and looks up the
 * retailer. onViewCreated then fills the static views through setupViews. becomeVisibleToUser
 * starts coroutines that fetch more-info, flyers and hours from StoreDetailsViewModel, and also
 * starts collecting bottom-sheet status events. The fields store, retailer, isFromMapActivity,
 * timesExpanded, layoutManager and adapter are shared across these steps. Taps on phone,
 * navigation, flyers and the card plus button report an exit to the view model and to the host's
 * RetailerDetailSessionListener.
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

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.melretec.core.sftracker.ImpressionIdentifier
import com.melretec.sftracker.base.session.UnknownIdf
import com.melretec.sftracker.dvc.session.identifiers.CardPlusLandingIdf
import com.melretec.sftracker.dvc.session.identifiers.CardPlusLaunchIdf
import com.melretec.sftracker.dvc.session.identifiers.NavigateIdf
import com.melretec.sftracker.dvc.session.identifiers.PhoneCallIdf
import com.melretec.sftracker.dvc.session.identifiers.RetailerDetailsIdf
import com.melretec.sftracker.dvc.session.identifiers.StoreIdf
import com.melretec.sftracker.dvc.session.identifiers.ViewerIdf

import it.jalvatia.android.R
import it.jalvatia.android.analytics.appsflyer.AppsFlyerHelper
import it.jalvatia.android.data.model.StoreHour
import it.jalvatia.android.data.model.interfaces.IGenericResource
import it.jalvatia.android.data.remote.DCApiHelper
import it.jalvatia.android.databinding.FragmentStoreDetailsBinding
import it.jalvatia.android.databinding.ItemStoreOpeningHoursBinding
import it.jalvatia.android.retailer.contract.model.MoreInfoCta
import it.jalvatia.android.retailer.contract.model.MoreInfoValue
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.retailer.contract.model.Store
import it.jalvatia.android.retailer.feature.repository.data.RetailersRepository
import it.jalvatia.android.retailer.feature.router.RetailerRouterImpl
import it.jalvatia.android.router.RouterHandler
import it.jalvatia.android.router.RouterHandlerFactory
import it.jalvatia.android.sftracker.SessionEventListener
import it.jalvatia.android.ui.base.fragment.BaseSessionFragment
import it.jalvatia.android.ui.cardplus.utils.CardPlusContractImpl
import it.jalvatia.android.ui.common.adapters.recycler.GridLayoutManagerWrapper
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.ComposedBaseAdapter
import it.jalvatia.android.ui.common.customviews.DCLoadingView
import it.jalvatia.android.ui.common.decorations.CardItemDecoration
import it.jalvatia.android.ui.mainscreen.adapter.GridAdapter
import it.jalvatia.android.ui.mainscreen.adapter.GridSpanSizeLookup
import it.jalvatia.android.ui.mainscreen.adapter.GridUtils
import it.jalvatia.android.ui.search.retailerdetails.bus.BottomSheetBehaviourEventBus
import it.jalvatia.android.ui.search.retailerdetails.bus.BottomSheetStatus
import it.jalvatia.android.ui.search.retailerdetails.viewmodel.StoreDetailsViewModel
import it.jalvatia.android.utils.HandleDistance
import it.jalvatia.android.utils.ViewHelper
import it.jalvatia.android.utils.ext.BundleKtx
import it.jalvatia.android.utils.ext.gone
import it.jalvatia.android.utils.ext.loadRoundImageIfNeeded
import it.jalvatia.android.utils.ext.visible
import it.jalvatia.android.utils.intent.ImplicitIntent
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

import java.util.Calendar

import kotlinx.coroutines.launch

class StoreDetailsFragment : BaseSessionFragment(), ComposedBaseAdapter.ResourceListener {

    /**
     * Created in onCreateView, so the lazy view properties below must not be read before that
     * call.
     */
    private lateinit var binding: FragmentStoreDetailsBinding
    private lateinit var viewModel: StoreDetailsViewModel
    /**
     * Read from the arguments in onCreate. When it is null, most setup and observe methods return
     * early or hide their section.
     */
    private var store: Store? = null
    /**
     * Resolved from store.retailerId in onCreate. When it is null, the retailer header and the
     * card plus button are hidden.
     */
    private var retailer: Retailer? = null
    private var impressionIdentifier: ImpressionIdentifier? = null
    private var isFromMapActivity: Boolean = false
    private var adapter: GridAdapter? = null
    /**
     * True while the hours table lists every day. expandTimes sets it, showCurrentDayHours clears
     * it, and toggleTimes reads it.
     */
    private var timesExpanded = false
    /**
     * The host activity, cast in onAttach. It receives the same exit identifiers that are reported
     * to the view model.
     */
    private var sessionListener: RetailerDetailSessionListener? = null
    /**
     * Assigned in setupFlyersList. Bottom-sheet status events turn its scrolling on and off, and
     * until setupFlyersList runs those calls do nothing through the safe call.
     */
    private var layoutManager: GridLayoutManagerWrapper? = null

    /**
     * Each lazy view captures the view from the binding current at its first access and keeps it
     * for the fragment's lifetime.
     */
    private val timesList: TableLayout by lazy {
        binding.storeInfoLayout.layoutInfoTimes.storeTimesList
    }
    private val flyersList: RecyclerView by lazy { binding.storeFlyersList }
    private val addressView: TextView by lazy { binding.storeAddress }
    private val infoStoreView: LinearLayout by lazy { binding.infoStore }
    private val logoView: ImageView by lazy { binding.retailerLogo }
    private val nameView: TextView by lazy { binding.retailerName }
    private val addressIcon: ImageView by lazy { binding.addressIcon }
    private val loadingView: DCLoadingView by lazy { binding.storeFlyersLoadingView.loading }
    private val scrollView: NestedScrollView by lazy { binding.scrollableView }
    private val allOffersButton: Button by lazy { binding.allRetailerPromoButton }

    private val cardPlusContract by lazy { CardPlusContractImpl() }
    private val distanceHandler by lazy { HandleDistance() }

    private val retailerRouter by lazy { RetailerRouterImpl(requireContext()) }
    private val routerHandler by lazy { RouterHandlerFactory().get(requireContext()) }


    /**
     * Does nothing unless both store and retailer are set. It records the retailer-details exit
     * before asking the router to open the retailer.
     */
    private val openRetailerListener = View.OnClickListener {
        val store = store ?: return@OnClickListener
        val retailer = retailer ?: return@OnClickListener
        viewModel.exitRetailerDetails()
        retailerRouter.openRetailer(store, StoreIdf, destinationId = 0, retailer = retailer)
    }

    /**
     * A distance of zero or less yields an empty string, which setupDistance treats as a reason to
     * hide the distance view.
     */
    private fun distanceText(): String {
        val store = store ?: return ""
        if (store.distance > 0) {
            return ViewHelper.getDistanceString(store.distance)
        }
        return ""
    }

    /**
     * Show fills the title and description and decides the call button from the CTA. Hide removes
     * the whole container. In both cases the scroll view is then reset to the top, because the
     * container's height may have changed.
     */
    private fun showMoreInfo(moreInfoValue: MoreInfoValue) {
        when (moreInfoValue) {
            is MoreInfoValue.Show -> {
                binding.retailerMoreInfoContainer.moreInfoTitle.text = moreInfoValue.title
                binding.retailerMoreInfoContainer.moreInfoDescription.text =
                    moreInfoValue.description
                when (val moreInfoCta = moreInfoValue.cta) {
                    is MoreInfoCta.CanShow -> {
                        with(binding.retailerMoreInfoContainer.moreInfoCta) {
                            setOnClickListener {
                                // The button's own context is used, and the call is skipped when
                                // the button has none.
                                context?.let {
                                    ImplicitIntent.makeCall(it, moreInfoCta.phone)
                                }
                            }
                            visibility = View.VISIBLE
                        }
                    }
                    MoreInfoCta.NotShow -> {
                        binding.retailerMoreInfoContainer.moreInfoCta.visibility = View.GONE
                    }
                }
                binding.retailerMoreInfoContainer.root.visibility = View.VISIBLE
            }
            MoreInfoValue.Hide -> {
                binding.retailerMoreInfoContainer.root.visibility = View.GONE
            }
        }
        scrollView.scrollTo(0, 0)
    }

    /**
     * Each call launches fresh fetches and a fresh bottom-sheet collector. The three fetches are
     * tied to the view lifecycle and do nothing when store is null.
     */
    override fun becomeVisibleToUser() {
        super.becomeVisibleToUser()
        observeMoreInfo()
        observeFlyers()
        observeHours()
        observeBottomSheet()
    }

    private fun observeMoreInfo() {
        val store = store ?: return
        // Runs in the view lifecycle scope, so the coroutine is cancelled when the view is
        // destroyed and showMoreInfo never writes to a destroyed binding.
        viewLifecycleOwner.lifecycleScope.launch {
            val moreInfo = viewModel.fetchMoreInfo(store)
            showMoreInfo(moreInfo)
        }
    }

    private fun observeFlyers() {
        val store = store ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val result = viewModel.fetchStoreFlyers(store)
            // A failed result becomes null, which updateFlyers shows as the empty state.
            updateFlyers(result.getOrNull())
        }
    }

    /**
     * A null or empty list clears the grid and shows the empty view. Otherwise the grid gets the
     * flyers, AppsFlyerHelper reports them and the list is revealed. The shared loading view is
     * hidden in both cases.
     */
    private fun updateFlyers(flyers: List<Flyer>?) {
        if (flyers.isNullOrEmpty()) {
            adapter?.updateItems(emptyList())
            binding.storeFlyerEmptyView.visibility = View.VISIBLE
            loadingView.visibility = View.GONE
        } else {
            adapter?.updateItems(flyers)
            AppsFlyerHelper.sendResourceContentListEvent(flyers)
            flyersList.visibility = View.VISIBLE
            loadingView.visibility = View.GONE
        }
    }

    private fun observeHours() {
        val store = store ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val result = viewModel.fetchStoreHours(store)
            // A failed or missing result is turned into an empty list, so showTimes shows the
            // not-available layout.
            showTimes(result.getOrNull() ?: listOf())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The menu flag is set before super.onCreate runs.
        setHasMenu(false)
        super.onCreate(savedInstanceState)
        // From API 33 (TIRAMISU) the typed getParcelable overload is used. Older versions use the
        // deprecated untyped call with a safe cast, so a value of the wrong type becomes null.
        store = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(KEY_STORE, Store::class.java)
        } else {
            @Suppress("DEPRECATION") arguments?.getParcelable<Parcelable>(KEY_STORE) as? Store
        }
        store?.let {
            retailer = RetailersRepository.get().getRetailerById(it.retailerId)
        }

        // A missing or wrong-typed source falls back to UnknownIdf. newInstance always stores a
        // non-null identifier, so the fallback applies only when the arguments came from
        // elsewhere.
        impressionIdentifier =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getSerializable(KEY_SOURCE, ImpressionIdentifier::class.java)
            } else {
                @Suppress("DEPRECATION") arguments?.getSerializable(KEY_SOURCE) as? ImpressionIdentifier
            } ?: UnknownIdf
        isFromMapActivity = arguments?.getBoolean(KEY_IS_FROM_MAP_ACTIVITY) ?: false
        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance
        // survives configuration changes.
        viewModel = ViewModelProvider(this).get(StoreDetailsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to the container here, because the fragment manager adds it
        // itself.
        binding = FragmentStoreDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Collects on the fragment's lifecycleScope rather than the view's, so the collector runs
     * until the fragment itself is destroyed. Each status is handled on the main thread.
     */
    private fun observeBottomSheet() {
        lifecycleScope.launch {
            BottomSheetBehaviourEventBus.observeBottomSheetChange().collect {
                onBottomSheetStatus(it)
            }
        }
    }

    /**
     * EXPANDED shows the info block and the full address and enables grid scrolling. COLLAPSED
     * hides the info block, cuts the address to one line, scrolls to the top and disables
     * scrolling. DRAGGING only scrolls to the top and disables scrolling. Any other status is
     * ignored.
     */
    private fun onBottomSheetStatus(bottomSheetStatus: BottomSheetStatus) {
        when (bottomSheetStatus) {
            BottomSheetStatus.EXPANDED -> {
                binding.storeInfoLayout.root.visibility = View.VISIBLE
                addressView.maxLines = Integer.MAX_VALUE
                layoutManager?.setScrollEnabled(true)
                // The nested-scrolling change is posted to the view's message queue, so it runs
                // after the work already queued, such as the layout triggered by the visibility
                // change.
                flyersList
                    .post {
                        flyersList.isNestedScrollingEnabled = true
                    }
            }
            BottomSheetStatus.COLLAPSED -> {
                binding.storeInfoLayout.root.visibility = View.GONE
                addressView.maxLines = 1
                scrollView.scrollTo(0, 0)
                layoutManager?.setScrollEnabled(false)
                flyersList
                    .post {
                        flyersList.isNestedScrollingEnabled = false
                    }
            }
            BottomSheetStatus.DRAGGING -> {
                scrollView.scrollTo(0, 0)
                layoutManager?.setScrollEnabled(false)
                flyersList
                    .post {
                        flyersList.isNestedScrollingEnabled = false
                    }
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * setupFlyersList must run here, before becomeVisibleToUser delivers flyers, because
     * updateFlyers relies on the adapter it creates. setupName may already have configured the
     * card plus button, and the later call reaches the same result from the same fields.
     */
    private fun setupViews() {
        setupName()
        setupAddress()
        setupDistance()
        setupContacts()
        setupMoreInfo()
        setupFlyersList()
        setupCardPlusButton()
    }

    private fun setupDistance() {
        val distanceText = distanceText()
        // The distance is shown only when the text is non-empty and the distance handler allows
        // it. For example, a distance of 0 gives an empty string and the view is hidden.
        if (distanceText.isNotEmpty() && distanceHandler.canShowDistance()) {
            binding.storeDistance.text = distanceText
        } else {
            binding.storeDistance.visibility = View.GONE
        }
    }

    /**
     * A null or empty retailer name hides the logo and name and skips setupActionButton. Otherwise
     * the logo endpoint lookup and the image load run in a coroutine on the fragment's
     * lifecycleScope.
     */
    private fun setupName() {
        val name = retailer?.name
        if (name.isNullOrEmpty()) {
            hideRetailerHeader()
        } else {
            lifecycleScope.launch {
                val endpoint = DCApiHelper.getEndpointForRetailerImage(retailer)
                logoView.loadRoundImageIfNeeded(endpoint, Glide.with(this@StoreDetailsFragment))
            }
            nameView.text = name
            nameView.visible()
            setupActionButton()
        }
    }

    private fun hideRetailerHeader() {
        logoView.gone()
        nameView.gone()
    }

    /**
     * When opened from the map the all-offers button is offered. Otherwise the card plus button is
     * set up.
     */
    private fun setupActionButton() {
        if (isFromMapActivity) {
            setupAllOffers()
        } else {
            setupCardPlusButton()
        }
    }

    private fun setupCardPlusButton() {
        val retailer = retailer ?: return
        val isCardplusEnabled = cardPlusContract.isCardPlusEnabled()
        // The button is shown only when card plus is enabled and the fragment was not opened from
        // the map, so on the map flow it is always hidden.
        if (isCardplusEnabled && !isFromMapActivity) {
            binding.cardplusButton.apply {
                text = resources.getString(cardPlusContract.getLabelButton(retailer))
                visible()
                setOnClickListener { view -> onCardPlusClick(view) }
            }
        } else {
            binding.cardplusButton.gone()
        }
    }

    /**
     * Both the info block and the button open the retailer through the same listener. With a null
     * name, neither gets a listener and the button keeps its layout state.
     */
    private fun setupAllOffers() {
        val name = retailer?.name
        if (name != null) {
            infoStoreView.setOnClickListener(openRetailerListener)
            allOffersButton.visible()
            allOffersButton.text =
                getString(R.string.store_all_offers, name)
            allOffersButton.setOnClickListener(openRetailerListener)
        }
    }

    /**
     * The section is hidden only when both numbers are null or empty. Otherwise each row is filled
     * only if its own value is present, and a missing row keeps its layout visibility.
     */
    private fun setupContacts() {
        val phoneNumber = store?.phone
        val faxNumber = store?.fax
        if (phoneNumber.isNullOrEmpty() && faxNumber.isNullOrEmpty()) {
            binding.storeInfoLayout.layoutStoreContacts.root.visibility = View.GONE
        } else {
            binding.storeInfoLayout.layoutStoreContacts.root.visibility = View.VISIBLE
            setupPhone(phoneNumber)
            setupFax(faxNumber)
        }
    }

    private fun setupPhone(phoneNumber: String?) {
        val textPhone = if (phoneNumber.isNullOrEmpty()) {
            ""
        } else {
            phoneNumber
        }
        if (textPhone.isNotEmpty()) {
            with(binding.storeInfoLayout.layoutStoreContacts.storePhoneNumber) {
                visibility = View.VISIBLE
                text = textPhone
                // Tapping the number goes through callStore, which dials store.phone and records
                // the phone-call exit.
                setOnClickListener { view -> callStore(view) }
            }
        }
    }

    private fun setupFax(faxNumber: String?) {
        val textFax = if (faxNumber.isNullOrEmpty()) {
            ""
        } else {
            // The fax line reads as the store_details_fax_head string, then a space, then the
            // number.
            getString(R.string.store_details_fax_head) + " " + faxNumber
        }
        if (textFax.isNotEmpty()) {
            with(binding.storeInfoLayout.layoutStoreContacts.storeFaxNumber) {
                text = textFax
                visibility = View.VISIBLE
            }
        }
    }

    private fun setupMoreInfo() {
        // Trimming makes whitespace-only text count as empty. For example, "   " becomes "" and
        // the section is hidden.
        val moreInfo = store?.moreInfo?.trim()
        if (moreInfo.isNullOrEmpty()) {
            binding.storeInfoLayout.layoutStoreMoreInfo.root.visibility = View.GONE
        } else {
            binding.storeInfoLayout.layoutStoreMoreInfo.storeMoreInfo.text = moreInfo
            binding.storeInfoLayout.layoutStoreMoreInfo.root.visibility = View.VISIBLE
        }
    }

    private fun setupFlyersList() {
        layoutManager =
            GridUtils.createGridLayoutManager(flyersList.context) as GridLayoutManagerWrapper
        // setupGrid assigns this fragment's adapter field, which is read a few lines below.
        setupGrid(layoutManager!!)
        with(flyersList) {
            setHasFixedSize(true)
            // Nested scrolling starts off and is only turned on by an EXPANDED bottom-sheet
            // status.
            isNestedScrollingEnabled = false
            addItemDecoration(
                CardItemDecoration(
                    context, false
                )
            )
            // The this@ qualifier is required because inside with(flyersList) the bare names refer
            // to the RecyclerView's own layoutManager and adapter.
            layoutManager = this@StoreDetailsFragment.layoutManager
            adapter = this@StoreDetailsFragment.adapter
        }
        // The loading view stays visible until updateFlyers or showTimes hides it, whichever runs
        // first.
        loadingView.visibility = View.VISIBLE
    }

    /**
     * The span lookup receives the adapter's getItemViewType, so each item's width in columns can
     * depend on its view type. The adapter's lifecycle observer is registered on the fragment
     * lifecycle.
     */
    private fun setupGrid(layoutManager: GridLayoutManager) {
        val spanCount = GridUtils.calculateGridColumns(resources)
        val gridAdapter = GridUtils.createGridAdapter(
            flyersList, this, Glide.with(this)
        )
        layoutManager.spanSizeLookup = GridSpanSizeLookup(
            spanCount,
            gridAdapter::getItemViewType
        )
        lifecycle.addObserver(gridAdapter.lifecycle)
        adapter = gridAdapter
    }

    private fun showTimes(times: List<StoreHour>) {
        // This shared loading view is also the flyer spinner, so hours arriving first hide it
        // before the flyers are shown.
        loadingView.visibility = View.GONE
        if (times.isNullOrEmpty()) {
            hideTimes()
        } else {
            showTimesSection()
            showCurrentDayHours(times)
            // The listener captures this list. A later call to showTimes replaces it with a
            // listener for the new list.
            binding.storeInfoLayout.layoutInfoTimes.root.setOnClickListener {
                toggleTimes(times)
            }
        }
    }

    private fun hideTimes() {
        binding.storeInfoLayout.layoutInfoTimes.root.visibility = View.GONE
        binding.storeInfoLayout.layoutTimesNotAvailable.root.visibility = View.VISIBLE
    }

    /**
     * The arrow points up while every day is listed and down when only today's row is shown.
     */
    private fun toggleTimes(times: List<StoreHour>) {
        if (!timesExpanded) {
            expandTimes(times)
            binding.storeInfoLayout.layoutInfoTimes.rowTimes.setImageResource(R.drawable.icon_arrow_up_primary_color)
        } else {
            showCurrentDayHours(times)
            binding.storeInfoLayout.layoutInfoTimes.rowTimes.setImageResource(R.drawable.icon_arrow_down_primary_color)
        }
    }

    private fun showTimesSection() {
        binding.storeInfoLayout.layoutTimesNotAvailable.root.visibility = View.GONE
        binding.storeInfoLayout.layoutInfoTimes.root.visibility = View.VISIBLE
    }

    /**
     * The table is rebuilt with only today's row. Entries for other days add nothing, and if no
     * entry matches today the table stays empty and the open or closed label is not updated.
     */
    private fun showCurrentDayHours(times: List<StoreHour>) {
        with(timesList) {
            removeAllViews()
            timesExpanded = false
            times.forEach { storeHour ->
                val context = this.context
                val anim = AnimationUtils.loadAnimation(context, R.anim.anim_show)
                this.setAnimation(anim)
                addCurrentDayRow(storeHour)
            }
        }
    }

    /**
     * Lists every entry in the order given, and today's row is highlighted by addTimeRow.
     */
    private fun expandTimes(times: List<StoreHour>) {
        timesExpanded = true
        timesList.removeAllViews()
        times.forEach { storeHour ->
            addTimeRow(storeHour)
        }
    }

    private fun setupAddress() {
        if (isAddressMissing()) {
            hideAddress()
        } else {
            // For example, address "Via Roma 1" and city "Milano" are shown as "Via Roma 1,
            // Milano".
            val storeAddressString = "${store?.address}, ${store?.city}"
            addressView.text = storeAddressString
            // Tapping the text goes to openRetailerDetails, while tapping the icon starts map
            // navigation.
            addressView.setOnClickListener { store?.let { openRetailerDetails(it) } }
            addressIcon.setOnClickListener { navigate() }
        }
    }

    private fun hideAddress() {
        addressView.visibility = View.GONE
        addressIcon.visibility = View.GONE
    }

    // The address counts as missing only when both address and city are empty
    private fun isAddressMissing(): Boolean {
        // A null store also counts as a missing address.
        val store = store ?: return true
        return store.address.isNullOrEmpty() && store.city.isNullOrEmpty()
    }

    private fun navigate() {
        val store = store ?: return
        val openMaps = ImplicitIntent.navigateTo(context, store.latitude, store.longitude)
        // The navigation exit is recorded only when ImplicitIntent.navigateTo returns true.
        if (openMaps) {
            viewModel.exitNavigate()
            sessionListener?.changeExit(NavigateIdf)
        }
    }

    /**
     * Stores the given store back into the field and records the retailer-details exit inside a
     * coroutine on the fragment's lifecycleScope.
     */
    private fun openRetailerDetails(store: Store) {
        lifecycleScope.launch {
            this@StoreDetailsFragment.store = store
            viewModel.exitRetailerDetails()
        }
    }

    /**
     * storeHour.dow is used both as an index into the store_hour_dow array and as a
     * Calendar.DAY_OF_WEEK value, which runs from 1 for Sunday to 7 for Saturday. For example, on
     * a Tuesday the entry with dow 3 is highlighted. The array therefore needs an entry at every
     * dow index used.
     */
    private fun addTimeRow(storeHour: StoreHour) {
        with(timesList) {
            val dowResId = R.array.store_hour_dow
            val daysOfWeek = this@StoreDetailsFragment.resources.getStringArray(dowResId)
            val binding = ItemStoreOpeningHoursBinding.inflate(
                LayoutInflater.from(this@StoreDetailsFragment.context), this, false
            )
            val anim = AnimationUtils.loadAnimation(context, R.anim.anim_show)
            this.setAnimation(anim)
            binding.storeTimesDay.text = daysOfWeek[storeHour.dow]
            binding.storeTimesHour.text = storeHour.open
            if (storeHour.dow == Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
                // The text appearance is applied before the explicit color, because applying an
                // appearance can replace the text color.
                binding.storeTimesDay.setTextAppearance(R.style.TextAppearance_Subtitle2)
                binding.storeTimesDay.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context, R.color.neutral_dark_t1_a100
                    )
                )
                binding.storeTimesHour.setTextAppearance(R.style.TextAppearance_Subtitle2)
                binding.storeTimesHour.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context, R.color.neutral_dark_t1_a100
                    )
                )
            }
            addView(binding.root)
        }
    }

    /**
     * Adds a row and updates the open or closed label only for the entry whose dow equals today's
     * Calendar.DAY_OF_WEEK.
     */
    private fun addCurrentDayRow(storeHour: StoreHour) {
        with(timesList) {
            val daysOfWeek = this@StoreDetailsFragment.resources.getStringArray((R.array.store_hour_dow))
            if (storeHour.dow == Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
                val binding = ItemStoreOpeningHoursBinding.inflate(
                    LayoutInflater.from(this@StoreDetailsFragment.context), this, false
                )
                binding.storeTimesDay.text = daysOfWeek[storeHour.dow]
                binding.storeTimesDay.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context, R.color.neutral_dark_t1_a100
                    )
                )
                binding.storeTimesHour.text = storeHour.open
                binding.storeTimesHour.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context, R.color.neutral_dark_t1_a100
                    )
                )
                addView(binding.root)
                setOpeningInfo(storeHour)
            }
        }
    }

    private fun setOpeningInfo(storeHour: StoreHour) {
        // The label depends only on what storeHour.isOpen returns.
        val info = if (storeHour.isOpen()) {
            getString(R.string.store_open)
        } else {
            getString(R.string.store_closed)
        }
        binding.storeInfoLayout.layoutInfoTimes.storeOpeningInfo.text = info
    }

    private fun callStore(view: View) {
        // The exits are recorded only when makeCall returns true. The number dialed is
        // store.phone, the same value setupPhone displayed.
        if (ImplicitIntent.makeCall(view.context, store?.phone)) {
            viewModel.exitPhoneCall()
            sessionListener?.changeExit(PhoneCallIdf)
        }
    }

    /**
     * The landing exit is always recorded, and the launch exit is recorded only when card plus is
     * installed. Both are reported before the null checks, so they are recorded even when no
     * intent is launched. A null intent launches nothing.
     */
    private fun onCardPlusClick(view: View) {
        viewModel.exitCardPlusLanding()
        sessionListener?.changeExit(CardPlusLandingIdf)
        if (cardPlusContract.isCardPlusInstalled()) {
            viewModel.exitCardPlusLaunch()
            sessionListener?.changeExit(CardPlusLaunchIdf)
        }
        val retailer = retailer ?: return
        val store = store ?: return
        val cardPlusIntent = cardPlusContract.getCardPlusIntent(retailer, StoreIdf, store)
        cardPlusIntent?.let { ImplicitIntent.launchExternalDeeplink(view.context, it) }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement RetailerDetailSessionListener. Otherwise attaching fails with
        // UnsupportedOperationException.
        sessionListener = context as? RetailerDetailSessionListener
            ?: throw UnsupportedOperationException("The activity must implement RetailerDetailSessionListener")
    }

    /**
     * A null resource is ignored. Otherwise the viewer exit is recorded before routing with
     * destinationId -1.
     */
    override fun onClick(resource: IGenericResource?) {
        if (resource == null) return
        viewModel.exitViewer()
        sessionListener?.changeExit(ViewerIdf)
        routerHandler.openRoute(
            requireContext(), resource, StoreIdf, destinationId = -1
        )
    }

    override fun onLongClick(resource: IGenericResource?) {
        // not used here
    }

    /**
     * The view model serves as the session event listener that the base session fragment asks for.
     */
    override fun getSessionEventsListener(): SessionEventListener = viewModel

    companion object {
        private val TAG = StoreDetailsFragment::class.java.canonicalName
        /**
         * The keys are prefixed with the class's canonical name, which keeps them apart from the
         * other entries that buildBundle puts in the same bundle.
         */
        private val KEY_IS_FROM_MAP_ACTIVITY = TAG + ".isFromMapActivity"
        private val KEY_STORE = TAG + ".store"
        private val KEY_SOURCE = TAG + ".source"

        @JvmStatic
        fun newInstance(
            store: Store, source: ImpressionIdentifier?, isFromMapActivity: Boolean
        ): StoreDetailsFragment {
            val storeDetailsFragment = StoreDetailsFragment()
            // A null source defaults to RetailerDetailsIdf. The same identifier seeds the bundle
            // and is also stored under KEY_SOURCE.
            val identifier = source ?: RetailerDetailsIdf
            val bundle = BundleKtx.buildBundle(identifier)
            bundle.putBoolean(KEY_IS_FROM_MAP_ACTIVITY, isFromMapActivity)
            bundle.putParcelable(KEY_STORE, store)
            bundle.putSerializable(KEY_SOURCE, identifier)
            storeDetailsFragment.arguments = bundle
            return storeDetailsFragment
        }
    }
}
