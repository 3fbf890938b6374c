/*
 * Fills a RecyclerView with a mixed list of rows: offer cards, a no-results header, a horizontal
 * carousel of offer items and a loading footer. getItemViewType asks each entry which kind it is,
 * and onCreateViewHolder inflates the matching layout. onBindViewHolder then casts the entry at
 * the same position back to its class to fill the holder. On each offer card every clickable part
 * carries an OfferRecyclerAdapter$OfferTag with an action code, and the adapter, as the single
 * click listener, turns that code into one listener callback. The query given at construction is
 * split into words whose case-insensitive matches are bolded in descriptions.
 */
package it.evsaria.android.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Px;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.orhanobut.logger.Logger;

import it.evsaria.android.R;
import it.evsaria.android.adapters.core.OfferRecyclerHorizontalAdapter;
import it.evsaria.android.adapters.core.OfferRecyclerHorizontalAdapter$Listener;
import it.evsaria.android.adapters.core.carousel.OfferItem;
import it.evsaria.android.manager.OfferManager;
import it.evsaria.android.models.v2.Offer;
import it.evsaria.android.utils.Costants;
import it.evsaria.android.utils.IconTextViewLocal;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class that handle the offer list
 *
 */
public class OfferRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
	// ----------------------------------------------
	// C	O	N	S	T	A	N	T	S
	// ----------------------------------------------
	private static final String TAG = OfferRecyclerAdapter.class.getSimpleName();

	/**
	 * Action codes stored in OfferRecyclerAdapter$OfferTag and switched on in onClick;
	 * OPEN_OFFER_CONTAINER is public because the tag uses it as its default action.
	 */
	public static final int OPEN_OFFER_CONTAINER = 0;
	private static final int OPEN_NEAR_STORE = 1;
	private static final int OPEN_SIMILAR_CATEGORY = 2;

	private static final int OPEN_OFFER_DETAILS = 5;

	/**
	 * View type codes returned by getItemViewType and switched on in onCreateViewHolder; they must
	 * stay distinct from each other.
	 */
	private static final int VIEW_TYPE_OFFER = 0;
	private static final int VIEW_TYPE_HEADER_FORCED_RESULTS = 10;
	private static final int VIEW_TYPE_HORIZONTAL_LIST = 11;
	private static final int VIEW_TYPE_INDETERMINATE_FOOTER = 99;

	/**
	 * Further action codes; the second-price section gets one of these two, chosen by the flag
	 * from OfferManager.showOnlineOffer.
	 */
	private static final int OPEN_PARTNER_LINK = 4;
	private static final int BUY_ONLINE = 3;


	// ----------------------------------------------
	// V	A	R	I	A	B	L	E	S
	// ----------------------------------------------
	private Context mContex;
	/**
	 * Set after construction through setListener; while it is null, clicks reach no callback.
	 */
	private OfferRecyclerAdapter$Listener listener;
	/**
	 * Held by reference: getItemCount and every position lookup read it directly, so a change to
	 * this list has to be followed by the matching RecyclerView notify call.
	 */
	private List<OfferRecyclerAdapter$Entry> entries;
	private String query;
	private final DisplayImageOptions imageLoaderOptions;
	private ImageLoader imageLoader;

	/**
	 * Maps each distinct query word to its literal regex. Pattern.quote makes characters such as
	 * '.' or '+' match themselves, and a repeated word collapses to one key.
	 */
	private final HashMap<String, String> patterns;
    /**
     * Screen width in pixels, read once in the constructor; it decides whether offer images wrap
     * their content.
     */
    private final @Px int width;
    /**
     * Shared by every carousel child adapter built in setCarouselAdapter.
     */
    private final OfferRecyclerHorizontalAdapter$Listener horizontalListListener;

    // ----------------------------------------------
	// M	E	T	O	D	S
	// ----------------------------------------------
	@SuppressWarnings("deprecation")
	public OfferRecyclerAdapter(
	        Context context,
            String query,
            List<OfferRecyclerAdapter$Entry> entries,
            OfferRecyclerHorizontalAdapter$Listener horizontalListListener) {

		this.query = query;
		this.entries = entries;
		mContex = context;
        this.horizontalListListener = horizontalListListener;

        // The width comes from the default display's metrics, so it is the full screen width, not
        // the width of the RecyclerView.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        width = displayMetrics.widthPixels;

		imageLoader = ImageLoader.getInstance();
		// One options object serves all three image slots. RGB_565 uses 2 bytes per pixel with no
		// alpha. Images are cached in memory and on disk and scaled exactly to the view.
		// Placeholders show while an image loads and when it fails.
		imageLoaderOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisk(true)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnFail(R.drawable.placeholder_error)
				.showImageOnLoading(R.drawable.placeholder_loading)
				.build();

		patterns = new HashMap<>();
		// query must be non-null. Splitting is on single spaces, so "red wine" gives the keys
		// "red" and "wine".
		String[] queryWords = query.split(" ");

		for (String word : queryWords) {
			// The "%s" format adds nothing around the quoted word, so each map value is just
			// Pattern.quote(word).
			String pattern = String.format("%s", Pattern.quote(word));
			patterns.put(word, pattern);
		}
	}



	@Override
	public void onClick(View view) {
		// Every view that has this adapter as its click listener gets an
		// OfferRecyclerAdapter$OfferTag in populateOfferView; this cast relies on that.
		OfferRecyclerAdapter$OfferTag tag = (OfferRecyclerAdapter$OfferTag)view.getTag();

        // The log call is wrapped so that any failure in it cannot stop the click from reaching
        // the listener.
        try {
            Crashlytics.log(String.format("Offer click: %s",tag.offer.getId()));
        } catch (Exception e) {
        }


        if (this.listener != null) {
			// OPEN_OFFER_CONTAINER and OPEN_OFFER_DETAILS both reach onOfferSelected and are told
			// apart by its actionType argument; an action code with no case calls nothing.
			switch (tag.action) {
				case OPEN_OFFER_CONTAINER:
					this.listener.onOfferSelected(tag.offer, view, OPEN_OFFER_CONTAINER);
					break;
				case OPEN_NEAR_STORE:
                    this.listener.onOfferStoreSelected(tag.offer, view);
					break;
				case OPEN_SIMILAR_CATEGORY:
					this.listener.onOfferSimilarSelected(tag.offer, view);
					break;
				case OPEN_PARTNER_LINK:
					this.listener.onOpenPartnerLinkSelected(tag.offer, view);
					break;
				case BUY_ONLINE:
					this.listener.onBuyOnlineSelected(tag.offer, view);
					break;

				case OPEN_OFFER_DETAILS:
					this.listener.onOfferSelected(tag.offer, view, OPEN_OFFER_DETAILS);
					break;
			}

		}
	}


	public OfferRecyclerAdapter$Listener getListener() {
		return listener;
	}

	public void setListener(OfferRecyclerAdapter$Listener listener) {
		this.listener = listener;
	}

	private Context getContext() {
		return mContex;
	}

	@Override
	public int getItemCount() {
		return entries.size();
	}

	@Override
	public int getItemViewType(int position) {

		// The queries run in this order, so an entry answering true to several gets the first
		// match; one answering false to all is logged and gets -1.
		if (entries.get(position).isRegularItem()) return VIEW_TYPE_OFFER;
		if (entries.get(position).isHeaderLayout()) return VIEW_TYPE_HEADER_FORCED_RESULTS;
        if (entries.get(position).isHorizontalList()) return VIEW_TYPE_HORIZONTAL_LIST;
		if (entries.get(position).isIndeterminateViewList()) return VIEW_TYPE_INDETERMINATE_FOOTER;

		Logger.e("Failed to get the item view type");
		return -1;
	}


	@Override
	@SuppressWarnings("deprecation")
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder = null;

		switch (viewType) {
			case VIEW_TYPE_HEADER_FORCED_RESULTS:
				View oView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_offer_header_no_results, parent, false);
				viewHolder = new NoResultMessageViewHolder(oView);
				break;
            case VIEW_TYPE_HORIZONTAL_LIST:
                View listView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_offer_horizontal, parent, false);
                viewHolder = new HorizontalListViewHolder(listView);
                break;
			case VIEW_TYPE_INDETERMINATE_FOOTER:
				View oViewProgress = LayoutInflater.from(parent.getContext()).inflate(R.layout.infinite_loading, parent, false);
				viewHolder = new IndeterminateBarViewHolder(oViewProgress);
				break;
			case VIEW_TYPE_OFFER:
				View oSingleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_offer, parent, false);

				// The locator icon text is set once at creation, since it is the same for every
				// offer row.
				IconTextViewLocal thumbLocator = (IconTextViewLocal) oSingleView.findViewById(R.id.foot_offers_thumb_locator);
				thumbLocator.setText(Costants.FA_RIGHT_ICON);
				//let the image wrap its content on wider screens
				viewHolder = new OfferRecyclerAdapter$ViewHolder(this, oSingleView);
				// Above 480 px of screen width the image height switches to WRAP_CONTENT; at 480
				// px or less the height from the layout stays.
				if (width > 480) {
                    OfferRecyclerAdapter$ViewHolder v = (OfferRecyclerAdapter$ViewHolder)viewHolder;
					ViewGroup.LayoutParams lp = v.image.getLayoutParams();
					lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    v.image.setLayoutParams(lp);
				}

				break;
		}

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is on the holder's class. The entry cast relies on getItemViewType having
        // picked this holder for the entry's kind; a mismatch would throw ClassCastException.
        if (holder instanceof OfferRecyclerAdapter$ViewHolder) {
            OfferRecyclerAdapter$ViewHolder offerViewHolder = (OfferRecyclerAdapter$ViewHolder) holder;
            OfferRecyclerAdapter$OfferEntry adapterOfferEntry = (OfferRecyclerAdapter$OfferEntry) entries.get(position);
            populateOfferView(offerViewHolder, adapterOfferEntry.getOffer());

        } else if (holder instanceof NoResultMessageViewHolder) {
            NoResultMessageViewHolder messageHolder = (NoResultMessageViewHolder) holder;
            // The header always shows the fixed no-results string; only its height comes from the
            // entry.
            messageHolder.message.setText(R.string.no_results);
            OfferRecyclerAdapter$HeaderLayoutEntry headerLayoutEntry =
                    (OfferRecyclerAdapter$HeaderLayoutEntry) entries.get(position);
            setNoResultMessageHeight(messageHolder, headerLayoutEntry);

        } else if (holder instanceof HorizontalListViewHolder) {
            HorizontalListViewHolder horizontalListHolder = (HorizontalListViewHolder) holder;
            horizontalListHolder.title.setText(R.string.title_similar_offers);
            // A new horizontal adapter is built on every bind, so a recycled carousel row shows
            // only the items of the entry it is bound to.
            setCarouselAdapter(horizontalListHolder, position);
            OfferRecyclerAdapter$HorizontalListEntry entry =
                    (OfferRecyclerAdapter$HorizontalListEntry) entries.get(position);
            setCarouselHeight(horizontalListHolder, entry);

        } else if (holder instanceof IndeterminateBarViewHolder) {
            // Do nothing

        }
    }

    private void setNoResultMessageHeight(
            NoResultMessageViewHolder holder,
            OfferRecyclerAdapter$HeaderLayoutEntry entry) {

        // The entry's pixel height replaces the height from the layout, and setLayoutParams is
        // called again so the view is laid out with it.
        ViewGroup.LayoutParams lp = holder.root.getLayoutParams();
        lp.height = entry.getPixelHeight();
        holder.root.setLayoutParams(lp);
    }

    private void setCarouselHeight(
            HorizontalListViewHolder holder,
            OfferRecyclerAdapter$HorizontalListEntry entry) {

        // Same steps as setNoResultMessageHeight, applied to the carousel row.
        ViewGroup.LayoutParams lp = holder.root.getLayoutParams();
        lp.height = entry.getPixelHeight();
        holder.root.setLayoutParams(lp);
    }

    private void setCarouselAdapter(HorizontalListViewHolder horizontalListHolder, int position) {
        Context context = horizontalListHolder.recyclerView.getContext();
        // Turning nested scrolling off keeps the inner horizontal list from taking part in nested
        // scrolling with its parents.
        horizontalListHolder.recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        horizontalListHolder.recyclerView.setLayoutManager(layoutManager);
        List<OfferItem> offerItems = ((OfferRecyclerAdapter$HorizontalListEntry)entries.get(position)).getItems();
        OfferRecyclerHorizontalAdapter adapter = new OfferRecyclerHorizontalAdapter(context, offerItems, horizontalListListener);
        horizontalListHolder.recyclerView.setAdapter(adapter);
    }


	private void populateOfferView(OfferRecyclerAdapter$ViewHolder viewHolder, Offer offer) {

		// RecyclerView reuses holders, so the visibility of each optional view is set in both
		// branches below; this clears what a previous offer left on the recycled views.
		viewHolder.container.setOnClickListener(this);
		viewHolder.container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.MiniInfoBackground));

		// Standalone offers open their details through OPEN_OFFER_DETAILS and hide the borders.
		// All other offers open the container through OPEN_OFFER_CONTAINER and show the borders.
		if (offer.isStandalone()) {
			viewHolder.container.setTag(
				(new OfferRecyclerAdapter$OfferTag(this,offer))
					.setAction(OPEN_OFFER_DETAILS)
			);
			viewHolder.showLeafletButton.setText(mContex.getResources().getString(R.string.offer_view_details));
            viewHolder.topBorder.setVisibility(View.GONE);
            viewHolder.bottomBorder.setVisibility(View.GONE);

        } else {
			viewHolder.container.setTag(
				(new OfferRecyclerAdapter$OfferTag(this,offer))
					.setAction(OPEN_OFFER_CONTAINER)
			);

			viewHolder.showLeafletButton.setText(mContex.getResources().getString(R.string.offer_view_leaflet));
            viewHolder.topBorder.setVisibility(View.VISIBLE);
            viewHolder.bottomBorder.setVisibility(View.VISIBLE);

        }


		final int flag = OfferManager.showOnlineOffer(offer);

		// The distance text and its icon both open the nearest store; each gets its own tag object
		// carrying the same action.
		if (offer.showFirstPrice()) {
            viewHolder.firstRow.setVisibility(View.VISIBLE);

			viewHolder.distance.setTag(
					(new OfferRecyclerAdapter$OfferTag(this,offer))
					.setAction(OPEN_NEAR_STORE));
			viewHolder.distance.setOnClickListener(this);


			viewHolder.distanceIcon.setTag(
					(new OfferRecyclerAdapter$OfferTag(this,offer))
					.setAction(OPEN_NEAR_STORE));
			viewHolder.distanceIcon.setOnClickListener(this);


			// String.format uses the default locale, so a distance of 1.26 shows as " 1.3 KM"
			// under an English locale and " 1,3 KM" under an Italian one.
			viewHolder.distance.setText(String.format(" %.1f KM", offer.getDistance()));
			viewHolder.distance.setVisibility(View.VISIBLE);
			viewHolder.distanceIcon.setVisibility(View.VISIBLE);

		} else {
            viewHolder.firstRow.setVisibility(View.GONE);

		}

		// showSimilarButton is protected and can be overridden; the version here returns true for
		// every offer, so the button is always shown.
		if (showSimilarButton(offer)) {
            viewHolder.similar.setVisibility(View.VISIBLE);
			viewHolder.similar.setTag(
					(new OfferRecyclerAdapter$OfferTag(this,offer))
					.setAction(OPEN_SIMILAR_CATEGORY));
			viewHolder.similar.setOnClickListener(this);

		} else {
            viewHolder.similar.setVisibility(View.GONE);
		}

		// The large image and the retailer logo load asynchronously with the shared options; the
		// loading placeholder shows until each image arrives.
		imageLoader.displayImage(offer.getImageLarge(),
                viewHolder.image,
                imageLoaderOptions);


		imageLoader.displayImage(offer.getRetailerLogo(),
                viewHolder.imageRetailer,
                imageLoaderOptions);


		if (offer.showSecondPrice()) {
            viewHolder.partnerCategorySection.setVisibility(View.VISIBLE);
            viewHolder.partnerCategorySection.setOnClickListener(this);

			// A flag of 1 makes the second-price section start an online purchase; any other value
			// opens the partner link instead.
			if (flag == 1) {
                viewHolder.partnerCategorySection.setTag(
						(new OfferRecyclerAdapter$OfferTag(this,offer))
						.setAction(BUY_ONLINE));
			} else {
                viewHolder.partnerCategorySection.setTag(
						(new OfferRecyclerAdapter$OfferTag(this,offer))
						.setAction(OPEN_PARTNER_LINK));

			}

			setSecondLinePrice(offer.getSecondPrice(), viewHolder.priceOnline);
			setSecondLineLogo(offer.getSecondPriceRetailerLogo(), viewHolder.imageRetailerOnline);

		} else {
            viewHolder.partnerCategorySection.setVisibility(View.GONE);
		}

		setTitle(viewHolder,offer);
        // Prices up to 0.011 count as missing: 0.01 hides the price and 0.02 shows it. INVISIBLE
        // keeps the price's space in the row, unlike GONE.
        if (offer.getPrice() > 0.011f) {
            viewHolder.price.setVisibility(View.VISIBLE);
            viewHolder.price.setText(
                    OfferManager.formatPrice(
                            getContext(),
                            offer.getPrice(),
                            true
                    )
            );

        } else {
            viewHolder.price.setVisibility(View.INVISIBLE);
        }

        // "-%.0f%%" rounds to a whole percent, so a discount of 29.6 reads "-30%"; the badge is
        // also tilted 25 degrees.
        if (offer.getDiscount() > 0) {
            viewHolder.discountContainer.setText(String.format("-%.0f%%", offer.getDiscount()));
            viewHolder.discountContainer.setVisibility(View.VISIBLE);
            viewHolder.discountContainer.setRotation(25);

        } else {
            viewHolder.discountContainer.setVisibility(View.GONE);
        }

		// Cropped and page offers show the query-highlighted description in place of the title;
		// the title text was still set above.
		if (offer.isCroppedOffer() || offer.isPage()) {
			viewHolder.title.setVisibility(View.GONE);
			viewHolder.description.setVisibility(View.VISIBLE);
			setDescription(viewHolder, offer);

		} else {
			viewHolder.title.setVisibility(View.VISIBLE);
			viewHolder.description.setVisibility(View.GONE);
		}
	}

    private void setTitle(OfferRecyclerAdapter$ViewHolder viewHolder, Offer offer) {
        String title = offer.getPublicTitle();
        viewHolder.title.setText(title);
    }

    private void setDescription(OfferRecyclerAdapter$ViewHolder viewHolder, Offer offer) {
		String description = offer.getDescription();

		// highlight every word of the query, case-insensitively
		for (String k : patterns.keySet()) {
			// Each key's quoted pattern is matched case-insensitively and replaced by the query
			// word itself in bold. So the query "wine" turns "Red Wine" into "Red <b>wine</b>".
			// quoteReplacement keeps any '$' or '\' in the word literal.
			description = description.replaceAll("(?i)" + patterns.get(k), "<b>" + Matcher.quoteReplacement(k) + "</b>");
		}
        // Html.fromHtml renders the inserted b tags as bold text.
        viewHolder.description.setText(Html.fromHtml(description));
    }


    private void setSecondLinePrice(double price, TextView view) {
		// Same 0.011 threshold as the main price: 0.01 hides the view but keeps its space.
		if (price > 0.011f) {
			view.setVisibility(View.VISIBLE);
			view.setText(
					OfferManager.formatPrice(
							view.getContext(),
							price,
							true
					)
			);
		} else {
			view.setVisibility(View.INVISIBLE);
		}
	}

	private void setSecondLineLogo(String url, ImageView view) {
		imageLoader.displayImage(url, view, imageLoaderOptions);
	}


	/**
	 * The warning is suppressed because the method returns true for every input.
	 */
	@SuppressWarnings("SameReturnValue")
	protected boolean showSimilarButton(Offer offer) {

		return true;
	}

}
