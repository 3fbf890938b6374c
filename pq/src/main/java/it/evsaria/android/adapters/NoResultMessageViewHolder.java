/*
 * Holds the root view and message text of the no-result layout named by LAYOUT, for use in a
 * RecyclerView.
 */
package it.evsaria.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import it.evsaria.android.R;

public class NoResultMessageViewHolder extends RecyclerView.ViewHolder {
    /**
     * Inflating the holder's item view from this layout guarantees that both looked-up ids exist.
     */
    public static final int LAYOUT = R.layout.view_holder_no_result_message;

    public View root;
    public TextView message;

    public NoResultMessageViewHolder(View itemView) {
        super(itemView);

        root = itemView.findViewById(R.id.view_holder_no_result);
        message = (TextView) itemView.findViewById(R.id.message);
    }
}
