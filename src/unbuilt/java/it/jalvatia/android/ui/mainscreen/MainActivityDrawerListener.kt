/*
 * Drawer toggle for MainActivity. Its override a refreshes and then updates the drawer controller.
 * Its override b records a DrawerClosed event unless feature discovery was shown, then clears that
 * flag. Both overrides end by invalidating the options menu, so the activity rebuilds it.
 */
package it.jalvatia.android.ui.mainscreen

import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import com.melretec.sftracker.dvc.session.identifiers.SideMenuIdentifier
import com.melretec.sftracker.dvc.useraction.DrawerClosed
import it.evsaria.android.R

class MainActivityDrawerListener internal constructor(
    private val activity: MainActivity,
    layout: DrawerLayout
) : ActionBarDrawerToggle(activity, layout, R.string.alert_btn_ok, R.string.alert_btn_exit) {
    override fun a(drawerView: View) {
        super.a(drawerView)
        // Refresh is called before update, and both calls go through the activity's drawer
        // controller.
        activity.accessDrawerController().refresh()
        activity.accessDrawerController().update()
        activity.invalidateOptionsMenu()
    }

    override fun b(drawerView: View) {
        super.b(drawerView)
        // The event is tracked only when the feature discovery was not shown
        if (!activity.isFeatureDiscoveryShown()) {
            activity.getEventTracker().track(DrawerClosed(SideMenuIdentifier))
        }
        // The flag is cleared only after the check, so a shown discovery suppresses tracking for a
        // single call; the next b tracks again unless the flag is set anew.
        activity.setFeatureDiscoveryShown(false)
        activity.invalidateOptionsMenu()
    }
}
