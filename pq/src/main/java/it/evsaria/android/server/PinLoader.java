/*
 * Loads retailer pin images in the background and sets them as icons on map markers.
 * doInBackground walks a map from each retailer to its markers and loads the pin URL synchronously
 * through the shared ImageLoader. The options cache the image in memory and on disk, and
 * PinProcessor scales it to a 50 dp square before caching. Each loaded image is published as a
 * LoadUnit, and onProgressUpdate, on the main thread, applies it to that retailer's markers.
 * loadPin wraps one retailer and one marker into such a map and runs a new task.
 */
package it.evsaria.android.server;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import it.evsaria.android.RetailerInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PinLoader extends AsyncTask<Map<RetailerInterface, List<Marker>>, PinLoader.LoadUnit, Void> {

    private final DisplayImageOptions options;

    public static void loadPin(Context context, RetailerInterface retailer, Marker marker) {
        Map<RetailerInterface, List<Marker>> retailersMap = new ConcurrentHashMap<>(1);
        List<Marker> markers = new ArrayList<>(1);
        markers.add(marker);
        retailersMap.put(retailer, markers);
        PinLoader pinLoader = new PinLoader(context);
        pinLoader.execute(retailersMap);
    }

    public PinLoader(final Context context) {
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .preProcessor(new PinProcessor(context))
                .build();
    }

    @Override
    protected Void doInBackground(Map<RetailerInterface, List<Marker>>... retailersMap) {
        final Map<RetailerInterface, List<Marker>> retailers = retailersMap[0];
        final ImageLoader imageLoader = ImageLoader.getInstance();
        for (RetailerInterface retailer : retailers.keySet()) {
            // Cancelling the task stops loading the remaining retailers, but icons already
            // published stay set.
            if (isCancelled()) break;
            LoadUnit loadUnit = new LoadUnit();
            loadUnit.icon = imageLoader.loadImageSync(retailer.getPinUrl(), options);
            // A null bitmap means the load failed; those markers keep their current icon.
            if (loadUnit.icon == null) continue;
            loadUnit.markers = retailers.get(retailer);
            publishProgress(loadUnit);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(LoadUnit... values) {
        LoadUnit loadUnit = values[0];
        // One descriptor is built per retailer and shared by all of its markers.
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(loadUnit.icon);
        for (Marker marker : loadUnit.markers) {
            marker.setIcon(icon);
        }

    }

    /**
     * Carries one retailer's scaled bitmap and markers from the background thread to
     * onProgressUpdate.
     */
    public static class LoadUnit {
        public List<Marker> markers;
        Bitmap icon;
    }

    public static class PinProcessor implements BitmapProcessor {

        public static final int PIN_SIZE_DP = 50;
        private final int pinSizePx;

        public PinProcessor(final Context context) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            // Converts dp to pixels for the screen density, so at density 2.0 the 50 dp pin
            // becomes 100 px; the cast truncates any fraction.
            pinSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PIN_SIZE_DP, displayMetrics);
        }

        @Override
        public Bitmap process(Bitmap bitmap) {
            Bitmap result = Bitmap.createScaledBitmap(bitmap, pinSizePx, pinSizePx, true);
            // createScaledBitmap can return the same bitmap when the size already matches, so the
            // input is recycled only when a new bitmap was made; recycling the result would leave
            // nothing to draw.
            if(bitmap!=result) bitmap.recycle();
            return result;
        }
    }
}
