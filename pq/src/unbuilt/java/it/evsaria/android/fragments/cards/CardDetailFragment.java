/*
 * Shows one UserCard passed in through newInstance: its logo, a barcode drawn from the stored card
 * number, the stores where it can be used and, for non-custom cards, two horizontal carousels of
 * offer containers. onCreate reads the card from the arguments, onCreateView builds the carousels,
 * and onViewCreated checks the card number, then starts the logo load, the barcode rendering on an
 * AsyncTask and the network requests. Results arrive as sticky EventBus events handled on the main
 * thread, which fill the carousel lists, the stores text and the barcode image. Tapping a carousel
 * item opens a leaflet, a coupon or an external link.
 */
package it.evsaria.android.fragments.cards;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;

import it.evsaria.android.R;
import it.evsaria.android.activities.CouponActivity;
import it.evsaria.android.activities.SearchActivity;
import it.evsaria.android.adapters.core.HorizontalOfferContainerAdapter;
import it.evsaria.android.adapters.core.HorizontalOfferContainerAdapter.CouponItem;
import it.evsaria.android.adapters.core.HorizontalOfferContainerAdapter.OfferContainerItem;
import it.evsaria.android.adapters.core.carousel.LeafletItem;
import it.evsaria.android.adapters.core.carousel.SeeMoreItem;
import it.evsaria.android.events.AccumulatorsEvent;
import it.evsaria.android.events.PointsLeafletsEvent;
import it.evsaria.android.events.StoreAvailableStringReadyEvent;
import it.evsaria.android.fragments.BaseFragment;
import it.evsaria.android.manager.CardManager;
import it.evsaria.android.manager.FirebaseAnalyticsManager;
import it.evsaria.android.manager.LeafletManager;
import it.evsaria.android.manager.NetworkManager;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.v2.cards.UserCard;
import it.evsaria.android.utils.Costants;
import it.evsaria.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardDetailFragment extends BaseFragment implements HorizontalOfferContainerAdapter.Listener {

    /**
     * Bundle key under which newInstance stores the card and onCreate reads it back.
     */
    private static final String ARG_CARD = "arg_card";

    public static final String TAG = CardDetailFragment.class.getSimpleName();

    @BindView(R.id.iv_card_logo)
    ImageView logo;
    @BindView(R.id.cv_card_logo)
    CardView cvCardLogo;
    @BindView(R.id.barcode)
    ImageView barcode;
    @BindView(R.id.tv_stores_available)
    TextView storesAvailable;
    @BindView(R.id.carousel_points)
    View pointsCarousel;
    @BindView(R.id.carousel_earn)
    View earnCarousel;
    @BindView(R.id.list_container)
    LinearLayout listContainer;
    @BindView(R.id.barcode_value)
    TextView barcodeValue;
    @BindView(R.id.pb_barcode)
    View pbBarcode;
    /**
     * Read from the arguments in onCreate, so the fragment must be created through newInstance or
     * the later lifecycle methods dereference null.
     */
    private UserCard card;
    /**
     * Created only for non-custom cards in configureFirstCarousel. It is handed to pointsAdapter
     * at construction and later changed in place, followed by notifyDataSetChanged.
     */
    private List<LeafletItem> pointsOfferContainers;
    private HorizontalOfferContainerAdapter pointsAdapter;
    /**
     * Same arrangement as pointsOfferContainers, for the earn carousel and accumulatorsAdapter.
     */
    private List<LeafletItem> accumulatorsOfferContainers;
    private HorizontalOfferContainerAdapter accumulatorsAdapter;
    /**
     * Written by tryToShowBarcodeImage on the AsyncTask's background thread and read on the main
     * thread in onBarcodeImageReady once the BarcodeImageEvent arrives.
     */
    private Bitmap bitmap;


    /**
     * The card travels as a Parcelable in the arguments Bundle, so it is still there when the
     * system recreates the fragment from its arguments.
     */
    public static CardDetailFragment newInstance(UserCard card) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_CARD, card);
        final CardDetailFragment fragment = new CardDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        card = getArguments().getParcelable(ARG_CARD);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_card_detail, container, false);
        bind(view);

        // Custom cards get no carousels, so both offer lists and adapters stay null for them. The
        // requests that feed the carousel handlers are also started only for non-custom cards in
        // onViewCreated.
        if (!card.isCustom()) {
            configureFirstCarousel();
            configureSecondCarousel();
        }
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Sets up the points carousel: a fixed height, a title, and a horizontal RecyclerView whose
     * adapter reports item taps back to this fragment as its Listener.
     */
    private void configureFirstCarousel() {
        setCarouselHeight(pointsCarousel);

        final TextView tvList = ButterKnife.findById(pointsCarousel, R.id.tv_container_title);
        tvList.setText(R.string.favorite_card_detail_carousel_points);

        final RecyclerView list = ButterKnife.findById(pointsCarousel, R.id.list_carousel);
        pointsOfferContainers = new ArrayList<>();
        pointsAdapter = new HorizontalOfferContainerAdapter(getActivity(), pointsOfferContainers, this);
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(pointsAdapter);
    }

    private void configureSecondCarousel() {
        setCarouselHeight(earnCarousel);

        final TextView tvList = ButterKnife.findById(earnCarousel, R.id.tv_container_title);
        tvList.setText(R.string.favorite_card_detail_carousel_earn);

        final RecyclerView list = ButterKnife.findById(earnCarousel, R.id.list_carousel);
        accumulatorsOfferContainers = new ArrayList<>();
        accumulatorsAdapter = new HorizontalOfferContainerAdapter(getActivity(), accumulatorsOfferContainers, this);
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(accumulatorsAdapter);
    }

    /**
     * Forces the carousel to the one_card_box_size height whatever the layout file declares.
     */
    private void setCarouselHeight(View carousel) {
        final ViewGroup.LayoutParams layoutParams = carousel.getLayoutParams();
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.one_card_box_size);
        carousel.setLayoutParams(layoutParams);
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!card.isCustom()) {
            // Non-custom cards take the title from their retailer, custom cards from the card's
            // own name.
            getActivity().setTitle(card.getRetailer().getName());
        } else {
            getActivity().setTitle(card.getCard().getName());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The card number must split on the pipe into exactly two parts. The pipe is escaped
        // because split takes a regex. "A|123" gives two parts and passes, "123" gives one and
        // fails. "A|" also fails because split drops trailing empty strings, while "|123" passes
        // with an empty format part.
        if (this.card != null
                && !TextUtils.isEmpty(card.getCardNumber())
                && card.getCardNumber().split("\\|").length == 2) {
            if (!card.isCustom()) {
                loadCardLogo();
                setStoresString(card.getAvailableStores());

                retrieveData();
            } else {
                cvCardLogo.setVisibility(GONE);
            }
            configureBarcode();
        } else {
            Logger.e("Invalid card");
            showError();
        }
    }

    /**
     * The placeholder shows while Glide loads the front image as a Bitmap. setResource is
     * overridden so the result is wrapped in a RoundedBitmapDrawable, and the logo's CardView
     * becomes visible only once a bitmap is delivered.
     */
    private void loadCardLogo() {
        Glide.with(this).load(card.getCard().getFrontImage()).asBitmap().placeholder(R.drawable.ic_card).into(new BitmapImageViewTarget(logo) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                circularBitmapDrawable.setCornerRadius(15f);
                logo.setImageDrawable(circularBitmapDrawable);
                cvCardLogo.setVisibility(VISIBLE);
            }
        });
    }

    private void configureBarcode() {
        // Caps the logo card height at card_barcode_card_max_height. If the view has no layout
        // params yet, new WRAP_CONTENT-width params are created.
        ViewGroup.LayoutParams layoutParams = cvCardLogo.getLayoutParams();
        int maxHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.card_barcode_card_max_height);
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, maxHeight);
        } else {
            layoutParams.height = maxHeight;
        }
        cvCardLogo.setLayoutParams(layoutParams);
        // The card number is stored as "format|value"
        final String[] split = card.getCardNumber().split("\\|");
        String value = split[1];
        String format = split[0];
        // The readable value is shown at once, while the image is rendered off the main thread.
        barcodeValue.setText(value);
        new AsyncTask<String, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(String... params) {
                // Parameters arrive in the order passed to execute: value first, then format.
                final String value = params[0];
                String format = params[1];
                try {
                    tryToShowBarcodeImage(value, format);
                    EventBus.getDefault().postSticky(new BarcodeImageEvent(true));
                } catch (WriterException | IllegalArgumentException e) {
                    Logger.e("Can't generate barcode image with the format %s and value %s", format, value);
                    // Retries with a format that CardManager.calculateDefaultFormat derives from
                    // the value alone. The failure event is posted only if this second attempt
                    // also throws.
                    final String defaultFormat = CardManager.calculateDefaultFormat(value);
                    try {
                        tryToShowBarcodeImage(value, defaultFormat);
                        EventBus.getDefault().postSticky(new BarcodeImageEvent(true));
                    } catch (WriterException | IllegalArgumentException e2) {
                        Logger.e("Failed even with format %s", defaultFormat);
                        showError();
                        EventBus.getDefault().postSticky(new BarcodeImageEvent(false));
                    }
                }
                return null;
            }
        }.execute(value, format);
    }

    /**
     * Encodes value into a BitMatrix sized by the two barcode dimensions, using the format
     * converted by CardManager.convertFormatToEnum. It then paints each set module black and every
     * other pixel white into an ARGB_8888 bitmap and keeps it in the bitmap field.
     * MultiFormatWriter raises IllegalArgumentException for formats it cannot write, which
     * configureBarcode catches alongside WriterException.
     */
    final void tryToShowBarcodeImage(String value, String format) throws WriterException {
        Writer writer = new MultiFormatWriter();

        int width = getResources().getDimensionPixelSize(R.dimen.card_barcode_bitmap_width);
        int height = getResources().getDimensionPixelSize(R.dimen.card_barcode_bitmap_height);
        BitMatrix matrix = writer.encode(value, CardManager.convertFormatToEnum(format), width, height);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // All are 0, or black, by default
        for (int y = 0; y < height; y++) {
            // Pixels are stored row by row, so pixel (x, y) sits at index y * width + x. With
            // width 300, the pixel (5, 2) is at index 605.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        // Every entry has been overwritten, so the bitmap now mirrors the matrix exactly.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        this.bitmap = bitmap;
    }

    private void retrieveData() {
        // Without connectivity none of the three requests is sent, so the carousels stay hidden
        // and the stores text keeps whatever setStoresString set from the card.
        if (!NetworkManager.isNetworkAvailable(getActivity())) {
            Logger.v("Skipping network calls because of no connectivity found.");
            return;
        }

        // The requests are fire-and-forget here. This class consumes
        // StoreAvailableStringReadyEvent, PointsLeafletsEvent and AccumulatorsEvent in its
        // handlers below.
        CardManager.updateStoresString(getActivity(), card);
        CardManager.retrievePointsLeaflets(card.getCard());
        CardManager.retrieveAccumulators(getActivity(), card.getCard());
    }

    private void setStoresString(final String availableStores) {
        // TextUtils.isEmpty is true for null as well as for an empty string, so both hide the
        // view. Otherwise the label and the stores are joined with one space.
        if (!TextUtils.isEmpty(availableStores)) {
            storesAvailable.setText(getString(R.string.card_detail_stores_available) + " " + availableStores);
            storesAvailable.setVisibility(VISIBLE);
        } else {
            storesAvailable.setVisibility(GONE);
        }
    }

    final void showError() {
        showSnackbar(listContainer, R.string.generic_error);
    }

    /**
     * Sticky events stay on the bus after delivery until removed, so each handler here first
     * passes its event to removeStickyEvent. MAIN delivery lets these handlers touch views even
     * though this event is posted from a background thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBarcodeImageReady(final BarcodeImageEvent event) {
        removeStickyEvent(event);

        Logger.i("Got image!!!!");
        pbBarcode.setVisibility(GONE);
        // On failure, or if no bitmap was produced, the barcode view is still made visible, just
        // without a new image.
        if (event.isSuccess() && bitmap != null) {
            barcode.setImageBitmap(bitmap);
        }
        barcode.setVisibility(View.VISIBLE);

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStoresAvailableStringReady(final StoreAvailableStringReadyEvent event) {
        removeStickyEvent(event);

        setStoresString(event.getText());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPointsOfferContainersLoaded(final PointsLeafletsEvent event) {
        removeStickyEvent(event);

        // A failed response leaves the current list and carousel untouched.
        if (!event.getResponse().isSuccessful()) {
            Logger.e("Failed to get Points");
            return;
        }
        pointsOfferContainers.clear();
        List<OfferContainer> collection = getFilteredCollection(event.getResponse().body().getOfferContainers());
        if (collection.size() == 0) {
            return;
        }
        // Carosello diventa visibile solo quando contiene un elemento. Aggiungo il see more solo quando ho almeno un elemento
        for (OfferContainer c : collection) {
            // Coupons get a CouponItem and all other containers an OfferContainerItem, so the
            // adapter can show them differently.
            if (c.isCoupon()) {
                pointsOfferContainers.add(new CouponItem(c));
            } else {
                pointsOfferContainers.add(new OfferContainerItem(c));
            }
        }
        // The see-more entry always comes last. For example, three containers with one missing its
        // thumbnail give two offer items plus see-more, three entries in all.
        pointsOfferContainers.add(new SeeMoreItem(R.string.favorite_card_detail_carousel_points_see_more));
        pointsAdapter.notifyDataSetChanged();

        pointsCarousel.setVisibility(VISIBLE);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAccumulatorsOfferContainersLoaded(final AccumulatorsEvent event) {
        removeStickyEvent(event);

        if (!event.getResponse().isSuccessful()) {
            Logger.e("Failed to get Accumulators");
            return;
        }
        accumulatorsOfferContainers.clear();
        List<OfferContainer> collection = getFilteredCollection(event.getResponse().body());
        if (collection.size() == 0) {
            return;
        }
        // Carosello diventa visibile solo quando contiene un elemento. Aggiungo il see more solo quando ho almeno un elemento
        for (OfferContainer c : collection) {
            if (c.isCoupon()) {
                accumulatorsOfferContainers.add(new OfferContainerItem(c));
            } else {
                accumulatorsOfferContainers.add(new OfferContainerItem(c));
            }
        }
        accumulatorsOfferContainers.add(new SeeMoreItem(R.string.favorite_card_detail_carousel_points_see_more));
        accumulatorsAdapter.notifyDataSetChanged();
        if (accumulatorsAdapter.getItemCount() > 0) {
            earnCarousel.setVisibility(VISIBLE);
        }
    }

    /**
     * Keeps only containers whose cover and cover thumbnail are both non-null, in their original
     * order. No scheduler is used, so blockingGet runs the filter synchronously on the caller's
     * thread and returns a new list. An empty input yields an empty list.
     */
    private List<OfferContainer> getFilteredCollection(List<OfferContainer> collection) {
        collection = Observable.fromIterable(collection).filter(d -> {
            final boolean result = d.getCover() != null && d.getCover().getThumb() != null;
            if (!result) {
                Logger.v("Found a null cover");
            }
            return result;
        }).toList().blockingGet();
        return collection;
    }

    /**
     * Checks are tried in a fixed priority: leaflet, then coupon, then external URL. A container
     * matching none of them is ignored.
     */
    @Override
    public void onOfferContainerSelected(OfferContainer offerContainer, View view) {
        // Apro un volantino
        if (LeafletManager.isLeaflet(offerContainer)) {
            final Intent intent = createLeafletIntent(offerContainer);
            // Tags the leaflet intent with the screen it was opened from.
            intent.putExtra("leaflet_opened_from", Costants.CARD_DETAIL_FRAGMENT);
            getActivity().startActivity(intent);
        }
        //Apro un coupon
        else if (LeafletManager.isCoupon(offerContainer)) {
            showCoupon(offerContainer);
        }
        // apro url esterno
        else if (offerContainer.hasExternalUrl()) {
            FirebaseAnalyticsManager.Companion.logLeafletExternal(getActivity(),"from_retailer",offerContainer);
            UiUtils.openExternalLink(getActivity(), offerContainer.getExternalUrl());
        }
    }

    @Override
    public void onSeeMoreClicked() {
        SearchActivity.open(getActivity());
    }

    public Intent createLeafletIntent(OfferContainer offerContainer) {
        Intent intent = LeafletManager.createLeafletIntent(getActivity());
        intent.putExtra("retailer", offerContainer.getRetailer().getSlug());
        intent.putExtra("leaflet", offerContainer.getSlug());
        intent.putExtra("leafletID", offerContainer.getId());
        if (offerContainer.getCover() != null) {
            int coverNumber = offerContainer.getCover().getNumber();
            // A cover number of 0 is sent as 1, and any other number is passed through as it is: 0
            // becomes 1, 5 stays 5. Without a cover, no "cover" extra is added.
            intent.putExtra("cover", coverNumber == 0 ? 1 : coverNumber);
        }
        return intent;
    }


    public void showCoupon(OfferContainer offerContainer) {
        final Intent intent = createCouponIntent(offerContainer);
        getActivity().startActivity(intent);
    }

    /**
     * The coupon screen is identified by the retailer slug and the coupon slug only.
     */
    public Intent createCouponIntent(OfferContainer offerContainer) {
        final Intent intent = new Intent(getActivity(), CouponActivity.class);
        intent.putExtra("retailerSlug", offerContainer.getRetailer().getSlug());
        intent.putExtra("couponSlug", offerContainer.getSlug());
        return intent;
    }

    /**
     * Carries the barcode rendering outcome from the background thread to onBarcodeImageReady. The
     * image itself travels through the fragment's bitmap field.
     */
    class BarcodeImageEvent {

        private boolean success;

        BarcodeImageEvent(final boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }
}
