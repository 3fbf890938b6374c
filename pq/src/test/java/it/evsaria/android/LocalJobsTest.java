/*
 * Checks two jobs that need no server: how a push message becomes a notification, and how the
 * shopping list merges and shares free-text entries. Push handling is driven by calling
 * sendNotification directly on a created service. The shopping list is used through a fresh
 * ShoppingManager.
 */
package it.evsaria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import it.evsaria.android.activities.MainOffersActivity;
import it.evsaria.android.manager.ShoppingManager;
import it.evsaria.android.models.Suggestion;
import it.evsaria.android.models.v2.shopping.FulltextItem;
import it.evsaria.android.service.FirebasePushService;

/** Jobs that run on the device alone: E8 push commands, E13 shopping list. */
@RunWith(RobolectricTestRunner.class)
public class LocalJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void commandPushBecomesNotificationOpeningTheLauncher() {
        // The "cmd" entry is what gets the message shown; title and body supply the text.
        RemoteMessage message = new RemoteMessage.Builder("pq@fcm").addData("cmd", "open_web_view")
                .addData("title", "Offers").addData("body", "New leaflets").build();
        Robolectric.buildService(FirebasePushService.class).create().get().sendNotification(message);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        // The notification's pending intent is unwrapped to the intent it would launch.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainOffersActivity.class.getName(), opened.getComponent().getClassName());
        // The message data reaches the launcher as JSON in the "notification_action" extra.
        assertTrue(opened.getStringExtra("notification_action").contains("\"cmd\":\"open_web_view\""));
    }

    @Test
    public void pushWithoutCommandIsDropped() {
        // The message has only a title and no "cmd", so no notification may be posted.
        RemoteMessage message = new RemoteMessage.Builder("pq@fcm").addData("title", "x").build();
        Robolectric.buildService(FirebasePushService.class).create().get().sendNotification(message);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void freeTextEntriesAreListedOnceAndShared() {
        ShoppingManager shopping = new ShoppingManager(context);
        Suggestion milk = new Suggestion();
        milk.setType("fulltext");
        milk.setName("milk");
        shopping.addSuggestion(milk, false);
        // The same suggestion is added twice, yet the list must still hold one entry.
        shopping.addSuggestion(milk, false);

        FulltextItem item = shopping.getFulltextItems().get(0);
        assertEquals(1, shopping.getFulltextItems().size());
        shopping.setChecked(item, true);
        String text = shopping.getTextToShareForProducts();
        // A checked entry is shared as "- milk (" followed by the app's done text.
        assertTrue(text, text.startsWith("- milk (" + context.getString(R.string.done)));
    }
}
