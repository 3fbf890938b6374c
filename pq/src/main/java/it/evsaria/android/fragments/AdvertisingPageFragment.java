/*
 * Shows one advertising page as a single large image. The page travels as a Serializable in the
 * fragment arguments. onCreate reads it back, stores its big image URL in the inherited imageUrl
 * field and configures the inherited image loader and options. onCreateView then fills the
 * inherited thumbnail, image and progress view fields from the layout.
 */
package it.evsaria.android.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import it.evsaria.android.R;
import it.evsaria.android.models.AdvertisingPage;

public class AdvertisingPageFragment extends ImageFragment {

    /**
     * The page is stored under "advertisingPage", the same key onCreate reads, so it survives the
     * fragment being recreated by the system.
     */
    public static AdvertisingPageFragment newInstance(AdvertisingPage advertisingPage) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("advertisingPage", advertisingPage);
        AdvertisingPageFragment fragment = new AdvertisingPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private AdvertisingPage mAdvertisingPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was built through newInstance; any
        // other construction fails here with a NullPointerException.
        mAdvertisingPage = (AdvertisingPage) getArguments().getSerializable("advertisingPage");
        imageUrl = mAdvertisingPage.getImageBig();

        mImageLoader = ImageLoader.getInstance();
        // RGB_565 uses 2 bytes per pixel instead of 4, halving bitmap memory at the cost of alpha.
        // IN_SAMPLE_INT decodes at a reduced size using an integer sampling factor. Each page
        // fades in over 250 ms.
        mImageLoaderOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false)
                .cacheOnDisc(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .preProcessor(new PagePreProcessor())
                .displayer(new FadeInBitmapDisplayer(250, true, true, false))
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This runs after onCreate, so the loader and URL set there are already in place when
        // these views are assigned.
        View view = inflater.inflate(R.layout.fragment_advertising_page, container, false);
        mPageThumb = (ImageView) view.findViewById(R.id.page_thumb);
        mImageView = (ImageView) view.findViewById(R.id.image_view);
        mProgress = (ProgressBar) view.findViewById(R.id.loading);
        return view;
    }
}
