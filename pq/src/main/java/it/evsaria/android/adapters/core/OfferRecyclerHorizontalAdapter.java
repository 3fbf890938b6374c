/*
 * Shows a horizontal carousel of offer cards, optionally ending with a see-more card, from a list
 * of OfferItem entries. getItemViewType picks the card kind from each item's isSeeMore flag, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder either fills an offer card
 * (image, retailer logo, title, price, discount badge) or sets the see-more text. Offer cards and
 * the see-more text share one click handler, which passes the tapped offer or the see-more tap to
 * the Listener. Card width and image options are fixed once in the constructor and reused for
 * every bind.
 */
package it.evsaria.android.adapters.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.orhanobut.logger.Logger;

import it.evsaria.android.R;
import it.evsaria.android.adapters.core.carousel.OfferItem;
import it.evsaria.android.adapters.core.carousel.SeeMoreItem;
import it.evsaria.android.manager.OfferManager;
import it.evsaria.android.models.v2.Offer;

import java.util.List;

public class OfferRecyclerHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; any other
     * value makes onCreateViewHolder return null.
     */
    private static final int VIEW_TYPE_OFFER = 1;
    private static final int VIEW_TYPE_SEE_MORE = 2;
    private static final String TAG = OfferRecyclerHorizontalAdapter.class.getSimpleName();
    private final DisplayImageOptions imageLoaderOptions;
    /**
     * The caller's list, read directly by position and never changed here, so the caller must
     * notify the adapter after editing it.
     */
    private List<OfferItem> items;
    private Listener listener;
    private ImageLoader imageLoader;
    private int elementWidth;

    public OfferRecyclerHorizontalAdapter(Context mContext, List<OfferItem> items, Listener listener) {
        this.items = items;
        this.listener = listener;

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // Integer division happens first: a 1080-pixel-wide screen gives 1080 / 7 = 154, times 3 =
        // 462 pixels. Each card is about three sevenths of the width, so roughly two and a third
        // cards show at once.
        elementWidth = (metrics.widthPixels / 7) * 3;
        imageLoader = ImageLoader.getInstance();

        // Shared by offer images and retailer logos. RGB_565 drops alpha to halve bitmap memory,
        // and the reset clears a recycled view's old picture. The two drawables cover the loading
        // and failed states.
        imageLoaderOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnFail(R.drawable.backoff_default_cover)
                .showImageOnLoading(R.drawable.bckg_placeholder)
                .build();
    }

    @Override
    public void onClick(View v) {

        // Clicks that arrive with no listener are logged and dropped.
        if (listener == null) {
            Logger.e("Can't handle onRetailerClick() cause no listener is set.");
            return;
        }

        int id = v.getId();

        // The see-more text view is recognized by its id. Any other view counts as an offer only
        // if populateView tagged it with its EntryItem.
        switch (id) {
            case R.id.seeMore:
                listener.onSeeMoreClicked();
                break;
            default:
                if (v.getTag() instanceof EntryItem) {
                    listener.onOfferClicked(((EntryItem) (v.getTag())).getOffer(), v);
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the isSeeMore flag decides the type, so every other item is treated as an offer.
        if (items.get(position).isSeeMore()) {
            return VIEW_TYPE_SEE_MORE;
        }
        return VIEW_TYPE_OFFER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_OFFER:
                View offerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.offerentry_small, parent, false);

                viewHolder = new ViewHolder(offerView);

                // The width is set once per holder at creation, which is enough because
                // elementWidth never changes after the constructor.
                ViewGroup.LayoutParams lp = ((ViewHolder) viewHolder).root.getLayoutParams();
                lp.width = elementWidth;
                ((ViewHolder) viewHolder).root.setLayoutParams(lp);

                break;
            case VIEW_TYPE_SEE_MORE:
                // The click listener is attached at creation because the see-more view carries no
                // per-item tag.
                View seeMoreView = LayoutInflater.from(parent.getContext()).inflate(SeeMoreViewHolder.LAYOUT, parent, false);
                viewHolder = new SeeMoreViewHolder(seeMoreView);
                ((SeeMoreViewHolder) viewHolder).text.setOnClickListener(this);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder oHolder = (ViewHolder) holder;
            // Items that do not report isSeeMore must be EntryItem instances, or this cast throws
            // ClassCastException.
            EntryItem item = (EntryItem) items.get(position);
            populateView(oHolder, item);
        }

        else if(holder instanceof SeeMoreViewHolder){
            SeeMoreViewHolder seeMoreViewHolder = (SeeMoreViewHolder) holder;
            // getText returns an int that is passed to setText, so it is read as a string resource
            // id.
            SeeMoreItem seeMoreItem = (SeeMoreItem) items.get(position);
            seeMoreViewHolder.text.setText(seeMoreItem.getText());
        }
    }

    /**
     * Populate UI with offer data
     *
     * @param holder    the view holder
     * @param itemEntry the item entry which offer data are referring to
     */
    private void populateView(ViewHolder holder, EntryItem itemEntry) {
        if (itemEntry == null)
            return;

        Offer offer = itemEntry.getOffer();

        // The listener and tag are set on every bind, so a recycled view always reports the offer
        // it currently shows.
        holder.itemView.setClickable(true);
        holder.itemView.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(itemEntry);

        setImage(holder, offer);

        setRetailerLogo(holder, offer);

        setTitle(holder, offer);

        setPrice(holder, offer);

        setDiscount(holder, offer);
    }

    /**
     * Load image
     *
     * @param holder the view holder
     * @param offer  the offer object
     */
    private void setImage(ViewHolder holder, Offer offer) {
        OfferRecyclerHorizontalAdapter.this.imageLoader.displayImage(offer.getImageLarge(), holder.image, imageLoaderOptions);
    }

    /**
     * Load store logo
     *
     * @param holder the view holder
     * @param offer  the offer object
     */
    private void setRetailerLogo(ViewHolder holder, Offer offer) {
        OfferRecyclerHorizontalAdapter.this.imageLoader.displayImage(offer.getRetailerLogo(), holder.retailerLogo, imageLoaderOptions);
    }

    /**
     * Setup discount UI
     *
     * @param holder the view holder
     * @param offer  the offer object
     */
    private void setDiscount(ViewHolder holder, Offer offer) {
        // Discounts of zero or less hide the badge with GONE. The format drops decimals, so a
        // discount of 25.4 is shown as -25%.
        if (offer.getDiscount() > 0) {
            holder.discount.setText(String.format("-%.0f%%", offer.getDiscount()));
            holder.discount.setVisibility(View.VISIBLE);

            // Below Honeycomb views have no setRotation. There, a 100 ms rotation animation with
            // fillAfter holds the badge at -25 degrees, while newer versions rotate the view
            // directly.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                RotateAnimation rotateAnimation = new RotateAnimation(
                        0, -25,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f
                );

                rotateAnimation.setDuration(100);
                rotateAnimation.setFillAfter(true);
                holder.discount.startAnimation(rotateAnimation);
            } else {
                holder.discount.setRotation(-25);
            }
        } else {
            holder.discount.setVisibility(View.GONE);
        }
    }

    /**
     * Set offer's price text
     *
     * @param holder the view holder
     * @param offer  the offer object
     */
    private void setPrice(ViewHolder holder, Offer offer) {
        // Prices up to 0.011 are hidden with INVISIBLE, which keeps the view's space in the
        // layout, unlike the GONE used for the discount badge.
        if (offer.getPrice() > 0.011f) {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(OfferManager.formatPrice(holder.price.getContext(), offer.getPrice(), true));
        } else {
            holder.price.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Load offer title
     *
     * @param holder the view holder
     * @param offer  the offer object
     */
    private void setTitle(ViewHolder holder, Offer offer) {
        // A non-empty brand name is prefixed to the title, so brand Foo and title Bar show as "Foo
        // Bar". With no brand, or an empty brand name, only the title is shown.
        if (offer.getBrand() == null || TextUtils.isEmpty(offer.getBrand().getName())) {
            holder.title.setText(offer.getTitle());
        } else {
            holder.title.setText(String.format("%s %s", offer.getBrand().getName(), offer.getTitle()));
        }
    }

    /**
     * Receives either the tapped offer together with its card view, or a see-more tap. Both are
     * called only from onClick.
     */
    public interface Listener {
        void onOfferClicked(Offer offer, View view);

        void onSeeMoreClicked();
    }

    /**
     * Wraps one Offer as a carousel item. It reports offer true and see-more false, which routes
     * it to VIEW_TYPE_OFFER and lets onClick recognize it from the view tag.
     */
    public static class EntryItem implements OfferItem {
        private Offer offer;

        public EntryItem(Offer offer) {
            this.offer = offer;
        }

        public Offer getOffer() {
            return offer;
        }

        @Override
        public boolean isOffer() {
            return true;
        }

        @Override
        public boolean isSeeMore() {
            return false;
        }
    }

    /**
     * Holds the offer card's views, looked up once each time offerentry_small is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View root;
        ImageView image;
        TextView title;
        TextView price;
        ImageView retailerLogo;
        TextView discount;

        public ViewHolder(View view) {
            super(view);

            root = view.findViewById(R.id.offerEntryRoot);
            title = (TextView) view.findViewById(R.id.title);
            price = (TextView) view.findViewById(R.id.offerEntryPrice);
            image = (ImageView) view.findViewById(R.id.offerEntryImage);

            retailerLogo = (ImageView) view.findViewById(R.id.offerEntryRetailerLogo);
            discount = (TextView) view.findViewById(R.id.offerEntryDiscount);
            // An elevation of 10 pixels lifts the discount badge above sibling views where the
            // platform supports elevation.
            ViewCompat.setElevation(discount, 10);
        }
    }
}
