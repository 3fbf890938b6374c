/*
 * Handles a leaflet push. It parses the notification id, fetches the offer containers for it
 * synchronously, and posts a notification that opens the pushable offers screen when there is at
 * least one container. An empty list or a network failure leaves nothing shown.
 */
package it.evsaria.android.gcm.actions;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import it.evsaria.android.activities.PushableOffersActivity;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.OfferContainersNotification;
import it.evsaria.android.server.EvsaRiaService;
import it.evsaria.android.server.Service;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ShowOfferContainersAction extends BaseAction {
    private int notificationId;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // The id is parsed from the string "id" key after the base class has read the message.
        notificationId = Integer.valueOf(args.getString("id"));
    }

    @Override
    public void run() {
        final EvsaRiaService service = getService();
        try {
            Call<OfferContainersNotification> call = service.getNotification(notificationId);
            // This blocks the calling thread until the server answers.
            Response<OfferContainersNotification> response = call.execute();
            final OfferContainersNotification notificationOfferContainers = response.body();
            final List<OfferContainer> offerContainers = notificationOfferContainers.getOfferContainers();
            // With zero containers there is nothing to open, so no notification is posted.
            if (offerContainers.size() > 0) {
                showNotification(offerContainers);
            }
        } catch (IOException ignored) {

        }

    }

    protected EvsaRiaService getService() {
        return Service.from(getContext().getApplicationContext()).getEvsaRiaService();
    }


    protected void showNotification(List<OfferContainer> offerContainers) {
        // The text is the push message kept by BaseAction, and tapping the notification dismisses
        // it.
        final Notification notification = new NotificationCompat.Builder(getContext())
                .setSmallIcon(2131165428)
                .setContentTitle(getContext().getString(2131624003))
                .setContentText(getMessage())
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(getNotificationIntent(offerContainers))
                .setAutoCancel(true)
                .build();
        // This id is shared with the coupon action, so either one replaces the other's visible
        // notification.
        getNotificationService().notify(2131230825, notification);
    }

    protected NotificationManager getNotificationService() {
        return ((NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    protected PendingIntent getNotificationIntent(List<OfferContainer> offerContainers) {
        // FLAG_UPDATE_CURRENT with request code 0 refreshes the extras of an existing matching
        // pending intent instead of keeping stale containers.
        return PendingIntent.getActivity(getContext(), 0,
                PushableOffersActivity.getStartIntent(getContext(), offerContainers),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
