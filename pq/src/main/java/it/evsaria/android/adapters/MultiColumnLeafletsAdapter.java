/*
 * Shows the inherited leaflet rows in a grid with mColumns cells per row. Each list row is a
 * horizontal LinearLayout that holds mColumns equally weighted cells. The cells come from the
 * parent's createView and are filled by its populateView, using flat item indices. Rows are
 * rebuilt on every getView call instead of reusing convertView.
 */
package it.evsaria.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import it.evsaria.android.R;
import it.evsaria.android.models.OfferContainer;

import java.util.List;

public class MultiColumnLeafletsAdapter extends LeafletsAdapter {
    private final int mColumns;

    public MultiColumnLeafletsAdapter(Context context, List<OfferContainer> containers) {
        super(context, containers);
        mColumns = getColumns(context);
    }

    protected int getColumns(Context context) {
        return context.getResources().getInteger(R.integer.columns);
    }

    @Override
    public int getCount() {
        // Counts grid rows, not items. For example, 7 items in 3 columns gives ceil(7/3) = 3 rows.
        return (int) Math.ceil((double) super.getCount() / (double) mColumns);
    }

    private ViewGroup createRow() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout layoutParent = new LinearLayout(getContext(), null);
        // Fills every slot with an empty FrameLayout placeholder so that a short last row keeps
        // equal column widths.
        for (int j = 0; j < mColumns; ++j) {
            layoutParent.addView(createView(inflater, null));
        }
        return layoutParent;
    }

    @Override
    protected View createView(LayoutInflater inflater, OfferContainer item) {
        View view = super.createView(inflater, item);
        if (view != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            // A weight of 1 in each cell splits the row width evenly, with 10 px margins on every
            // side.
            layoutParams.setMargins(10, 10, 10, 10);
            view.setLayoutParams(layoutParams);
        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup parentView = createRow();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int j = 0; j < mColumns; ++j) {
            // Maps the row and column to a flat item index. With 3 columns, row 2 covers indices 6
            // to 8. When there are 7 items, only index 6 is real, so slots 1 and 2 keep their
            // placeholders.
            int index = mColumns * position + j;
            if (index < super.getCount()) {
                View view = createView(inflater, getItem(index));
                // The placeholder at slot j is removed before the real cell is added there, which
                // keeps the column order.
                parentView.removeViewAt(j);
                parentView.addView(view, j);
                populateView(index, view);
                view.setVisibility(View.VISIBLE);
            }
        }

        return parentView;
    }
}
