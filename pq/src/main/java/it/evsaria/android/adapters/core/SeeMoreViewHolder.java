/*
 * Holds the views of the see-more card inflated from LAYOUT. The offer adapter sets the text from
 * a SeeMoreItem and routes taps on it, by its seeMore id, to the listener.
 */
package it.evsaria.android.adapters.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import it.evsaria.android.R;

class SeeMoreViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT = R.layout.offerentry_see_more_small;
    public View root;
    public TextView text;

    SeeMoreViewHolder(View view) {
        super(view);

        root = view.findViewById(R.id.offerEntryRoot);
        text = (TextView) view.findViewById(R.id.seeMore);
    }
}
