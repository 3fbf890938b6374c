/*
 * Supplies place suggestions to a dropdown list view, showing at most maxCount rows.
 * updateSuggestions stores the new list and then runs the filter with the query; the filter hands
 * the list back unchanged for a non-empty query, and publishing it chooses between a data-changed
 * and an invalidated notification. Row views are inflated once and reuse a view holder kept in the
 * view tag. Registering a click listener does nothing here.
 */
package it.jalvatia.android.ui.common.customviews.edittext.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import it.jalvatia.android.data.model.places.PlacesAutocomplete
import it.evsaria.android.R

class PlacesAutocompleteDropdownAdapter(
        context: Context,
        val maxCount: Int
) : ArrayAdapter<PlacesAutocomplete>(context, R.layout.item_autocomplete_dropdown), Filterable,
        PlacesAutoCompleteAdapter {

    private var items: List<PlacesAutocomplete> = emptyList()

    override fun getItem(position: Int): PlacesAutocomplete? {
        // Positions past the end give null instead of throwing.
        return if (position >= items.size) null else items[position]
    }

    /**
     * The lock is the adapter instance and only this method takes it; the filter's own work is not
     * covered.
     */
    @Synchronized
    override fun updateSuggestions(suggestions: List<PlacesAutocomplete>?, query: String?) {
        // Null suggestions clear the list and invalidate at once, without running the filter.
        if (suggestions == null) {
            items = emptyList()
            notifyDataSetInvalidated()
            return
        }

        items = suggestions
        // Filter.filter runs asynchronously; items is already replaced, so the result only decides
        // which notification is sent.
        filter.filter(query)
    }

    override fun getSuggestion(position: Int): PlacesAutocomplete? {
        return getItem(position)
    }

    override fun setOnSuggestionClickListener(listener: PlacesAutoCompleteAdapter.OnSuggestionClickListener) {}

    override fun getCount(): Int {
        // E.g. 8 suggestions with maxCount 5 give 5 rows.
        return items.size.coerceAtMost(maxCount)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            // Passes the current suggestions through unchanged; an empty constraint yields no results.
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                return FilterResults().apply {
                    if (constraint != null && constraint.isNotEmpty()) {
                        values = items
                        count = items.size
                    }
                }
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // A null or empty query leaves count 0, which leads to invalidation even though
                // items still holds the list.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }
        }
    }

    override fun getView(position: Int, childView: View?, parent: ViewGroup): View {
        val view = childView ?: LayoutInflater.from(parent.context).inflate(R.layout.item_autocomplete_dropdown, parent, false)
        val viewHolder = when {
            // A freshly inflated view gets a new holder; a recycled view must already carry the
            // holder stored in its tag by createViewHolder.
            childView == null -> createViewHolder(view)
            else -> view.tag as ViewHolder
        }
        val item = getItem(position)
        viewHolder.textView?.text = item?.description.orEmpty()

        viewHolder.separatorView?.visibility = when {
            // Only position 0 keeps the separator; with 3 rows, rows 1 and 2 hide it.
            count > 1 && position > 0 -> View.GONE
            else -> View.VISIBLE
        }
        return view
    }

    private class ViewHolder {
        var separatorView: View? = null
        var textView: TextView? = null
    }

    private fun createViewHolder(view: View): ViewHolder {
        val holder = ViewHolder().apply {
            separatorView = view.findViewById(R.id.top_separator)
            textView = view.findViewById(R.id.text_first)
        }
        view.tag = holder
        return holder
    }
}
