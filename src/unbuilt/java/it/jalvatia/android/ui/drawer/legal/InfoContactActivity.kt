/*
 * Builds a legal and contacts menu from remote-configured URLs and forwards lifecycle and menu
 * events to a session tracker. When the base activity reports it is ready, populateMenu creates
 * three action items, each holding a prepared intent for a web page or for the raw licence
 * content, and adds them under two headers before refreshing the adapter. The three items are also
 * kept in fields, so onMenuItemClick can match a click by its text and call a different tracking
 * method on the view model for each one.
 */
package it.jalvatia.android.ui.drawer.legal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.melretec.sftracker.dvc.session.identifiers.InfoContactIdentifier
import it.jalvatia.android.data.model.ActionMenuItem
import it.jalvatia.android.data.model.HeaderMenuItem
import it.jalvatia.android.data.model.MenuItem
import it.jalvatia.android.sftracker.ActivitySessionTracker
import it.jalvatia.android.sftracker.SfTracker
import it.jalvatia.android.ui.base.activity.web.RawContentActivityBuilder
import it.jalvatia.android.ui.base.activity.web.WebViewActivityBuilder
import it.jalvatia.android.ui.drawer.legal.viewmodel.InfoContactViewModel
import it.jalvatia.android.utils.remoteconfig.UrlRemoteConfigData
import it.evsaria.android.R

/**
 * Activity dedicated to legal section.
 */
class InfoContactActivity : MenuListActivity() {

    /**
     * Set by populateMenu and null until then; clicks are matched against the texts of these
     * items.
     */
    private var termsItem: ActionMenuItem? = null
    private var licenceItem: ActionMenuItem? = null
    private var reportItem: ActionMenuItem? = null

    private val viewModel by viewModels<InfoContactViewModel>()
    /**
     * Lazy, so the tracker is created the first time onStart uses it rather than when the activity
     * is constructed.
     */
    private val tracker by lazy {
        ActivitySessionTracker(this, viewModel) as SfTracker
    }

    override fun onActivityReady(activity: Activity) {
        populateMenu(viewModel.remoteConfig)
    }

    private fun populateMenu(remoteConfig: UrlRemoteConfigData) {
        // Prepare the terms item to launch the intent to launch a webpage
        termsItem = ActionMenuItem(getString(R.string.terms)).apply {
            intentAction = buildUrlIntent(remoteConfig.termsConditionsUrl)
            action = ActionMenuItem.Action.LAUNCH_INTENT.value
        }

        // Prepare the licence activity section
        licenceItem = ActionMenuItem(getString(R.string.title_licence)).apply {
            intentAction = buildLicenceIntent(
                titleResId = R.string.title_licence,
                contentResId = R.raw.licences
            )
            action = ActionMenuItem.Action.LAUNCH_INTENT.value
        }

        // Prepare the send report section
        reportItem = ActionMenuItem(getString(R.string.title_send_report)).apply {
            // The report URL comes from the remote config, with the activity's report parameters
            // filled in.
            intentAction = buildUrlIntent(remoteConfig.getReportUrl(getReportParameters()))
            action = ActionMenuItem.Action.LAUNCH_INTENT.value
        }

        // Add sections to the menu
        menuItems.add(HeaderMenuItem(getString(R.string.menu_item_info)))
        termsItem?.let {
            menuItems.add(it)
        }
        licenceItem?.let {
            menuItems.add(it)
        }

        menuItems.add(HeaderMenuItem(getString(R.string.title_contacts)))
        reportItem?.let {
            menuItems.add(it)
        }

        // When the adapter is null, the refresh is skipped.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Build the intent that shows the licences.
     * @return the intent with all the custom parameters needed
     */
    private fun buildLicenceIntent(
        titleResId: Int,
        contentResId: Int,
    ): Intent {
        // Both intent builders tag the intent with InfoContactIdentifier and call prepareExtras
        // before buildIntent.
        return RawContentActivityBuilder().withContext(this).withIdentifier(InfoContactIdentifier)
            .withContentRes(contentResId).withTitleRes(titleResId)
            .prepareExtras().buildIntent()
    }

    /**
     * Create an intent with some custom parameters to launch a webview.
     * @param url the url to load
     * @return the intent with all parameters used
     */
    private fun buildUrlIntent(url: String): Intent {
        return WebViewActivityBuilder()
            .withContext(this)
            .withIdentifier(InfoContactIdentifier)
            .withUrl(url)
            .prepareExtras()
            .buildIntent()
    }

    @Suppress("ProtectedInFinal")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackButtonEnabled(true)
    }

    override fun onMenuItemClick(item: MenuItem) {
        super.onMenuItemClick(item)

        // Matches the text against the stored items in order, so the first equal text wins; for
        // example, tapping the licence item resumes tracking. An item whose text matches none of
        // the three triggers no tracking call.
        when (item.text) {
            termsItem?.text -> viewModel.pauseTracking()
            licenceItem?.text -> viewModel.resumeTracking()
            reportItem?.text -> viewModel.startTracking()
        }
    }

    override fun onStart() {
        // The tracker hears about the start before the base class runs, and onStop also reaches
        // the tracker first.
        tracker.onStart()
        super.onStart()
    }

    override fun onStop() {
        tracker.onStop()
        super.onStop()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The back press is reported to the tracker only after the base handling has run.
        tracker.onBackPressed()
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        // The tracker sees every options item, and the base result is returned unchanged.
        tracker.onMenuItemSelected(item)
        return super.onOptionsItemSelected(item)
    }
}
