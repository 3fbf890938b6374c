/*
 * Shows a publication's pages as a grid of preview thumbnails and sets the viewer's current page
 * when one is tapped. Once the view exists, the RecyclerView gets its spacing decoration, then a
 * coroutine waits for the first viewer data from the activity-scoped view model and installs a
 * grid layout and a PreviewAdapter. The fragment is the adapter's page source, passing page
 * lookups to the view model, and its click listener. Adapter positions start at 0 and page numbers
 * at 1.
 */
package it.jalvatia.android.ui.viewer.preview.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.melretec.location.position.PositionProvider
import dagger.hilt.android.AndroidEntryPoint
import it.jalvatia.android.data.model.publication.PublicationPage
import it.jalvatia.android.databinding.FragmentFlyerPreviewBinding
import it.jalvatia.android.handler.tagging.TaggingHandler
import it.jalvatia.android.screen.domain.DisplayInfoSource
import it.jalvatia.android.screen.domain.TabletDetector
import it.jalvatia.android.ui.common.decorations.TaggedMarginDecoration
import it.jalvatia.android.ui.viewer.preview.adapter.PreviewAdapter
import it.jalvatia.android.ui.viewer.shared.viewmodel.SharedFlyerViewModel
import it.jalvatia.android.ui.viewer.shared.viewmodel.SharedViewModelHelper
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerViewModel
import it.jalvatia.android.utils.ext.adapterPositionOf
import it.evsaria.android.R
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Hilt injects the fields below when the fragment attaches, before the view model factory that
 * needs them can run.
 */
@AndroidEntryPoint
class FlyerPreviewFragment : Fragment(), PreviewAdapter.PageSource, View.OnClickListener {

    @Inject
    lateinit var screenRepository: DisplayInfoSource
    @Inject
    lateinit var taggingHandler: TaggingHandler
    @Inject
    lateinit var screenHelper: TabletDetector
    @Inject
    lateinit var positionProvider: PositionProvider

    /**
     * Scoped to the host activity, so other fragments of the same activity share this instance.
     * The factory runs only on first access, which happens inside the loading coroutine after
     * injection.
     */
    private val viewModel: SharedFlyerViewModel by activityViewModels { createViewModelFactory() }

    private var binding: FragmentFlyerPreviewBinding? = null
    // Cached so that it is still reachable in onDetach, after the binding has been released
    private val recyclerView: RecyclerView by lazy { binding!!.recyclerView }

    /**
     * Glide requests made through this manager follow the fragment's lifecycle.
     */
    private val requestManager: RequestManager by lazy { Glide.with(this) }

    companion object {

        private const val CURRENT_PAGE_INDEX = "FlyerPreviewFragment.current_page_index"

        /**
         * Stores the index in the fragment arguments under CURRENT_PAGE_INDEX.
         */
        fun newInstance(currentPageIndex: Int) = FlyerPreviewFragment().apply {
            arguments = Bundle().apply {
                putInt(CURRENT_PAGE_INDEX, currentPageIndex)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFlyerPreviewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        loadPublicationPages()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Removes the grid layout manager from the cached RecyclerView before the fragment detaches.
     */
    override fun onDetach() {
        recyclerView.layoutManager = null
        super.onDetach()
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return ViewerViewModel(SharedViewModelHelper.instance(), positionProvider, screenRepository, taggingHandler, screenHelper, requireActivity())
    }

    /**
     * Load list of publication pages
     */
    private fun loadPublicationPages() {
        lifecycleScope.launch {
            runCatching {
                // Suspends until the view model emits its first viewer data. A failed result
                // throws here, and runCatching drops it, so the grid is left without a layout
                // manager or adapter.
                val publication = viewModel.viewerFullData.first().getOrThrow().publication
                // The column count comes from a resource, so it can differ by screen
                // configuration.
                resources.getInteger(R.integer.gridview_viewer_thumb_columns).let {
                    recyclerView.apply {
                        layoutManager = GridLayoutManager(context, it)
                        adapter = PreviewAdapter(publication, this@FlyerPreviewFragment, this@FlyerPreviewFragment, requestManager, this@FlyerPreviewFragment.lifecycleScope)
                    }
                }
            }
        }
    }

    /**
     * Called by the adapter's view holders with 1-based page numbers, so no offset is added here.
     */
    override suspend fun getPublicationPage(index: Int): PublicationPage? {
        return viewModel.loadPage(index)
    }

    /**
     * Setup RecyclerView
     */
    private fun setupRecyclerView() {
        // This is the first access to the lazy recyclerView, so it needs the binding created in
        // onCreateView.
        recyclerView.addItemDecoration(TaggedMarginDecoration(recyclerView.context, R.dimen.grid_item_preview_spacing))
        recyclerView.setHasFixedSize(true)
    }

    override fun onClick(view: View?) {
        view?.let {
            // Views that don't belong to an adapter item give null and are ignored. Position 0
            // becomes page 1.
            recyclerView.adapterPositionOf(it)?.also { position ->
                viewModel.setCurrentPage(position + 1)
            }
        }
    }

}
