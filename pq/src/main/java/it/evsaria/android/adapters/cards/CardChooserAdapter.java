/*
 * Shows a list of card choices, where each row is either a retailer paired with one of its cards
 * or the single custom-card entry. During binding, each row's clickable container gets its Item as
 * a tag. The adapter itself, registered once per row at creation, reads that tag back on click. It
 * then calls the Listener with either the retailer and card, or a custom-card event. Retailer
 * logos are loaded through the Glide RequestManager passed to the constructor.
 */
package it.evsaria.android.adapters.cards;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.orhanobut.logger.Logger;

import it.evsaria.android.R;
import it.evsaria.android.models.v2.Card;
import it.evsaria.android.models.v2.Retailer;
import it.evsaria.android.utils.Costants;
import it.evsaria.android.utils.IconTextViewLocal;

import java.util.List;

public class CardChooserAdapter extends RecyclerView.Adapter<CardChooserAdapter.ViewHolder> implements View.OnClickListener {

    private static final String TAG = CardChooserAdapter.class.getSimpleName();
    private final List<Item> items;
    /**
     * Optional; when it is null, clicks are logged as errors and otherwise ignored.
     */
    private Listener listener;
    private final RequestManager glide;

    public CardChooserAdapter(List<Item> items, Listener listener, RequestManager glide) {
        this.items = items;
        this.listener = listener;
        this.glide = glide;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.card_chooser_row, parent, false));
        // One listener serves every row, so which item was hit comes from the tag set in
        // onBindViewHolder, not from the holder.
        viewHolder.mainContainer.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Item item = items.get(position);
        // Re-tagged on every bind because holders are recycled; onClick relies on this tag being
        // the item now at this position.
        holder.mainContainer.setTag(item);
        holder.iconBarcode.setText(Costants.FA_BARCODE);
        // The divider is hidden only under the last row: with three items, positions 0 and 1 show
        // it and position 2 does not.
        holder.separator.setVisibility(position != getItemCount() - 1 ? View.VISIBLE : View.GONE);
        // Both branches set the visibility of icon, description and barcode icon, since a recycled
        // holder may still carry the other kind of row's state.
        if (item.isRetailer()) {
            RetailerItem retailerItem = (RetailerItem) item;
            holder.name.setText(retailerItem.getRetailer().getName());
            holder.iconBarcode.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(retailerItem.getCard().getName());
            // Loads the retailer's medium logo into the icon; dontAnimate skips Glide's fade, so a
            // recycled row swaps images without a transition.
            glide.load(retailerItem.getRetailer().getLogo().getMedium()).dontAnimate().into(holder.icon);
        } else if(item.isCustomCard()) {
            holder.name.setText(R.string.card_chooser_custom_card);
            holder.description.setVisibility(View.GONE);
            holder.icon.setVisibility(View.GONE);
            holder.iconBarcode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        if (this.listener == null) {
            Logger.e("Listener not set, can't handle onClick().");
            return;
        }
        // The tag is the Item stored during binding, and its flags decide the cast. An item
        // reporting neither flag is ignored, and one reporting both is handled as a retailer.
        Item item = (Item) v.getTag();
        if (item.isRetailer()) {
            RetailerItem retailerItem = (RetailerItem) item;
            this.listener.onRetailerClick(retailerItem.getRetailer(), retailerItem.getCard());
        } else if (item.isCustomCard()) {
            this.listener.onCustomCardClick();
        }
    }

    /**
     * Row model whose two flags pick the branch in binding and clicking; an item answering true to
     * isRetailer is cast to RetailerItem, so it must be one.
     */
    public interface Item {

        public boolean isRetailer();

        public boolean isCustomCard();

    }

    public interface Listener {

        public void onRetailerClick(Retailer retailer, Card card);

        public void onCustomCardClick();

    }

    /**
     * Retailer row that carries the card shown as its description; the same card is passed to the
     * listener, together with the retailer, on click.
     */
    public static class RetailerItem implements Item {

        private Retailer retailer;
        private Card card;

        public RetailerItem(Retailer retailer, Card card) {
            this.retailer = retailer;
            this.card = card;
        }

        public Retailer getRetailer() {
            return retailer;
        }

        public Card getCard() {
            return card;
        }

        @Override
        public boolean isRetailer() {
            return true;
        }

        @Override
        public boolean isCustomCard() {
            return false;
        }

    }

    /**
     * Stateless marker for the custom-card row; it holds no data because binding and clicking need
     * only its flag.
     */
    public static class CustomCardItem implements Item {

        @Override
        public boolean isRetailer() {
            return false;
        }

        @Override
        public boolean isCustomCard() {
            return true;
        }

    }

    /**
     * Caches the views of a card_chooser_row, looked up once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        final TextView name;
        final TextView description;
        final ImageView icon;
        final IconTextViewLocal iconBarcode;
        final View mainContainer;
        final View separator;

        public ViewHolder(View itemView) {
            super(itemView);
            this.name = (TextView) itemView.findViewById(R.id.name);
            this.description = (TextView) itemView.findViewById(R.id.description);
            this.icon = (ImageView) itemView.findViewById(R.id.icon);
            this.iconBarcode = (IconTextViewLocal) itemView.findViewById(R.id.iconBarcode);
            this.mainContainer = itemView.findViewById(R.id.mainContainer);
            this.separator = itemView.findViewById(R.id.separator);
        }

    }
}
