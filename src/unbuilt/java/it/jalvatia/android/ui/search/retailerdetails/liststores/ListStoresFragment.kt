/*
 * Displays a list of stores passed in through the fragment arguments, switching between a loading
 * indicator, the list and a no-stores message. newInstance packs the stores and an optional
 * retailer name into a Bundle. The stores are read back lazily and handed through
 * StoresViewModelFactory into StoresViewModel, whose state flow drives renderState. onViewCreated
 * sets up the recycler, starts collecting state and RetailerBusEvents, then calls loadStores; bus
 * events switch nested scrolling on and off. Tapping a store publishes it back onto the same bus.
 */
package it.jalvatia.android.ui.search.retailerdetails.liststores

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import it.jalvatia.android.databinding.FragmentListStoresBinding
import it.jalvatia.android.retailer.contract.model.Store
import it.jalvatia.android.ui.search.retailerdetails.bus.RetailerBusEvent
import it.jalvatia.android.ui.search.retailerdetails.bus.RetailerBusEvents
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.evsaria.android.R
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ListStoresFragment : BaseRetailerDetailsFragment(){

    /**
     * Holds the view binding only between onCreateView and onDestroyView; the binding getter below
     * uses !! on it, so any access outside that window throws.
     */
    private var _binding: FragmentListStoresBinding? = null

    private val retailerName by lazy {
        arguments?.getString(ARG_RETAILER_NAME)
    }

    /**
     * On API 33 and above the typed getParcelableArrayList overload is used, and older versions
     * fall back to the untyped one. The result is copied to a read-only List. It is null when
     * there are no arguments or no entry, and StoresViewModel treats null the same as an empty
     * list.
     */
    private val storesArgument by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableArrayList(ARG_STORES, Store::class.java)
            } else {
                it.getParcelableArrayList<Store>(ARG_STORES)
            }?.toList()
        }
    }

    /**
     * The factory receives the stores only when the view model is first created; later lookups
     * from the same owner reuse that instance.
     */
    private val viewModel: StoresViewModel by viewModels {
        StoresViewModelFactory(storesArgument)
    }


    /**
     * Built on first access, which happens in onViewCreated, so the lateinit preferences and
     * endpointConfig fields must already be injected by then.
     */
    private val adapter: StoreListAdapter by lazy {
        StoreListAdapter(
            { sendStoreSelected(it) },
            Glide.with(this@ListStoresFragment),
            preferences,
            endpointConfig
        )
    }

    @Inject
    lateinit var endpointConfig: SegmentImageEndpoint

    @Inject
    lateinit var preferences: PermissionDeniedChecker

    /**
     * Nested scrolling of the list is enabled only for EXPANDED; COLLAPSED and DRAGGING turn it
     * off, so the list does not take part in nested scrolling with its parent.
     */
    private fun handleSheetState(event: RetailerBusEvent) {
        when(event) {
            RetailerBusEvent.COLLAPSED -> {
                binding.storesRecycler.isNestedScrollingEnabled = false
            }

            RetailerBusEvent.DRAGGING -> {
                binding.storesRecycler.isNestedScrollingEnabled = false
            }

            RetailerBusEvent.EXPANDED -> {
                binding.storesRecycler.isNestedScrollingEnabled = true
            }
        }
    }

    /**
     * Each branch shows exactly one of the loading indicator, the recycler or the no-stores text
     * and hides the other two.
     */
    private fun renderState(state: StoresUiState, stores: List<Store>?, adapter: StoreListAdapter) {
        when (state) {
            StoresUiState.LOADING -> {
                with(binding) {
                    loadingLayout.loadingIndicator.visibility = View.VISIBLE
                    noStoresText.visibility = View.GONE
                    storesRecycler.visibility = View.GONE
                }
            }

            StoresUiState.SHOW_STORES -> {
                // With a null list, SHOW_STORES leaves every view as it was. The view model emits
                // SHOW_STORES only for a non-empty list, so a list is normally present here.
                stores?.let {
                    adapter.setStores(it)
                    with(binding) {
                        loadingLayout.loadingIndicator.visibility = View.GONE
                        noStoresText.visibility = View.GONE
                        storesRecycler.visibility = View.VISIBLE
                    }

                }
            }

            StoresUiState.NO_STORES -> {
                with(binding) {
                    loadingLayout.loadingIndicator.visibility = View.GONE
                    storesRecycler.visibility = View.GONE
                    noStoresText.visibility = View.VISIBLE
                    // A missing retailer name is formatted into the message as an empty string.
                    noStoresText.text = getString(R.string.retailer_detail_no_stores, retailerName ?: "")
                }
            }
        }
    }

    /**
     * The tapped store goes out on the same bus that delivers sheet events, launched in
     * lifecycleScope so it is cancelled along with the fragment.
     */
    private fun sendStoreSelected(store: Store) {
        lifecycleScope.launch {
            RetailerBusEvents.publish(store)
        }
    }

    private fun setupRecycler(recyclerView: RecyclerView, storeAdapter: StoreListAdapter) {
        with(recyclerView) {
            // Tells RecyclerView that changes to adapter content do not change the recycler's own
            // size, which lets it skip a full relayout.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = storeAdapter
            addItemDecoration(ListStoresDividerDecoration(context = context))
        }
    }

    /**
     * Collection keeps running until lifecycleScope is cancelled when the fragment is destroyed.
     */
    private fun observeBusEvents() {
        lifecycleScope.launch {
            RetailerBusEvents.events().collect(BusEventCollector())
        }
    }

    /**
     * StateFlow hands a new collector its current value first, so the first state rendered is
     * LOADING unless loadStores has already finished.
     */
    private fun observeStates(storeAdapter: StoreListAdapter) {
        lifecycleScope.launch {
            viewModel.state.collect(StoresStateCollector(storeAdapter))
        }
    }

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentListStoresBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler(binding.storesRecycler, adapter)
        observeStates(adapter)
        observeBusEvents()
        // Called after the collectors start. Because the stores are already fixed, the state goes
        // from LOADING straight to SHOW_STORES or NO_STORES.
        viewModel.loadStores()
    }

    private inner class BusEventCollector: FlowCollector<RetailerBusEvent> {
        override suspend fun emit(value: RetailerBusEvent) {
            handleSheetState(value)
        }
    }

    /**
     * Pairs each state with the view model's fixed stores list, since the state values carry no
     * list of their own.
     */
    private inner class StoresStateCollector(private val listAdapter: StoreListAdapter): FlowCollector<StoresUiState> {
        override suspend fun emit(value: StoresUiState) {
            renderState(value, viewModel.stores, listAdapter)
        }
    }

    companion object {
        private const val ARG_STORES = "ListStoresFragment.listStores"
        private const val ARG_RETAILER_NAME = "ListStoresFragment.retailerName"

        fun newInstance(retailerName: String?, stores: List<Store>): ListStoresFragment =
            ListStoresFragment().apply {
                arguments = Bundle().apply {
                    // The stores are copied into an ArrayList because putParcelableArrayList
                    // accepts only that type. A null retailer name leaves its key out, so
                    // retailerName later reads null.
                    putParcelableArrayList(ARG_STORES, ArrayList(stores))
                    retailerName?.let {
                        putString(ARG_RETAILER_NAME, it)
                    }
                }
            }
    }
}
