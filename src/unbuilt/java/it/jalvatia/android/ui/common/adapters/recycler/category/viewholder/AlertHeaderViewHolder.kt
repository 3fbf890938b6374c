/*
 * Shows the title of an alert header row in the alert_header_description text view.
 */
package it.jalvatia.android.ui.common.adapters.recycler.category.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.ui.mainscreen.login.preferences.CategoryListItem
import it.evsaria.android.R

class AlertHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val descriptionView: TextView = view.findViewById(R.id.alert_header_description)
    fun bind(item: CategoryListItem) {
        // The cast throws ClassCastException for any item that is not an AlertHeaderItem, so only
        // that item kind may be bound here.
        descriptionView.text = (item as CategoryListItem.AlertHeaderItem).header.title
    }
}
