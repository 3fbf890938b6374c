/*
 * Handles a coupon push. It parses the coupon id from the arguments, fetches that coupon
 * notification from the server synchronously, and posts a system notification whose tap opens the
 * coupon screen with the returned coupons. A network failure ends the run silently with no
 * notification.
 */
package it.evsaria.android.gcm.actions;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import it.evsaria.android.activities.CouponActivity;
import it.evsaria.android.models.Coupon;
import it.evsaria.android.models.CouponNotification;
import it.evsaria.android.server.EvsaRiaService;
import it.evsaria.android.server.Service;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ShowCouponAction extends BaseAction {
    private int couponId;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // The id arrives as a string in the bundle and is parsed to an int here, before run needs
        // it.
        couponId = Integer.valueOf(args.getString("id"));
    }

    @Override
    public void run() {
        final EvsaRiaService service = getService();
        try {
            Call<CouponNotification> call = service.getCoupons(couponId);
            // execute() blocks the calling thread until the response arrives.
            Response<CouponNotification> response = call.execute();
            final CouponNotification notificationCoupons = response.body();

            showNotification(notificationCoupons.getCoupons());
        } catch (IOException ignored) {

        }

    }

    protected EvsaRiaService getService() {
        return Service.from(getContext().getApplicationContext()).getEvsaRiaService();
    }

    protected void showNotification(List<Coupon> coupons) {
        final Notification notification = new NotificationCompat.Builder(getContext())
                .setSmallIcon(2131165428)
                .setContentTitle(getContext().getString(2131624003))
                .setContentText(getMessage())
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(getNotificationIntent(coupons))
                .setAutoCancel(true)
                .build();
        // The leaflet action uses the same fixed id, so a newer notification from either action
        // replaces the one already shown.
        getNotificationService().notify(2131230825, notification);
    }

    protected NotificationManager getNotificationService() {
        return ((NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    protected PendingIntent getNotificationIntent(List<Coupon> coupons) {
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and overwrites
        // its extras with the latest coupons.
        return PendingIntent.getActivity(getContext(), 0,
                CouponActivity.getStartIntent(getContext(), coupons),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
