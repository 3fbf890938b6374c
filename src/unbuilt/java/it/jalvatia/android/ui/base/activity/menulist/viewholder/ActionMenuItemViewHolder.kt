/*
 * Row holder for actionable menu entries: it shows the item's text and optional icon. On click it
 * notifies any given listener and then launches the item's intent when the action is
 * LAUNCH_INTENT. The bound item is kept in actionItem, so the click handler reads whichever item
 * was bound last.
 */
package it.jalvatia.android.ui.base.activity.menulist.viewholder

import android.app.Activity
import android.view.View
import it.jalvatia.android.data.model.ActionMenuItem
import it.jalvatia.android.data.model.MenuItem
import it.jalvatia.android.databinding.ItemInfoBinding
import it.jalvatia.android.utils.intent.IntentLauncher

class ActionMenuItemViewHolder(private val activity: Activity, binding: ItemInfoBinding) :
    MenuItemViewHolder(binding.root) {
    private val iconView by lazy { binding.icon }
    private val textView by lazy { binding.text }
    private var actionItem: ActionMenuItem? = null

    override fun bind(item: MenuItem) {
        // A MenuItem of another type throws ClassCastException here. setClickListener(null)
        // installs the intent-only handler, which the adapter then replaces with one carrying its
        // listener.
        actionItem = (item as ActionMenuItem?)?.also {
            textView.text = it.text
            iconView.setImageResource(it.iconRes)
            // An iconRes of 0 means no icon, so the view is hidden rather than left empty.
            iconView.visibility = if (it.iconRes == 0) View.GONE else View.VISIBLE
            setClickListener(null)
        }
    }

    override fun setClickListener(listener: View.OnClickListener?) {
        // Each call replaces the previous handler; the given listener runs first, then the launch
        // check.
        itemView.setOnClickListener { view ->
            listener?.onClick(view)
            actionItem?.let {
                val intentAction = it.intentAction
                if (it.action == ActionMenuItem.Action.LAUNCH_INTENT.value) {
                    IntentLauncher.startActivityWithAnim(activity, intentAction)
                }
            }
        }
    }
}
