/*
 * Connects a CardChooserFragment to its inflated layout. The constructor finds the recycler_view
 * and pb_cards views inside source, checks their types and stores them in the fragment's rv and pb
 * fields. unbind later clears both fields again.
 */
package it.evsaria.android.fragments.cards;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.evsaria.android.R;

public class CardChooserFragment_ViewBinding implements Unbinder {
    private CardChooserFragment target;

    public CardChooserFragment_ViewBinding(CardChooserFragment target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rv'", RecyclerView.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb_cards, "field 'pb'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        CardChooserFragment target = this.target;
        // A second unbind call fails here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.pb = null;
    }
}
