/*
 * Inflates three sibling layouts into one Toolbar (content, search and a default title layout) and
 * switches which one is visible. The searchMode flag links the methods: showDefaultLayout sets it,
 * which makes showContentLayout and showSearchLayout return early until hideDefaultLayout clears
 * it. Views are read lazily from the bindings, and the click listener is attached to the content
 * title and to the search container the first time each is accessed.
 */
package it.jalvatia.android.ui.mainscreen.toolbar

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import it.jalvatia.android.databinding.CustomToolbarTitleBinding
import it.jalvatia.android.databinding.ToolbarContentBinding
import it.jalvatia.android.databinding.ToolbarSearchBinding

class MainToolbar(private val activity: Activity,
                  toolbar: Toolbar,
                  private val clickListener: View.OnClickListener) {

    /**
     * True only between showDefaultLayout and hideDefaultLayout; while it is set, neither the
     * content layout nor the search layout can be shown.
     */
    private var searchMode = false
    private val contentBinding = ToolbarContentBinding.inflate(LayoutInflater.from(activity), toolbar, true)
    private val contentLayout by lazy { contentBinding.contentContainer }
    /**
     * The listener is attached only on first read, and for the content title that first read
     * happens in setContentTitle.
     */
    private val contentTitle by lazy {
        contentBinding
            .contentTitle
            .apply {
                setOnClickListener(clickListener)
            }
    }
    private val searchBinding = ToolbarSearchBinding.inflate(LayoutInflater.from(activity), toolbar, true)
    private val searchLayout by lazy {
        searchBinding
            .searchContainer
            .apply {
                setOnClickListener(clickListener)
            }
    }
    private val defaultBinding = CustomToolbarTitleBinding.inflate(LayoutInflater.from(activity), toolbar, true)
    private val searchTitle by lazy {
        defaultBinding
            .title
    }
    private val defaultLayout by lazy {
        defaultBinding
            .titleContainer
    }

    init {
        setup()
    }

    private fun setup() {
    }

    /**
     * Hides only the default layout and leaves the other two as they are. Clearing searchMode is
     * what lets showContentLayout and showSearchLayout act again.
     */
    fun hideDefaultLayout() {
        defaultLayout.visibility = View.GONE
        searchMode = false
    }

    fun showContentLayout() {
        if (searchMode) return
        searchLayout.visibility = View.GONE
        defaultLayout.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE
    }

    fun setSearchTitle(title: String) {
        searchTitle.text = title
    }

    fun setContentTitle(title: String) {
        contentTitle.text = title

    }

    fun showDefaultLayout() {
        contentLayout.visibility = View.GONE
        defaultLayout.visibility = View.VISIBLE
        searchLayout.visibility = View.GONE
        searchMode = true

    }

    fun showSearchLayout() {
        if (searchMode) return
        contentLayout.visibility = View.GONE
        defaultLayout.visibility = View.GONE
        searchLayout.visibility = View.VISIBLE
    }
}
