package it.jalvatia.android.ui.mainscreen.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**[inflateView] creates a view for the provided layout resource.
 * @param [layout] layout resource to be inflated.
 * @param [container] parent view to be set as this view's containter.
 */
fun inflateView(layout: Int, container: ViewGroup): View = LayoutInflater.from(container.context)
    .inflate(layout, container, false)

/**[getNextPosition] see [getItemViewTypeAt]
 * @param [adapter] the recycle adapter
 * @param [position] the actual item position
 * @return the view type at the actual position plus one*/
internal fun getNextPosition(adapter: RecyclerView.Adapter<*>?, position: Int) =
    getItemViewTypeAt(adapter, position + 1)

/**[getPreviousPosition] see [getItemViewTypeAt]
 * @param [adapter] the recycle adapter
 * @param [position] the actual item position
 * @return the view type at the actual position minus one*/
internal fun getPreviousPosition(adapter: RecyclerView.Adapter<*>?, position: Int) =
    getItemViewTypeAt(adapter, position - 1)

/**[getItemViewTypeAt] retrieves the viewType at the given position for the given adapter.
 * If the position does not match any item in the adapter or the adapter is not set, the returning
 * value will be set to -1.
 * @param [adapter] the recycle adapter
 * @param [position] the actual item position
 * @return the view type at the actual position*/
private fun getItemViewTypeAt(adapter: RecyclerView.Adapter<*>?, position: Int): Int =
    adapter?.let {
        // Out-of-range positions, such as -1 at the first item or itemCount at the last, return -1
        // instead of throwing. A null adapter also returns -1, so -1 should not be used as a real
        // view type.
        if (position >= 0 && position < it.itemCount)
            it.getItemViewType(position)
        else
            -1
    } ?: -1
