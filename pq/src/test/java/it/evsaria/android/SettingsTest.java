/*
 * Drives the settings screen under Robolectric: it hosts SettingsActivityFragment in a set-up
 * MainOffersActivity, checks that advertising and the next-generation leaflet viewer both start
 * enabled, then unchecks both switches and checks that each setting then reads as disabled.
 */
package it.evsaria.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import it.evsaria.android.activities.MainOffersActivity;
import it.evsaria.android.fragments.SettingsActivityFragment;
import it.evsaria.android.utils.PrefUtils;

/** E15 settings: the user turns advertising and the next-generation leaflet viewer off. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void togglesTurnAdsAndNewViewerOff() {
        PQApplication app = (PQApplication) RuntimeEnvironment.getApplication();
        // This is set before the activity is built, so setup runs with the location wizard already
        // recorded as shown.
        PrefUtils.setLocationWizardAsShown(app);
        MainOffersActivity host = Robolectric.buildActivity(MainOffersActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its switches can be found through the
        // host right away.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new SettingsActivityFragment()).commitNow();
        // Runs the tasks still queued on the main looper before the defaults are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getAdsManager().userAdvertisingEnabled());
        assertTrue(PQApplication.isNextGenerationLeafletEnabled());

        ((SwitchCompat) host.findViewById(R.id.toggleAdvertising)).setChecked(false);
        ((SwitchCompat) host.findViewById(R.id.toggleLeafletNext)).setChecked(false);

        // This is read with no looper idle after setChecked, so the switch listeners must store
        // the choice synchronously.
        assertFalse(app.getAdsManager().userAdvertisingEnabled());
        assertFalse(PQApplication.isNextGenerationLeafletEnabled());
    }
}
