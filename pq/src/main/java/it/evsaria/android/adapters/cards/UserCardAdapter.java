/*
 * Lists the user's saved cards, one row per UserCard. A retailer card shows the retailer's name
 * and the card's front image; a custom card shows its own name and a barcode icon. Each row's
 * container carries its UserCard as a tag. The adapter's shared click and long-click handlers pass
 * that card to the Listener as either a selection or a removal request.
 */
package it.evsaria.android.adapters.cards;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import it.evsaria.android.R;
import it.evsaria.android.models.v2.cards.UserCard;
import it.evsaria.android.utils.Costants;

import java.util.List;

public class UserCardAdapter extends RecyclerView.Adapter<UserCardAdapter.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    private static final String TAG = UserCardAdapter.class.getSimpleName();

    private final List<UserCard> cards;
    /**
     * Optional; when it is null, clicks do nothing and long clicks are reported as unhandled.
     */
    private Listener listener;

    private final RequestManager glide;

    public UserCardAdapter(RequestManager glide, List<UserCard> cards, Listener listener) {
        this.cards = cards;
        this.listener = listener;
        this.glide = glide;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.user_card_row, parent, false));
        viewHolder.mainContainer.setOnClickListener(this);
        // Long presses on the same container go to onRemove through onLongClick.
        viewHolder.mainContainer.setOnLongClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        UserCard card = cards.get(position);
        // The tag is what onClick and onLongClick hand to the listener, so it is reset on every
        // bind of a recycled holder.
        holder.mainContainer.setTag(card);
        holder.iconBarcode.setText(Costants.FA_BARCODE);
        // Any exception from the card's getters or from starting the image request is caught and
        // discarded, leaving the row filled in only as far as it got.
        try {
            // Non-custom cards hide the barcode icon and show the logo container; custom cards do
            // the reverse, so a recycled row never shows both.
            if (!card.isCustom()) {
                holder.name.setText(card.getRetailer().getName());
                holder.iconBarcode.setVisibility(View.GONE);
                holder.cardLogoContainer.setVisibility(View.VISIBLE);
                // Requested as a Bitmap so that setResource below can wrap it; the ic_card
                // drawable shows until the image arrives.
                glide.load(card.getCard().getFrontImage()).asBitmap().placeholder(R.drawable.ic_card).into(new BitmapImageViewTarget(holder.icon) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Wraps the loaded bitmap in a RoundedBitmapDrawable built with the icon's
                        // resources, so the icon gets the rounded styling set below rather than
                        // the raw bitmap.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(holder.icon.getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        circularBitmapDrawable.setCornerRadius(15.0f);
                        holder.icon.setImageDrawable(circularBitmapDrawable);
                    }
                });
            } else {
                holder.name.setText(card.getCard().getName());
                holder.iconBarcode.setVisibility(View.VISIBLE);
                holder.cardLogoContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public void onClick(View v) {
        if (listener != null)
            this.listener.onClick((UserCard) v.getTag());
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            this.listener.onRemove((UserCard) v.getTag());
            // Returning true consumes the long press, so the view does not also perform a click
            // when the finger lifts; without a listener, false leaves the press unhandled.
            return true;
        }
        return false;
    }

    public interface Listener {

    	public void onClick(UserCard userCard);
    	
    	public void onRemove(UserCard userCard);
    	
    }

    /**
     * Holds the views of a user_card_row; cardLogoContainer is always toggled opposite to
     * iconBarcode.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView icon;
        final TextView iconBarcode;
        final View mainContainer;
        final View cardLogoContainer;

        ViewHolder(View itemView) {
            super(itemView);
            this.cardLogoContainer = itemView.findViewById(R.id.cardLogoContainer);
            this.name = (TextView) itemView.findViewById(R.id.name);
            this.icon = (ImageView) itemView.findViewById(R.id.icon);
            this.iconBarcode = (TextView) itemView.findViewById(R.id.iconBarcode);
            this.mainContainer = itemView.findViewById(R.id.mainContainer);
        }

    }
}
