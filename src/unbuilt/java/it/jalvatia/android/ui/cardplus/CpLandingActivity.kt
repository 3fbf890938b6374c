/*
 * Hosts CardPlusFragment on a modal-style screen that slides up when opened and down when it
 * exits, with a close icon as the toolbar home indicator. onCreate reads the tracking source from
 * the EXTRA_SOURCE intent extra and passes it to the fragment. Back presses publish ModalClose
 * here, while the toolbar home item closes the screen and leaves the fragment to publish its own
 * close event.
 */
package it.jalvatia.android.ui.cardplus

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.content.res.AppCompatResources
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.session.UnknownSession
import com.melretec.sftracker.dvc.cardpluslanding.ModalClose
import com.melretec.sftracker.dvc.TrackerSingleton
import it.jalvatia.android.utils.ext.getSessionIdentifier
import it.jalvatia.android.utils.ext.overrideTransition
import it.evsaria.android.R

class CpLandingActivity : BaseActivity() {

    override fun applyExitTransition() {
        overrideTransition(R.anim.no_change, R.anim.slide_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overrideTransition(R.anim.slide_up, R.anim.no_change)
        setContentView(R.layout.activity_card_plus_landing)
        setSupportActionBar(getToolbar())
        enableHomeAsUp(true)
        intent?.let {
            source = it.extras.getSessionIdentifier(EXTRA_SOURCE)
        }

        val fragmentKT = supportFragmentManager.beginTransaction()
        // There is no savedInstanceState check, so each onCreate, recreation included, puts a new
        // fragment in place of any restored one.
        val cardPlusFragment = CardPlusFragment.newInstance(source)
        fragmentKT.replace(R.id.fragment_cardplus_landing, cardPlusFragment)
        fragmentKT.commit()

        //Setup toolbar home indicator
        supportActionBar?.let { actionBar ->
            actionBar.setHomeAsUpIndicator(AppCompatResources.getDrawable(this, R.drawable.icon_close))
            actionBar.title = getString(R.string.cp_landing_title)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            android.R.id.home, R.id.home -> {
                // Returning false lets the menu event go on to the fragment, whose handler
                // publishes ModalClose.
                closeScreen(true)
                false
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // The event is published before super so it is sent before the activity finishes.
        TrackerSingleton.claim().publish(ModalClose(source))
        super.onBackPressed()
    }

    private var source: TrackingOrigin = UnknownSession

    companion object {
        private val TAG: String = CpLandingActivity::class.java.canonicalName
        @JvmField
        val EXTRA_SOURCE: String = "$TAG.extraSource"
    }

}
