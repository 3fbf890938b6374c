/*
 * Shows the flyer menu as a list driven by a fragment-scoped FlyerMenuViewModel, which is built
 * from the activity-scoped SharedFlyerViewModel. When the view is created, the fragment starts
 * collecting menu state, wires up the RecyclerView and then asks the view model to load. A Loaded
 * state fills the adapter and shows the list. An Error state swaps in the empty-state view, whose
 * retry button goes back to the view model. The binding only exists between onCreateView and
 * onDestroyView, and scroll callbacks toggle the footer depending on whether the list has reached
 * its end.
 */
package it.jalvatia.android.ui.viewer.flyermenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.melretec.location.position.PositionProvider
import it.jalvatia.android.databinding.FlyerMenuFragmentBinding
import it.jalvatia.android.handler.tagging.TaggingHandler
import it.jalvatia.android.screen.domain.DisplayInfoSource
import it.jalvatia.android.screen.domain.TabletDetector
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStateView
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStates
import it.jalvatia.android.ui.common.customviews.recyclerview.ObservableRecyclerView
import it.jalvatia.android.ui.common.customviews.scrollview.ScrollViewListener
import it.jalvatia.android.ui.viewer.flyermenu.viewmodel.FlyerMenuState
import it.jalvatia.android.ui.viewer.flyermenu.viewmodel.FlyerMenuViewModel
import it.jalvatia.android.ui.viewer.flyermenu.viewmodel.FlyerMenuViewModelFactory
import it.jalvatia.android.ui.viewer.shared.viewmodel.SharedFlyerViewModel
import it.jalvatia.android.ui.viewer.shared.viewmodel.SharedViewModelHelper
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerViewModel
import it.jalvatia.android.utils.coroutines.CoroutineDispatchers
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.isAtBottom
import it.jalvatia.android.utils.ext.show
import it.jalvatia.android.viewer.contract.model.flyer.FlyerMenuEntry
import it.evsaria.android.R
import javax.inject.Inject
import kotlinx.coroutines.launch

class FlyerMenuFragment : BaseFragment(), ScrollViewListener<ObservableRecyclerView> {

    companion object {

        fun newInstance(): FlyerMenuFragment = FlyerMenuFragment()
    }

    @Inject
    lateinit var displayInfoSource: DisplayInfoSource

    @Inject
    lateinit var taggingHandler: TaggingHandler

    @Inject
    lateinit var tabletDetector: TabletDetector

    @Inject
    lateinit var positionProvider: PositionProvider

    private var binding: FlyerMenuFragmentBinding? = null

    /**
     * The factory lambda only runs when no SharedFlyerViewModel exists yet for the host activity,
     * so the injected fields must already be set before this property is first read.
     */
    private val sharedViewModel: SharedFlyerViewModel by activityViewModels {
        ViewerViewModel(SharedViewModelHelper.instance(), positionProvider,
            displayInfoSource,
            taggingHandler,
            tabletDetector,
            requireActivity())
    }

    /**
     * Reading this property also resolves sharedViewModel, because the factory needs it; the
     * resulting instance lives as long as this fragment.
     */
    private val flyerMenuViewModel: FlyerMenuViewModel by viewModels {
        FlyerMenuViewModelFactory(sharedViewModel)
    }

    /*
        Views
     */
    private val listContainer: ConstraintLayout by lazy {
        binding!!
                .content
                .menuContainer
    }
    private val recyclerView: ObservableRecyclerView by lazy {
        binding!!
                .content
                .recyclerView
    }
    private val emptyStateView: EmptyStateView by lazy {
        binding!!
                .emptyState
    }
    private val footerView: View by lazy {
        binding!!
                .content
                .footer
    }

    private val adapter: FlyerMenuAdapter by lazy {
        // Row clicks are only forwarded to the view model; the fragment does not react to them
        // itself.
        FlyerMenuAdapter { entry ->
            flyerMenuViewModel.onEntryClicked(entry)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root is not attached here, because the fragment manager adds the returned view to
        // the container.
        binding = FlyerMenuFragmentBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the destroyed view hierarchy from being kept alive; any later
        // binding!! access throws.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        flyerMenuViewModel.onScreenResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is launched before the load request, but the coroutine body only runs while
        // the view lifecycle is at least STARTED.
        observeMenuState()
        setupRecyclerView()
        flyerMenuViewModel.loadMenu()
    }

    private fun observeMenuState() {
        viewLifecycleOwner.lifecycleScope.launch(CoroutineDispatchers.mainDispatcher()) {
            // Collection is cancelled when the view drops below STARTED and is restarted when it
            // reaches STARTED again, so the views are not updated while stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                flyerMenuViewModel.menuState().collect {
                    // Only the Loaded and Error states change the UI here.
                    when (it) {
                        is FlyerMenuState.Loaded -> {
                            showMenu(it.entries)
                        }
                        is FlyerMenuState.Error -> {
                            showApiError()
                        }
                    }
                }
            }
        }
    }

    private fun setupRecyclerView() {
        recyclerView.adapter = adapter
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // The custom divider replaces the default one only if the drawable resolves; when it is
        // null, the decoration keeps its default divider.
        AppCompatResources.getDrawable(
            requireContext(),
            R.drawable.flyer_menu_divider
        )?.let { dividerItemDecoration.setDrawable(it) }
        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // Registering the fragment as listener is what makes onScrollChanged run.
        recyclerView.setScrollViewListener(this)
    }

    private fun showApiError() {
        emptyStateView.show()
        listContainer.hide()
        emptyStateView.setEmptyState(EmptyStates.Type.EMPTY_STATE_API_ERROR)
        // Each error replaces the previous retry listener, and a retry is handed to the view
        // model.
        emptyStateView.setOnRetryListener(object : EmptyStateView.OnRetryClickListener {
            override fun onRetry(v: View) {
                flyerMenuViewModel.retry()
            }
        })
        emptyStateView.show()
    }

    private fun showMenu(list: List<FlyerMenuEntry>) {
        // The list is submitted before the visibility switch, so the container shows the new
        // entries.
        adapter.submitList(list)
        emptyStateView.hide()
        listContainer.show()
    }

    override fun onScrollChanged(who: ObservableRecyclerView, l: Int, t: Int, oldl: Int, oldt: Int) {
        // The last attached child is tested, for example index 11 when 12 rows are laid out; with
        // no children the index is -1, getChildAt returns null, and that null is passed to
        // isAtBottom as is.
        if (who.isAtBottom(who.getChildAt(who.childCount - 1))) {
            // GONE both hides the footer and removes the space it takes up.
            footerView.visibility = View.GONE
        } else {
            footerView.visibility = View.VISIBLE
        }
    }
}
