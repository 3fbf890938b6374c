/*
 * Lays tappable balloon markers over a leaflet page and places each one from its area's percentage
 * bounds against the size given to setDimensions. setBalloons only stores the list; setPageBitmap
 * draws and animates the markers on regular pages, or hides them on other pages. Tapping a marker
 * either reports straight to the BalloonClickListener or opens a modal tooltip with actions, and
 * closing the tooltip redraws the markers. While the view is attached, scale and translation
 * arrive as ScaleEvents over the EventBus; they feed both the marker views and the hit test.
 */
package it.evsaria.android.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.orhanobut.logger.Logger;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import it.evsaria.android.R;
import it.evsaria.android.events.ScaleEvent;
import it.evsaria.android.models.leaflet.AbstractPage;
import it.evsaria.android.models.leaflet.Area;
import it.evsaria.android.models.leaflet.Balloon;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BalloonsView extends RelativeLayout implements BalloonImageViewNew.OnClickListener {

    public static final String TAG = BalloonsView.class.getSimpleName();
    private BalloonClickListener mListener;
    private List<Balloon> balloons;
    /**
     * Page image size in pixels, set by setDimensions. drawBalloons converts percentages against
     * it, so setDimensions must come before setPageBitmap.
     */
    private int width;
    private int height;
    /**
     * Zoom factor from the last ScaleEvent; a value above 1 sends offer taps straight to the
     * listener and changes the hit rectangle.
     */
    private float currentScale;
    private float currentTranslationX;
    private float currentTranslationY;
    /**
     * Every container drawBalloons adds is kept here; removeAllBalloons hides the icon inside each
     * one and does not detach the container.
     */
    private List<View> areaViews = new ArrayList<>();
    private List<BalloonImageViewNew> balloonViews = new ArrayList<>();
    private boolean mVisible;
    private AbstractPage page;
    private SimpleTooltip tooltip;
    /**
     * Closing the tooltip redraws the markers that showHighlight hid.
     */
    private SimpleTooltip.OnDismissListener listener;
    private int pageIndex;

    @Override
    public void onClick(View v) {
        // The display metrics are read and discarded; taps on markers go through the lambda set on
        // each icon in drawBalloons.
        getResources().getDisplayMetrics();
    }

    public BalloonsView(Context context) {
        super(context);
        init();
    }

    public BalloonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BalloonsView(Context context,
                        AttributeSet attrs,
                        int defStyleAttr,
                        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {
        setTag(TAG);
        listener = tt -> drawBalloons();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to window attachment, so onScaleChange receives events only while
        // the view is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void setOnBalloonClickListener(BalloonClickListener ocl) {
        this.mListener = ocl;
    }

    /**
     * Nothing is drawn here; the list is drawn on the next setPageBitmap call or when a tooltip
     * closes.
     */
    public void setBalloons(ArrayList<Balloon> balloons, int pageIndex) {
        this.pageIndex = pageIndex;
        this.balloons = balloons;
    }

    private void drawBalloons() {
        // Earlier icons are hidden even when the list is null.
        removeAllBalloons();
        if (this.balloons == null) {
            return;
        }
        int imageWidth = width;
        int imageHeight = height;
        int iconWidthAndHeightSize = getResources().getDimensionPixelSize(R.dimen.size_favorite_balloon);
        int smallIconWidthAndHeightSize = getResources().getDimensionPixelSize(R.dimen.size_favorite_small_balloon);
        int smallIconWidthAndHeightSizeSmall = getResources().getDimensionPixelSize(R.dimen.size_favorite_very_small_balloon);
        int paddingIcon = getResources().getDimensionPixelSize(R.dimen.size_favorite_icon_padding);
        for (Balloon balloon : this.balloons) {
            // Percent to pixels: with l = 25 and imageWidth = 800, x = getLeft() + 200; with t =
            // 10 and imageHeight = 1000, y = 100. Only x adds the view's own offset.
            float x = getLeft() + imageWidth * (balloon.getArea().getB().getL() / 100f);
            float y = imageHeight * (balloon.getArea().getB().getT() / 100f);

            // These locals shadow the page-size fields and hold this balloon's area size; for
            // example, w = 50 of 800 gives 400.
            int width = (int) (imageWidth * (balloon.getArea().getB().getW() / 100f));
            int height = (int) (imageHeight * (balloon.getArea().getB().getH() / 100f));

            LinearLayout container = (LinearLayout) inflate(getContext(), R.layout.balloon_new, null);
            // The plain tag is replaced by the keyed tag; showHighlight reads the balloon back
            // from the R.id.balloon key.
            container.setTag(BalloonsView.class.getSimpleName());
            container.setTag(R.id.balloon, balloon);



            // An area with zero width or height keeps the size from the inflated layout.
            if (width > 0 && height > 0) {
                container.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            }

            container.setX(x);
            container.setY(y);

            BalloonImageViewNew biv = (BalloonImageViewNew) container.findViewById(R.id.balloonImageViewNew);
            biv.setBalloon(balloon.getArea());
            biv.setPage(pageIndex);
            biv.setTag(R.id.balloon, balloon);
            biv.setOnClickListener((BalloonImageViewNew.OnClickListener) v -> showHighlight(container));
            biv.setInFullscreenMode(balloon.isFullscreenActived());
            // Links get the small icon, or the very small one in fullscreen, and no padding.
            // Offers get the full-size icon, padded unless in fullscreen.
            int iconSize;
            if (balloon.getType() == Balloon.Type.externalLink) {
                biv.setPadding(0, 0, 0, 0);
                if (balloon.isFullscreenActived()) {
                    iconSize = smallIconWidthAndHeightSizeSmall;
                } else {
                    iconSize = smallIconWidthAndHeightSize;
                }
            } else {
                if (balloon.isFullscreenActived()) {
                    biv.setPadding(0, 0, 0, 0);
                } else {
                    biv.setPadding(paddingIcon, paddingIcon, paddingIcon, paddingIcon);
                }
                iconSize = iconWidthAndHeightSize;
            }
            biv.getLayoutParams().height = iconSize;
            biv.getLayoutParams().width = iconSize;

            if (width > 0 && height > 0) {
                // The icon is centred horizontally with integer division and placed at 70% of the
                // area's height: width 400 and iconSize 60 give x = 170, and height 300 gives y =
                // 210.
                float realBalloonX = (width / 2) - (iconSize / 2);
                float realBalloonY = (float) (height * 0.7);
                biv.setX(realBalloonX);
                biv.setY(realBalloonY);

                float realBalloonBottom = realBalloonY + iconSize;
                // If the icon would overflow the area, the container grows to 110% of the icon's
                // bottom edge: with height 250 the bottom is 270, so the new height is 297.
                if (height < realBalloonBottom) {
                    container.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (realBalloonBottom * 1.1)));
                    biv.setY(realBalloonY);
                }
            }

            container.setAlpha(1f);

            if (balloon.getType() == Balloon.Type.externalLink) {
                biv.setImageDrawablePartnerLink();
            } else {
                biv.setImageDrawableInternalOffer();
            }
            addView(container);
            areaViews.add(container);
            balloonViews.add(biv);

            biv.bringToFront();
            container.bringToFront();
        }
    }

    /**
     * Shows a tooltip with the actions for the tapped offer balloon.
     * Links, and offers tapped while the layout is zoomed, are opened directly instead.
     */
    private void showHighlight(LinearLayout container) {
        Balloon b = (Balloon) container.getTag(R.id.balloon);

        //if is a link just open the link
        if (b.getType() == Balloon.Type.externalLink) {
            // mListener is called without a null check, so setOnBalloonClickListener must come
            // before any tap.
            mListener.onBalloonClicked(b.getArea());
        } else {
            //if is an offer, build the callout with actions buttons
            if (currentScale > 1) {
                //just go to the offer page and then clicks on the offer itself
                mListener.onBalloonClicked(b.getArea());
            } else {

                // The icons are hidden 100 ms after the tap while the tooltip opens now; the
                // dismiss listener draws them again.
                postDelayed(() -> {
                    removeAllBalloons();
                }, 100);
                LayoutInflater inflater = LayoutInflater.from(getContext());

                @SuppressLint("InflateParams") View tooltipView = inflater.inflate(R.layout.view_add_to_shopping_balloon_popup, null);
                View b1 = tooltipView.findViewById(R.id.button_popup_close);
                //nascondi il pulsante close se la pagina è un'offerta tagliata
                if (b.isOfferCropped()) {
                    b1.setVisibility(GONE);
                } else {
                    b1.setVisibility(VISIBLE);
                    // The close button both dismisses the tooltip and opens the offer.
                    b1.setOnClickListener(v -> {
                        tooltip.dismiss();
                        mListener.onBalloonClicked(b.getArea());
                    });
                }
                Button b2 = (Button) tooltipView.findViewById(R.id.button_popup_add_shopping_list);
                // The label shows whether the offer was saved at the moment the tooltip opened; it
                // does not change while the tooltip is shown.
                if (mListener.isOfferSaved(b.getArea())) {
                    b2.setText(R.string.button_already_present_in_list);
                } else {
                    b2.setText(R.string.button_add_to_shopping_list);
                }
                b2.setOnClickListener(v -> {
                    tooltip.dismiss();
                    mListener.onAddToShoppingClick(b.getArea());
                });

                SimpleTooltip.Builder builder = new SimpleTooltip.Builder(getContext())
                        .textColor(Color.WHITE)
                        .backgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary))
                        .arrowColor(ContextCompat.getColor(getContext(), R.color.colorPrimary))
                        .anchorView(container)
                        .contentView(tooltipView, R.id.tv_simple_tooltip_text)
                        .margin(R.dimen.margin_micro)
                        .transparentOverlay(false)
                        .highlightShape(1)
                        .overlayOffset(0)
                        .dismissOnInsideTouch(false)
                        .onDismissListener(listener)
                        .modal(true);
                // The tooltip goes above a balloon whose bottom lies past 80% of the view's
                // height: with height 1000, a container at y 750 with height 100 ends at 850 >
                // 800, so the gravity is TOP.
                if ((container.getY() + container.getHeight()) > getHeight() * .8) {
                    builder.gravity(Gravity.TOP);
                } else {
                    builder.gravity(Gravity.BOTTOM);
                }
                tooltip = builder.build();
                tooltip.show();
            }
        }
    }

    private void removeAllBalloons() {
        for (View balloon : areaViews) {
            balloon.findViewById(R.id.balloonImageViewNew).setVisibility(GONE);
        }
    }

    private void drawTransparentViewForAdvClick() {
        removeAllBalloons();
    }

    /**
     * balloonViews is emptied, so later scale events no longer reach the old icons; areaViews
     * keeps its containers.
     */
    public void clearBalloons() {
        removeAllBalloons();
        this.balloons = null;
        balloonViews.clear();
    }

    @Subscribe
    public void onScaleChange(ScaleEvent event) {
        // The stored values feed scaledHitTest and getRectOnScreen; the loop pushes the same event
        // values, plus scroll and scaled height, to every icon.
        currentScale = event.getScale();
        currentTranslationX = event.getTransX();
        currentTranslationY = event.getTransY();
        for (BalloonImageViewNew balloonImageViewNew : balloonViews) {
            balloonImageViewNew.setCurrentScale(event.getScale());
            balloonImageViewNew.setCurrentTranslationX(event.getTransX());
            balloonImageViewNew.setCurrentTranslationY(event.getTransY());
            balloonImageViewNew.setRvScrollX(event.getScrollX());
            balloonImageViewNew.setFullHeight(event.getScaledHeight());
        }
    }

    public void setPageBitmap() {
        // setPage must have been called first, because page is used without a null check.
        if (page.isRegular()) {
            if (this.balloons != null) {
                drawBalloons();
                for (BalloonImageViewNew balloonImageViewNew : balloonViews) {
                    balloonImageViewNew.performAnimation();
                }
            }
        } else {
            drawTransparentViewForAdvClick();
        }
    }

    public AbstractPage getPage() {
        return page;
    }

    public void setPage(AbstractPage page) {
        this.page = page;
    }

    public void setDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean checkHit(MotionEvent event) {
        boolean hit = isHit(event);
        if (hit) {
            Logger.i("<<<< HIT >>>>");
        }
        return hit;
    }

    public boolean isHit(MotionEvent event) {
        return scaledHitTest((int) event.getX(), (int) event.getY());
    }

    private RectF getRectOnScreen() {
        // The rectangle extends one view size divided by scale on each side of the window
        // location. At scale 4, with width 500, height 800 and location (0,100), y moves to -100
        // and the result is (-125,-300,187.5,100).
        float diffY = (getHeight() / currentScale);
        float diffX = (getWidth() / currentScale);

        int[] loc = new int[2];
        getLocationInWindow(loc);
        float x = loc[0];
        float y = loc[1];
        float left;
        float top;
        if (currentScale > 1) {
            if (currentScale > 5) {
                y = y - (diffY * 2);
            } else if (currentScale > 2) {
                y = y - diffY;
            }
            left = x - diffX;
            top = y - diffY;

            x = x + diffX / 2;      // with one "side" scaling
        } else {
            left = x - diffX;
            top = y - diffY;
        }
        RectF rectangle = new RectF(left, top, x + diffX, y + diffY);
        return rectangle;
    }

    public boolean scaledHitTest(int x, int y) {
        // 24 dp rounded up to whole pixels is added to the touch y; at density 2 this is 48.
        float extraHeight = (int) Math.ceil(24 * getResources().getDisplayMetrics().density);
        float translatedX = (x) + currentTranslationX * -1;

        // Example at scale 2, translation (-100,-50), touch (300,400), density 2: translatedY =
        // (400+48+50)/2 = 249, and x becomes (300+100)/2 = 200 at the contains check.
        float translatedY = (y + extraHeight + currentTranslationY * -1) / currentScale;
        Log.v(TAG, "scale: " + currentScale + ", translationY: " + currentTranslationY + ", touchY: " + translatedY + " from (" + y + ")");
        Log.v(TAG, "-");
        RectF rect = getRectOnScreen();
        Log.v(TAG, rect.toShortString());
        return rect.contains(translatedX / currentScale, translatedY);
    }

    /**
     * The tooltip actions and direct taps report through these callbacks, each carrying the tapped
     * balloon's area.
     */
    public interface BalloonClickListener {
        void onBalloonClicked(Area area);

        boolean isOfferSaved(Area area);

        void onAddToShoppingClick(Area area);

        void onAdvertisingPageClicked(AbstractPage page);
    }

}
