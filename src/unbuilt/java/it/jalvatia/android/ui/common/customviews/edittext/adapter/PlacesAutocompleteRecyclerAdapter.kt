/*
 * Shows place suggestions in a RecyclerView, capped at maxCount rows, and reports taps to a
 * registered listener. updateSuggestions posts the list swap to the RecyclerView, so the new items
 * and notifyDataSetChanged arrive together on its queue. Each row's TextView sends clicks to this
 * adapter, which finds the row's adapter position and passes the matching item on.
 */
package it.jalvatia.android.ui.common.customviews.edittext.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melretec.core.StringJoiner
import it.jalvatia.android.data.model.places.PlacesAutocomplete
import it.jalvatia.android.utils.ext.adapterPositionOf
import it.evsaria.android.R

class PlacesAutocompleteRecyclerAdapter(
        private val recyclerView: RecyclerView,
        val maxCount: Int
) : RecyclerView.Adapter<PlacesAutocompleteRecyclerAdapter.SuggestionViewHolder>(),
        PlacesAutoCompleteAdapter,
        View.OnClickListener {

    private var items: List<PlacesAutocomplete> = emptyList()
    private var suggestionClickListener: PlacesAutoCompleteAdapter.OnSuggestionClickListener? = null

    override fun updateSuggestions(suggestions: List<PlacesAutocomplete>?, query: String?) {
        // The swap is deferred, so getSuggestion and the count still reflect the old list until
        // the posted block runs.
        recyclerView.post {
            items = when {
                // Null suggestions, or a query for which StringJoiner.isNullOrEmpty is true, show
                // an empty list.
                suggestions == null || StringJoiner.isNullOrEmpty(query) -> listOf()
                else -> suggestions
            }
            notifyDataSetChanged()
        }
    }

    override fun setOnSuggestionClickListener(listener: PlacesAutoCompleteAdapter.OnSuggestionClickListener) {
        suggestionClickListener = listener
    }

    override fun getSuggestion(position: Int): PlacesAutocomplete? = when {
        position >= items.size -> null
        else -> items[position]
    }

    override fun getItemCount(): Int {
        return items.size.coerceAtMost(maxCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        return SuggestionViewHolder(
                LayoutInflater.from(parent.context).inflate(viewType, parent, false),
                this
        )
    }

    override fun getItemViewType(position: Int): Int {
        // The layout resource id doubles as the view type and is inflated directly in
        // onCreateViewHolder.
        return R.layout.item_location_settings_autocomplete
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onClick(v: View) {
        // If no adapter position is found for the view, no click is reported.
        recyclerView.adapterPositionOf(v)?.let {
            suggestionClickListener?.invoke(items[it])
        }
    }

    class SuggestionViewHolder(itemView: View, listener: View.OnClickListener) : RecyclerView.ViewHolder(itemView) {

        /**
         * The cast and the click listener happen on first access in bind, so the item layout's
         * root must be a TextView.
         */
        private val textView by lazy {
            (itemView as TextView).apply {
                setOnClickListener(listener)
            }
        }

        fun bind(autocomplete: PlacesAutocomplete) {
            textView.text = autocomplete.description
        }

    }
}
