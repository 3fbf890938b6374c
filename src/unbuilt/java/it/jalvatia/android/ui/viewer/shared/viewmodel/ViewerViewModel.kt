/*
 * Acts as a saved-state ViewModel factory that builds SharedFlyerViewModel around a
 * ViewerDataLoader. When the shared helper already holds viewer base data, the loader is built
 * from it with countGib set to true, and that data is written into the SavedStateHandle as a
 * nested Bundle. Otherwise the loader is rebuilt from that saved Bundle, so a later creation with
 * an empty helper can still get its data back. The finished view model also receives the helper's
 * viewerDataState and the position provider.
 */
package it.jalvatia.android.ui.viewer.shared.viewmodel

import android.os.Bundle

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

import com.melretec.location.position.PositionProvider

import it.jalvatia.android.handler.tagging.TaggingHandler
import it.jalvatia.android.screen.domain.DisplayInfoSource
import it.jalvatia.android.screen.domain.TabletDetector

class ViewerViewModel(
  private val dataSource: SharedViewModelHelper,
  private val positionProvider: PositionProvider,
  private val viewerDataFactory: DisplayInfoSource,
  private val taggingHandler: TaggingHandler,
  private val settings: TabletDetector,
  savedStateHandle: SavedStateRegistryOwner,
  defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(savedStateHandle, defaultArgs) {

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
    // isAssignableFrom passes when the requested class is SharedFlyerViewModel or one of its
    // supertypes, such as ViewModel itself; any other class throws.
    if (modelClass.isAssignableFrom(SharedFlyerViewModel::class.java)) {
      return createUiState(handle) as T
    }
    throw IllegalArgumentException("Unknown ViewModel class")
  }

  private fun createUiState(handle: SavedStateHandle): SharedFlyerViewModel {
    val viewerBaseData = dataSource.viewerBaseData
    // Fresh data from the helper wins over saved state; the saved Bundle is read only when the
    // helper holds none.
    val viewerDataLoader = if (viewerBaseData != null) {
      ViewerDataLoader(
        viewerBaseData = viewerBaseData,
        countGib = true,
        viewerDataFactory = viewerDataFactory,
        settings = settings,
        taggingHandler = taggingHandler
      )
    } else {
      // Returns null when nothing usable was saved, and SharedFlyerViewModel is then built with no
      // loader.
      restoreViewerData(handle)
    }

    // Runs after the loader is chosen; with null data it writes nothing, so any Bundle saved by an
    // earlier creation stays in place.
    publishViewerData(viewerBaseData, handle)

    return SharedFlyerViewModel(
      viewerDataLoader = viewerDataLoader,
      viewerDataState = dataSource.viewerDataState,
      positionProvider = positionProvider
    )
  }

  private fun publishViewerData(viewerBaseData: ViewerBaseData?, handle: SavedStateHandle) {
    viewerBaseData?.let {
      val savedState = Bundle().apply {
        putParcelable(BUNDLE_VIEWER_DATA, viewerBaseData)
        putBoolean(BUNDLE_COUNT_GIB, true)
      }
      handle[BUNDLE_SLOT] = savedState
    }
  }

  private fun restoreViewerData(handle: SavedStateHandle): ViewerDataLoader? {
    val savedState = handle.get<Bundle>(BUNDLE_SLOT)

    // A missing slot or a missing key yields null here rather than throwing.
    val viewerBaseData = savedState?.takeIf {
      it.containsKey(BUNDLE_VIEWER_DATA)
    }?.get(BUNDLE_VIEWER_DATA) as ViewerBaseData?

    val countGib = savedState?.takeIf {
      it.containsKey(BUNDLE_COUNT_GIB)
    }?.get(BUNDLE_COUNT_GIB) as Boolean?

    if (viewerBaseData != null && countGib != null) {
      return ViewerDataLoader(
        viewerBaseData = viewerBaseData,
        countGib = countGib,
        viewerDataFactory = viewerDataFactory,
        settings = settings,
        taggingHandler = taggingHandler
      )
    }

    return null
  }

  companion object {
    /**
     * Outer key in the SavedStateHandle; the other two constants key the entries inside the Bundle
     * stored under it.
     */
    private const val BUNDLE_SLOT = "viewer_data_fetch"
    private const val BUNDLE_VIEWER_DATA = "viewer_base_data"
    private const val BUNDLE_COUNT_GIB = "count_gibs"
  }
}
