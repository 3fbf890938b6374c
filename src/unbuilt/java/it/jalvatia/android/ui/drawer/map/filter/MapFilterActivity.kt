/*
 * Lets the user check or uncheck map categories and toggle a promo flag, then returns the edited
 * filter to the caller. The starting filter arrives as a BottomSheetType extra and is handed to
 * the view model, which produces either content or an empty state. Adapter callbacks push every
 * change into the view model. On navigating up, the view model converts its current selection back
 * into a BottomSheetType, which is sent back under the same extra key it arrived with.
 */
package it.jalvatia.android.ui.drawer.map.filter

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.ActivityMapFilterBinding
import it.jalvatia.android.ui.base.activity.BaseActivity
import it.jalvatia.android.ui.common.customviews.DCLoadingView
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStateView
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStates
import it.jalvatia.android.ui.drawer.map.filter.adapter.CategoryFilterAdapter
import it.jalvatia.android.ui.drawer.map.filter.decorator.SearchFilterDividerDecoration
import it.jalvatia.android.ui.search.retailerdetails.BottomSheetType
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Activity responsible for handling category filter selection state
 * and returning the updated filter to the caller.
 *
 * Responsibilities:
 * - Shows the list of category filters loaded by the ViewModel.
 * - Allows selecting/deselecting individual categories and toggling the promo flag.
 * - Shows a retryable error state when the filters cannot be loaded.
 * - Sends the updated filter back via setResult().
 */
class MapFilterActivity : BaseActivity() {

    companion object

    /**
     * Assigned in onCreate; every lazy view delegate below reads it, so none of them may be
     * touched before onCreate runs.
     */
    private lateinit var binding: ActivityMapFilterBinding

    /**
     * Scoped to this activity and kept across configuration changes, so selections made through
     * the adapter survive a rotation.
     */
    private val viewModelDelegate: MapFilterViewModel by viewModels()

    /**
     * Resolved once on first use; it is null when the extra is missing or holds a different type.
     */
    private val bottomSheetDelegate: BottomSheetType? by lazy {
        intent.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33 and newer use the typed overload, while older releases fall back to the
                // untyped call plus a safe cast.
                it.getParcelableExtra(".bottomSheetType", BottomSheetType::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableExtra<Parcelable>(".bottomSheetType") as? BottomSheetType
            }
        }
    }



    private val recyclerViewDelegate: RecyclerView by lazy { binding.filtersList }


    /**
     * Each check or promo toggle goes straight into the view model, which is what
     * buildResultIntent later reads.
     */
    private val adapterDelegate: CategoryFilterAdapter by lazy {
        CategoryFilterAdapter(
            onCategoryChecked = { categoryId, checked ->
                getViewModel().setCategoryChecked(categoryId, checked)
            },
            onPromoToggled = { enabled ->
                getViewModel().setHasPromo(enabled)
            }
        )
    }

    private val emptyStateDelegate: EmptyStateView by lazy { binding.emptyState }

    private val loadingViewDelegate: DCLoadingView by lazy { binding.loadingView }

    // --- Helpers
    private fun getViewModel() = viewModelDelegate

    private fun getBottomSheetType(): BottomSheetType? = bottomSheetDelegate

    private fun getAdapter() = adapterDelegate

    private fun getRecyclerView() = recyclerViewDelegate

    private fun getEmptyStateView() = emptyStateDelegate

    private fun getLoadingView() = loadingViewDelegate

    override fun onNavigateUp(upPressed: Boolean) {
        // The result is set before delegating to the superclass, so it is already in place if that
        // call ends the activity.
        setResult(RESULT_OK, buildResultIntent())
        super.onNavigateUp(upPressed)
    }

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set before initRecycler and loadFilters, since both reach views
        // through binding.
        binding = ActivityMapFilterBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        setupActionBar(addLogo = true)
        initRecycler()
        // Runs after initRecycler, so the adapter is already attached when showResults submits
        // items.
        loadFilters()
    }
    //endregion

    private fun initRecycler() = getRecyclerView().setupRecyclerView()

    private fun loadFilters() {
        showLoading()
        // Tied to the activity lifecycle, so a pending load is cancelled if the activity is
        // destroyed.
        lifecycleScope.launch {
            // The incoming filter may be null here and is passed on unchanged.
            val filterState = getViewModel().loadFilterState(getBottomSheetType())
            withContext(Dispatchers.Main) {
                when (filterState) {
                    is FilterUiState.ShowContent -> showResults(filterState)
                    FilterUiState.Empty -> {
                        getEmptyStateView().setupEmptyState().show()
                    }
                }
            }
        }
    }

    private fun buildResultIntent(): Intent {
        // Reflects every change made through the adapter callbacks since the screen opened.
        val updatedBottomSheetType = getViewModel().toBottomSheetType()
        return Intent().apply {
            // Uses the same key as the incoming extra, so the caller can read the result the same
            // way it wrote the input.
            putExtra(".bottomSheetType", updatedBottomSheetType)
        }
    }

    //region Setup UI


    private fun RecyclerView.setupRecyclerView() {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = getAdapter()
        // Add divider between items
        addItemDecoration(
            SearchFilterDividerDecoration(context)
        )
    }

    private fun EmptyStateView.setupEmptyState() = apply {
        setEmptyState(EmptyStates.EmptyStateType.EMPTY_STATE_API_ERROR)
        setOnRetryListener(object : EmptyStateView.OnRetryClickListener {
            override fun onRetry(view: View?) {
                // Retrying calls showLoading first, which hides this empty state until the new
                // result arrives.
                loadFilters()
            }
        })
    }

    private fun showResults(state: FilterUiState.ShowContent) {
        // Items are submitted before the list is made visible, so no stale content appears.
        getAdapter().submitItems(state.categoryList)
        getLoadingView().hide()
        getEmptyStateView().hide()
        getRecyclerView().show()

    }

    private fun showLoading() {
        getLoadingView().show()
        getRecyclerView().hide()
        getEmptyStateView().hide()
    }

    //endregion
}
