/*
 * Hosts the preferred-retailers fragment inside a wrapper activity with back navigation enabled.
 * setContentView runs first so that the container R.id.fragment_preferred is in the layout when
 * the fragment is added. The tracking origin and tab are then read from the intent and passed to
 * PreferredRetailersFragment.newInstance.
 */
package it.jalvatia.android.ui.preferredretailers.wrap

import android.os.Build
import android.os.Bundle
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.session.UnknownSession
import it.jalvatia.android.ui.preferred.PreferredSection
import it.jalvatia.android.ui.preferredretailers.PreferredRetailersFragment
import it.evsaria.android.R

class WrapPreferredActivity : WrapBaseActivity() {
    private var source: TrackingOrigin = UnknownSession.instance

    private fun showFragment(fragment: PreferredRetailersFragment) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_preferred, fragment)
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wrap_preferred_retailers)
        enableBackNavigation(true)

        // The typed getter is only available from API 33
        val extraSource = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("WrapPreferredActivity.EXTRA_SOURCE", TrackingOrigin::class.java)
        } else {
            // A missing extra, or one of another type, gives null here and falls back to
            // UnknownSession.instance.
            intent.getSerializableExtra("WrapPreferredActivity.EXTRA_SOURCE") as? TrackingOrigin
        }
        source =
            extraSource ?: UnknownSession.instance
        // Without the tab extra, the code of the preferred-retailers section is used.
        val tabToShow = intent.getIntExtra(
            "WrapPreferredActivity.EXTRA_TAB_TO_SHOW",
            PreferredSection.PREFERRED_RETAILERS.code()
        )
        showFragment(PreferredRetailersFragment.newInstance(source, false, tabToShow))
    }

    companion object
}
