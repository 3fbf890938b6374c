/*
 * Shows one page image from a URL, loaded by Universal Image Loader with a low-memory setup.
 * onActivityCreated starts load; LoadingListener reports the result back into this fragment. On
 * success it hides the thumbnail and progress bar. On failure it sets mFailed, reports
 * out-of-memory once, and posts RetryRunnable, which calls load again after RETRY_DELAY. While
 * started, ErrorReceiver also reloads a failed page on a "retry" broadcast; mFailed and stopped
 * are the state these helpers share.
 */
package it.evsaria.android.fragments;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import it.evsaria.android.R;

public class ImageFragment extends Fragment {

    /**
     * Delay in milliseconds given to Handler.postDelayed before an automatic retry.
     */
    public static final int RETRY_DELAY = 1000; // one second
    protected ImageView mPageThumb;
    protected ProgressBar mProgress;

    protected ImageView mImageView;
    protected ImageLoader mImageLoader;
    protected DisplayImageOptions mImageLoaderOptions;
    protected String imageUrl;
    /**
     * Set true in onStop and false in onStart; the listener checks it so late load results neither
     * change views nor schedule retries while the fragment is stopped.
     */
    boolean stopped;

    /**
     * Set on a failed load, cleared on success and by ErrorReceiver just before it reloads.
     */
    boolean mFailed;
    private Handler handler = new Handler();
    /**
     * Per-instance guard so repeated failures produce at most one out-of-memory report.
     */
    private boolean outOfMemoryExceptionSent = false;
    private Runnable retryRunnable = new RetryRunnable(this);
    private SimpleImageLoadingListener loadingListener = new LoadingListener(this);
    private BroadcastReceiver errorReceiver = new ErrorReceiver(this);


    /**
     * Stores the URL under "imageUrl", the key onCreate reads back with getString.
     */
    public static ImageFragment newInstance(String arg) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("imageUrl", arg);
        ImageFragment imageFragment = new ImageFragment();
        imageFragment.setArguments(bundle);
        return imageFragment;
    }

    /**
     * Called on every failed load, but reports only OUT_OF_MEMORY failures, and only the first one
     * for this fragment.
     */
    final void logIfOutOfMemory(String imageUri, FailReason failReason) {
        // log only once to avoid multiple crash reports
        if (!outOfMemoryExceptionSent && failReason.getType() == FailReason.FailType.OUT_OF_MEMORY) {
            Crashlytics.logException(new LeafletPageOutOfMemoryException(imageUri));
            outOfMemoryExceptionSent = true;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read without a null check, so the fragment must be built through
        // newInstance.
        imageUrl = getArguments().getString("imageUrl");
        mImageLoader = ImageLoader.getInstance();

        // RGB_565 takes 2 bytes per pixel instead of 4. IN_SAMPLE_INT decodes at an integer
        // subsample. PagePreProcessor caps the size before caching, and the 250 ms fade runs for
        // images from network or disk but not from the memory cache.
        mImageLoaderOptions =
                new DisplayImageOptions.Builder()
                        .bitmapConfig(Bitmap.Config.RGB_565) // not ARGB_8888
                        .resetViewBeforeLoading(false)
                        .cacheOnDisk(true)
                        .cacheInMemory(true)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                        .preProcessor(new PagePreProcessor())
                        .displayer(new FadeInBitmapDisplayer(250, true, true, false))
                        .build();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_image, container, false);
        mPageThumb = (ImageView) layout.findViewById(R.id.pageThumbnail);
        mImageView = (ImageView) layout.findViewById(R.id.image);
        mProgress = (ProgressBar) layout.findViewById(R.id.progress);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until here because onCreateView has by now set the image view and progress
        // bar that load uses.
        load();
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
        // The receiver is registered only while started and is paired with the unregister in
        // onStop.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(errorReceiver, new IntentFilter("retry"));
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(errorReceiver);
        stopped = true;
        super.onStop();
    }

    /**
     * The outcome comes back asynchronously through loadingListener. Callers are
     * onActivityCreated, RetryRunnable and ErrorReceiver.
     */
    final void load() {
        showProgress();
        mImageLoader.displayImage(imageUrl, mImageView, mImageLoaderOptions, loadingListener);
    }

    final void retry() {
        // The same runnable is posted each time, on the Handler bound to the looper of the thread
        // that built this fragment.
        handler.postDelayed(retryRunnable, RETRY_DELAY);
    }

    final void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    private void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    /**
     * The thumbnail stays visible as a placeholder until the full image loads.
     */
    final void hideThumb() {
        mPageThumb.setVisibility(View.GONE);
    }

    // reported when a page image runs out of memory while loading
    public static class LeafletPageOutOfMemoryException extends java.lang.RuntimeException {

        private final String imageUri;

        public LeafletPageOutOfMemoryException(String imageUri) {
            this.imageUri = imageUri;
        }

        @Override
        public String getMessage() {
            return String.format("Out of memory loading %s", imageUri);
        }
    }

    // scales pages down so that neither side exceeds MAX_A
    public static class PagePreProcessor implements BitmapProcessor {

        public static final int MAX_A = 2048;

        @Override
        public Bitmap process(Bitmap bitmap) {
            Bitmap result = bitmap;
            // The longer side is fixed at MAX_A and the other is scaled in proportion. For
            // example, 4096x3072 becomes 2048x1536 (2048/4096*3072), and 1000x3000 becomes
            // 682x2048, because 682.67 is truncated.
            if (bitmap.getWidth() > MAX_A || bitmap.getHeight() > MAX_A) {
                int finalWidth = MAX_A;
                int finalHeight = MAX_A;
                if (bitmap.getWidth() >= bitmap.getHeight()) {
                    finalHeight = (int) ((float) MAX_A / bitmap.getWidth() * bitmap.getHeight());
                } else {
                    finalWidth = (int) ((float) MAX_A / bitmap.getHeight() * bitmap.getWidth());
                }
                result = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);
                // createScaledBitmap can return its source unchanged; the source is recycled only
                // when it differs, so the returned bitmap stays usable.
                if (result != bitmap) {
                    bitmap.recycle();
                }
            }
            return result;
        }
    }
}
