/*
 * Starts the app the way the launcher would and checks where it leads. On a first run it must
 * start the session service and open the location wizard. With a web-view notification intent,
 * once the wizard has been shown, it must open the given page.
 */
package it.evsaria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import it.evsaria.android.activities.MainOffersActivity;
import it.evsaria.android.activities.PQWebView;
import it.evsaria.android.activities.wizard.WizardLocationActivity;
import it.evsaria.android.server.AutoSessionService;
import it.evsaria.android.utils.PrefUtils;

/** E1: the program starts from its launcher through PQApplication; first run opens the location wizard. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void firstRunStartsSessionAndLocationWizard() {
        PQApplication app = (PQApplication) RuntimeEnvironment.getApplication();
        // Building the application alone already starts AutoSessionService, before any activity
        // exists.
        assertEquals(AutoSessionService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // setup drives the activity through create, start and resume, so its first navigation has
        // already happened.
        MainOffersActivity activity = Robolectric.buildActivity(MainOffersActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WizardLocationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PrefUtils.hasLocationWizardBeenShown(app));
    }

    @Test
    public void webViewNotificationOpensThePage() {
        // Without this flag the launcher would open the wizard first, as the previous test shows.
        PrefUtils.setLocationWizardAsShown(RuntimeEnvironment.getApplication());
        Intent intent = MainOffersActivity.createIntentForWebViewNotification(RuntimeEnvironment.getApplication(), "https://example.test/page");
        MainOffersActivity activity = Robolectric.buildActivity(MainOffersActivity.class, intent).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PQWebView.class.getName(), next.getComponent().getClassName());
        // The page URL travels in the "url_to_open" extra.
        assertEquals("https://example.test/page", next.getStringExtra("url_to_open"));
    }
}
