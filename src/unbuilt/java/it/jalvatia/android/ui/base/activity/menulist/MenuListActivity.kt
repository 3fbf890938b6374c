/*
 * Base activity that shows a list of MenuItem rows in a vertical RecyclerView with a drawable
 * separator. In onCreate it inflates the layout, lets the subclass fill content through
 * setUpContent, and only then builds the adapter from items, so a subclass must assign items
 * inside setUpContent for them to be shown. Row clicks travel from the holders through
 * MenuListAdapter back to onMenuItemClick, which does nothing unless a subclass overrides it.
 */
package it.jalvatia.android.ui.base.activity.menulist

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.data.model.MenuItem
import it.jalvatia.android.databinding.MenuListActivityBinding
import it.jalvatia.android.ui.base.activity.BaseActivity
import it.jalvatia.android.ui.base.activity.menulist.adapter.MenuListAdapter
import it.evsaria.android.R

abstract class MenuListActivity : BaseActivity(), MenuListAdapter.MenuItemClickListener {

    /**
     * Lazy, so it is read only after binding has been set in onCreate; touching it earlier throws
     * because binding is lateinit.
     */
    val recyclerView: RecyclerView by lazy { binding.recyclerView }
    protected val adapter: MenuListAdapter? get() = _adapter
    private var _adapter: MenuListAdapter? = null
    private var itemDecoration: DividerItemDecoration? = null
    /**
     * Handed to the adapter once in onCreate; assigning a new list afterwards is not seen by the
     * adapter, which keeps the earlier reference.
     */
    protected var items: List<MenuItem> = ArrayList()
    private lateinit var binding: MenuListActivityBinding

    protected abstract fun setUpContent(context: Activity)
    override fun onMenuItemClick(item: MenuItem) { /* NOP */ }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MenuListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.s(true)
        setUpContent(this)
        val linearLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = linearLayoutManager
        val currentItemDecoration = itemDecoration
        if (currentItemDecoration != null) {
            recyclerView.h1(currentItemDecoration)
        }
        itemDecoration =
            DividerItemDecoration(this, linearLayoutManager.l2()).apply {
                // The block that configures the divider runs only when the separator drawable
                // resolves; if it is null, the decoration is still stored but keeps its default
                // drawable.
                AppCompatResources.getDrawable(binding.root.context, R.drawable.list_separator)?.let {
                    setDrawable(it)
                    recyclerView.h(this)
                }
            }
        // Built after setUpContent so it receives the items the subclass prepared; the activity
        // registers itself as the click listener.
        _adapter =
            MenuListAdapter(
                this,
                items
            ).apply {
                recyclerView.adapter = this
                setListener(this@MenuListActivity)
            }
    }
}
