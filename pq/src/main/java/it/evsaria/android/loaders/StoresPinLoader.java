/*
 * Downloads and scales each store's map pin through Universal Image Loader rather than in a
 * background task. As each image arrives, it delivers one StorePin for each matching store. The
 * constructor collects unique pin URLs and builds the display options. onStartLoading queues every
 * download, and the listener pairs finished bitmaps with stores and retries failures within a
 * shared budget. loadInBackground produces no data, so results reach callers only through repeated
 * deliverResult calls.
 */
package it.evsaria.android.loaders;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.AsyncTaskLoader;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import it.evsaria.android.models.Store;

import java.util.HashSet;
import java.util.List;

public class StoresPinLoader extends AsyncTaskLoader<StoresPinLoader.StorePin> {
    public static final double MAX_ERRORS_FACTOR = 0.1;
    private HashSet<String> storesrUrls = null;
    ImageLoader imageLoader;
    DisplayImageOptions imageLoaderOptions;
    ImageLoaderListener imageLoaderListener = new ImageLoaderListener(this);
    int errors;
    int maxErrors;

    final List<Store> stores;

    @SuppressWarnings("ConstantConditions")
    public StoresPinLoader(Context context, List<Store> stores) {
        super(context);
        this.stores = stores;
        // The retry budget is 10% of the store count, truncated: 25 stores give 2, and fewer than
        // 10 give 0.
        maxErrors = (int) ((double) stores.size() * MAX_ERRORS_FACTOR);
        errors = 0;
        createUrls();
        initLoader();
    }

    private void createUrls() {
        // A set is used so a pin URL shared by several stores is downloaded once.
        storesrUrls = new HashSet<>(stores.size());
        for (Store store : stores) {
            storesrUrls.add(store.getPin());
        }
    }

    private void initLoader() {
        imageLoader = ImageLoader.getInstance();
        // PinProcessor runs as the pre-processor, so the bitmap is scaled before it enters the
        // memory cache.
        imageLoaderOptions = new DisplayImageOptions.Builder()
                .preProcessor(new PinProcessor(getContext()))
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        loadImages();
    }

    private void loadImages() {
        int length = storesrUrls.size();
        for (String url : storesrUrls.toArray(new String[length])) {
            imageLoader.loadImage(url, imageLoaderOptions, imageLoaderListener);
        }

    }

    @Override
    public StorePin loadInBackground() {
        // data comes from imageLoaderListener
        return null;
    }

    public static class ImageLoaderListener extends SimpleImageLoadingListener {
        final StoresPinLoader loader;


        public ImageLoaderListener(StoresPinLoader loader) {
            super();
            this.loader = loader;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // find the store
            for (Store store: loader.stores) {
                // Every store whose pin matches the URL, ignoring case, gets its own StorePin, so
                // a shared pin is delivered once per store.
                if (store.getPin().compareToIgnoreCase(imageUri) == 0) {
                    // create the bond
                    StorePin storePin = new StorePin();
                    storePin.store = store;
                    storePin.pin = loadedImage;
                    loader.deliverResult(storePin);
                }
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // errors is shared by all URLs and checked before it is incremented. With a budget of
            // 2, up to three failed loads are reissued in total, and one is still reissued when
            // the budget is 0.
            if (loader.errors <= loader.maxErrors) {
                loader.imageLoader.loadImage(imageUri, loader.imageLoaderOptions, loader.imageLoaderListener);
                loader.errors++;
            }
        }
    }

    public static class PinProcessor implements BitmapProcessor {

        public static final int PIN_SIZE_DP = 50;
        private final int pinSizePx;

        public PinProcessor(Context context) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displaymetrics);
            // Converts 50 dp to pixels with the display density, giving for example 100 px at
            // density 2.0.
            pinSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PIN_SIZE_DP, displaymetrics);
        }


        @Override
        public Bitmap process(Bitmap bitmap) {
            // Pins are forced square, whatever the source aspect ratio.
            Bitmap result = Bitmap.createScaledBitmap(bitmap, pinSizePx, pinSizePx, true);
            // createScaledBitmap can return the same bitmap when no scaling is needed, so only a
            // separate source is recycled, which frees its memory early.
            if (bitmap != result) {
                bitmap.recycle();
            }
            return result;
        }
    }

    /**
     * Pairs a store with its scaled pin bitmap, one pair per delivered result.
     */
    public static class StorePin {
        public Store store;
        public Bitmap pin;
    }
}
