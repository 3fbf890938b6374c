/*
 * Feeds a horizontal list of leaflets, coupons and a see-more entry, choosing a layout for each
 * item from its isLeaflet, isCoupon and isSeeMore flags. Leaflet and coupon rows share one layout,
 * forced to two fifths of the screen width. They are filled by populateOfferContainer, which tags
 * each row with its OfferContainer and makes the adapter its click listener. The see-more text
 * also clicks through the adapter, and onClick tells the two apart by view id and tag before
 * calling the Listener. Covers load through the shared Universal Image Loader instance, using
 * options built once in the constructor.
 */
package it.evsaria.android.adapters.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.orhanobut.logger.Logger;

import it.evsaria.android.R;
import it.evsaria.android.adapters.core.carousel.Item;
import it.evsaria.android.adapters.core.carousel.LeafletItem;
import it.evsaria.android.adapters.core.carousel.SeeMoreItem;
import it.evsaria.android.manager.LeafletManager;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.utils.Costants;

import java.util.List;

public class HorizontalOfferContainerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

  private ImageLoader imageLoader;
  private List<LeafletItem> items;
  /**
   * May be null; onClick then logs the click and ignores it.
   */
  private Listener listener;

  /**
   * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
   */
  private static final int VIEW_TYPE_LEAFLET = 0;
  private static final int VIEW_TYPE_COUPON = 1;
  private static final int VIEW_TYPE_SEE_MORE = 2;

  private final DisplayImageOptions imageLoaderOptions;
  /**
   * Pixel width forced onto every leaflet and coupon row, fixed at construction from the display
   * size.
   */
  private int elementWidth;

  public HorizontalOfferContainerAdapter(Context context, List<LeafletItem> items, Listener listener) {
    this.items = items;
    this.listener = listener;
    Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    DisplayMetrics displaymetrics = new DisplayMetrics();
    display.getMetrics(displaymetrics);
    // The integer division runs first: on a 1080-pixel-wide display, 1080 / 5 = 216 and 216 * 2 =
    // 432, so about two and a half rows fit across the screen.
    elementWidth = displaymetrics.widthPixels / 5 * 2;
    this.imageLoader = ImageLoader.getInstance();
    // RGB_565 uses two bytes per pixel and drops alpha. resetViewBeforeLoading clears a recycled
    // cover before the new one loads, EXACTLY scales the decoded image to the target view, and a
    // failed load shows the small leaflet placeholder.
    this.imageLoaderOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .resetViewBeforeLoading(true)
            .cacheOnDisk(true).cacheInMemory(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.drawable.zpq_load_failed_leaflet_small).build();
  }

  @Override
  public void onClick(View v) {
    if (this.listener == null) {
      Logger.e("Can't handle onRetailerClick since listener is null.");
      return;
    }
    // The id check runs before the tag check; any other view must carry an OfferContainer tag, or
    // the click is only logged.
    if (v.getId() == R.id.see_more) {
      this.listener.onSeeMoreClicked();
    } else if (v.getTag() instanceof OfferContainer) {
      OfferContainer offerContainer = (OfferContainer) v.getTag();
      listener.onOfferContainerSelected(offerContainer, v);
    } else {
      Logger.e("Failed to handle onRetailerClick()");
    }

  }

  @Override
  public int getItemViewType(int position) {
    LeafletItem item = this.items.get(position);
    if (item.isLeaflet()) {
      return VIEW_TYPE_LEAFLET;
    } else if (item.isCoupon()) {
      return VIEW_TYPE_COUPON;
    } else if (item.isSeeMore()) {
      return VIEW_TYPE_SEE_MORE;
    }
    // An item reporting none of the three flags is logged and rendered with the leaflet layout.
    Logger.e("Failed to identify the view type for item in position %d", position);
    return VIEW_TYPE_LEAFLET;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    switch (viewType) {
      case VIEW_TYPE_COUPON:
        // coupons share the leaflet layout
      case VIEW_TYPE_LEAFLET:
        LeafletViewHolder holder = new LeafletViewHolder(inflater.inflate(R.layout.leaflet_row_horizontal, parent, false));
        // Overrides the layout's width so each card is exactly elementWidth pixels wide, whatever
        // the XML sets.
        ViewGroup.LayoutParams layoutParams = holder.root.getLayoutParams();
        layoutParams.width = elementWidth;
        holder.root.setLayoutParams(layoutParams);
        // The calendar icon text is the same for every row, so it is set once per created holder
        // instead of on every bind.
        holder.calendar.setText(Costants.FA_CALENDAR);
        return holder;
      case VIEW_TYPE_SEE_MORE:
        SeeMoreViewHolder seeMoreViewHolder = new SeeMoreViewHolder(inflater.inflate(R.layout.see_more_row_horizontal, parent, false));
        // Only the text view listens; onClick routes it to onSeeMoreClicked only if this view's id
        // is R.id.see_more.
        seeMoreViewHolder.text.setOnClickListener(this);
        return seeMoreViewHolder;
      default:
        return new LeafletViewHolder(inflater.inflate(R.layout.homepage_product_row, parent, false));
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    Item item = this.items.get(position);
    if (holder instanceof LeafletViewHolder) {
      // Leaflet and coupon items differ only in their wrapper class, and both bind the same
      // OfferContainer fields.
      if (item instanceof OfferContainerItem) {
        this.populateOfferContainer((LeafletViewHolder) holder, ((OfferContainerItem) item).getOfferContainer());
      } else if (item instanceof CouponItem) {
        this.populateOfferContainer((LeafletViewHolder) holder, ((CouponItem) item).getOfferContainer());
      }
    } else if (holder instanceof SeeMoreViewHolder) {
      SeeMoreViewHolder seeMoreViewHolder = (SeeMoreViewHolder) holder;
      // Reads the item again and casts it, so every item reporting isSeeMore must be a
      // SeeMoreItem.
      SeeMoreItem seeMoreItem = (SeeMoreItem) this.items.get(position);
      seeMoreViewHolder.text.setText(seeMoreItem.getText());
    }
  }

  private void populateOfferContainer(LeafletViewHolder holder, OfferContainer offerContainer) {

    // Click state and tag are reset on each bind because the holder may have shown a different
    // container before; the tag is what onClick passes to the listener.
    holder.itemView.setClickable(true);
    holder.itemView.setVisibility(View.VISIBLE);
    holder.itemView.setOnClickListener(this);
    holder.itemView.setTag(offerContainer);

    // The search view is null when the inflated layout has no view with that id.
    if (holder.search != null) {
      holder.search.setText(Costants.FA_SEARCH);
    }

    holder.retailer.setText(offerContainer.getRetailer().getName().toUpperCase());
    holder.name.setText(offerContainer.getName());

    // LeafletManager fills the alreadyRead and status views for this container.
    LeafletManager.setStatusView(offerContainer, holder.itemView.getContext(), holder.alreadyRead, holder.status);

    // The cover is requested only when a thumbnail exists and its URL is non-empty; otherwise
    // displayImage is not called for this bind.
    if (offerContainer.getCover() != null && !TextUtils.isEmpty(offerContainer.getCover().getThumb())) {
      imageLoader.displayImage(offerContainer.getCover().getThumb(), holder.cover, imageLoaderOptions);
    }

    holder.expiration.setText(LeafletManager.getExpirationText(holder.expiration.getContext(), offerContainer));

  }

  public interface Listener {

    void onOfferContainerSelected(OfferContainer offerContainer, View view);

    void onSeeMoreClicked();

  }

  /**
   * Wraps an OfferContainer shown as a coupon; it binds exactly like a leaflet but reports
   * isCoupon, so it gets the coupon view type.
   */
  public static class CouponItem implements LeafletItem {

    private OfferContainer offerContainer;

    public CouponItem(OfferContainer offerContainer) {
      this.offerContainer = offerContainer;
    }

    public OfferContainer getOfferContainer() {
      return offerContainer;
    }

    @Override
    public boolean isLeaflet() {
      return false;
    }

    @Override
    public boolean isCoupon() {
      return true;
    }

    @Override
    public boolean isSeeMore() {
      return false;
    }
  }

  /**
   * Wraps an OfferContainer shown as a leaflet, giving it the leaflet view type.
   */
  public static class OfferContainerItem implements LeafletItem {

    private OfferContainer offerContainer;

    public OfferContainerItem(OfferContainer offerContainer) {
      this.offerContainer = offerContainer;
    }

    public OfferContainer getOfferContainer() {
      return offerContainer;
    }

    @Override
    public boolean isLeaflet() {
      return true;
    }

    @Override
    public boolean isCoupon() {
      return false;
    }

    @Override
    public boolean isSeeMore() {
      return false;
    }
  }

  /**
   * Views of a leaflet_row_horizontal. root is the view whose width is forced to elementWidth, and
   * search is null when the layout lacks it.
   */
  class LeafletViewHolder extends RecyclerView.ViewHolder {

    LinearLayout root;
    CardView cardView;
    TextView retailer;
    TextView name;
    TextView status;
    ImageView cover;
    TextView expiration;
    TextView alreadyRead;
    TextView search;
    TextView calendar;

    LeafletViewHolder(View itemView) {
      super(itemView);
      root = (LinearLayout) itemView.findViewById(R.id.root);
      cardView = (CardView) itemView.findViewById(R.id.card);
      retailer = (TextView) itemView.findViewById(R.id.retailerName);
      name = (TextView) itemView.findViewById(R.id.leafletName);
      status = (TextView) itemView.findViewById(R.id.statusText);
      cover = (ImageView) itemView.findViewById(R.id.cover);
      expiration = (TextView) itemView.findViewById(R.id.expirationText);
      alreadyRead = (TextView) itemView.findViewById(R.id.alreadyRead);
      search = (TextView) itemView.findViewById(R.id.search);
      calendar = (TextView) itemView.findViewById(R.id.calendar);
    }

  }

}
