package it.jalvatia.android.ui.mainscreen.viewholder.listener

/**
 * A view holder told by its adapter when it is recycled, so it can release what it holds for the
 * previous item.
 */
interface RecyclableViewHolderListener {
    fun onRecycled()
}
