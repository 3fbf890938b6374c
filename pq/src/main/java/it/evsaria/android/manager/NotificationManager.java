/*
 * Builds and posts notifications that open offer, coupon, leaflet-list or web-view screens. Each
 * public notify method prepares an Intent and passes it to fireNotification. fireNotification
 * starts from getBaseBuilder, wraps the intent in a one-shot PendingIntent and posts under the
 * single id LEAFLET_NOTIFICATION, so each new notification replaces the one shown.
 * notifyOfferContainer first loads the cover image through Glide, then posts with that bitmap, or
 * with the bundled large icon if loading fails.
 */
package it.evsaria.android.manager;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.orhanobut.logger.Logger;

import it.evsaria.android.R;
import it.evsaria.android.activities.CouponActivity;
import it.evsaria.android.activities.MainOffersActivity;
import it.evsaria.android.activities.PushLeafletsActivity;

public class NotificationManager {

    public static android.app.NotificationManager getService(Context context) {
        return (android.app.NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Shared by every notification posted here, so at most one of them is visible at a time.
     */
    private static final int LEAFLET_NOTIFICATION = 10;

    private static int getNotificationIcon() {
        int res = R.drawable.ic_push_notification;
        return res;
    }

    /**
     * The bundled large icon set here is always replaced by the one fireNotification chooses.
     */
    private static NotificationCompat.Builder getBaseBuilder(Context context, String title) {
        return new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setSmallIcon(getNotificationIcon())
                .setColor(ContextCompat.getColor(context, R.color.primary))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_push_icon_large));
    }

    /**
     * All pending intents use request code 0 with FLAG_UPDATE_CURRENT, so a pending intent for the
     * same target activity is reused and its extras are replaced. FLAG_ONE_SHOT allows it to be
     * sent only once.
     */
    private static PendingIntent getPendingIntent(Context context, Intent intent) {
        return PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
    }

    public static void notifyOfferContainer(final Context context,
                                         final String title, final String body,
                                         final String retailer,
                                         final String leaflet,
                                         final String coverUrl, final boolean isCoupon) {

        final Intent intent;
        // The coupon and leaflet screens read different extra keys, so the same retailer and
        // leaflet values go under retailerSlug/couponSlug in one case and retailer/leaflet in the
        // other.
        if (isCoupon) {
            intent = new Intent(context, CouponActivity.class);
            intent.putExtra("retailerSlug", retailer);
            intent.putExtra("couponSlug", leaflet);
        } else {
            intent = LeafletManager.createLeafletIntent(context);
            intent.putExtra("retailer", retailer);
            intent.putExtra("leaflet", leaflet);
            intent.putExtra("cover", 1);
        }

        // Glide loads asynchronously, so nothing is posted until one of the two callbacks runs; a
        // failed or empty cover URL still posts, with the default icon.
        Glide.with(context)
                .load(coverUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Logger.i("Large icon loaded");
                        fireNotification(context, title, body, intent, resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        Logger.w("Failed to load large icon bitmap.");
                        fireNotification(context, title, body, intent, null);
                    }
                });
    }

    public static void notifyWebViewNotification(Context context, String title, String body, String webViewUrl) {
        Intent intent = MainOffersActivity.createIntentForWebViewNotification(context, webViewUrl);
        fireNotification(context, title, body, intent, null);
    }

    public static void notifyOfferContainerList(Context context,
                                             String title, String body,
                                             String listTypes) {


        Intent intent = PushLeafletsActivity.createIntent(context, listTypes);
        fireNotification(context, title, body, intent, null);
    }

    static void fireNotification(Context context, String title, String body, Intent intent, @Nullable Bitmap largeIcon) {
        // BigTextStyle shows the title again as the expanded text, so the body appears only in the
        // collapsed view.
        NotificationCompat.Builder builder = getBaseBuilder(context, title)
                .setContentText(body)
                .setLargeIcon(largeIcon == null ? BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_push_icon_large) : largeIcon)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(title))
                .setContentIntent(getPendingIntent(context, intent));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 2 >> 1 evaluates to 1, which is NotificationCompat.PRIORITY_HIGH.
            builder.setPriority(2 >> 1);
            long[] vibrate = {};
            builder.setVibrate(vibrate);
        }

        getService(context).notify(LEAFLET_NOTIFICATION, builder.build());
    }
}
