/*
 * Builds a legal-menu screen whose entries depend on a privacy-policy load in the view model. When
 * loadPrivacyMenu succeeds, applyPrivacyData appends a header and three entries that each launch a
 * prebuilt Intent. observeFacebookState then collects isPrivacyAccepted to append or drop one
 * shared logout entry. Clicking that entry, matched by its text, opens a confirmation dialog whose
 * positive button calls acceptPrivacy. The menu list and adapter come from the superclass, and the
 * adapter is notified after each list change.
 */
package it.jalvatia.android.ui.drawer.legal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.melretec.networking.service.gdpr.response.PrivacyPolicyResponse
import com.melretec.sftracker.dvc.session.identifiers.PrivacyPolicySessionIdentifier
import it.jalvatia.android.data.model.ActionMenuItem
import it.jalvatia.android.data.model.HeaderMenuItem
import it.jalvatia.android.data.model.MenuItem
import it.jalvatia.android.ui.base.activity.web.WebViewActivityBuilder
import it.jalvatia.android.ui.drawer.legal.customization.CustomizationActivityBuilder
import it.jalvatia.android.ui.drawer.legal.viewmodel.PrivacyPolicyMenuViewModel
import it.jalvatia.android.utils.AlertDialogUtils
import it.jalvatia.android.utils.intent.IntentHelper
import it.jalvatia.android.utils.remoteconfig.UrlRemoteConfigData
import it.evsaria.android.R
import kotlinx.coroutines.launch

class PrivacyPolicyMenuActivity : LegalMenuListActivity() {

    private val viewModel: PrivacyPolicyMenuViewModel by viewModels()

    /**
     * Created once on first use and then reused, so findFacebookMenuItem can locate the same
     * instance that observeFacebookState inserted.
     */
    private val logoutActionItem: ActionMenuItem by lazy { createLogoutItem() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableHomeAsUp(true)
    }

    override fun loadPrivacyMenu(activity: Activity) {
        lifecycleScope.launch {
            // Only a successful result builds the menu and starts the observer. On failure the
            // coroutine ends with nothing added. The coroutine runs in lifecycleScope, so it is
            // cancelled with the activity.
            viewModel.loadPrivacyPolicy()
                .onSuccess { response ->
                    applyPrivacyData(
                        urlConfig = viewModel.getRemoteConfig(),
                        response = response,
                    )
                    // Started after the static entries are added, so an appended logout entry
                    // lands after the send-report entry.
                    observeFacebookState()
                }
        }
    }

    private fun applyPrivacyData(
        urlConfig: UrlRemoteConfigData,
        response: PrivacyPolicyResponse,
    ) {
        // Resulting order is header, privacy, customization and send report, each entry set to
        // LAUNCH_INTENT with its own intentAction.
        val privacyItem = ActionMenuItem(getString(R.string.privacy)).apply {
            intentAction = createPrivacyIntent(response.privacyUrl)
            action = ActionMenuItem.Action.LAUNCH_INTENT.value
        }

        val customizationItem = ActionMenuItem(getString(R.string.title_customization)).apply {
            intentAction = createCustomizationIntent()
            action = ActionMenuItem.Action.LAUNCH_INTENT.value
        }

        val sendReportItem = ActionMenuItem(getString(R.string.title_send_report)).apply {
            // The URL comes from the remote config, built from getSendReportParams, and is opened
            // through the in-app web view builder.
            intentAction = createWebIntent(url = urlConfig.getSendReportUrl(getSendReportParams()))
            action = ActionMenuItem.Action.LAUNCH_INTENT.value
        }

        menuItems.add(HeaderMenuItem(getString(R.string.title_data_and_security)))
        menuItems.add(privacyItem)
        menuItems.add(customizationItem)
        menuItems.add(sendReportItem)

        // If no adapter exists yet, the list changes are kept but nothing is redrawn here.
        getMenuAdapter()?.notifyDataSetChanged()
    }

    override fun onMenuItemClick(item: MenuItem) {
        super.onMenuItemClick(item)
        // Matching is by displayed text, so any item whose text equals the facebook_logout string
        // opens the dialog, after super has handled the click.
        if (item.text == getString(R.string.facebook_logout)) {
            showFacebookLogoutDialog()
        }
    }

    private fun createPrivacyIntent(url: String): Intent {
        // Falls back to an empty Intent when the helper returns null, so the privacy item never
        // gets a null intentAction.
        return IntentHelper.viewUriIntent(url) ?: Intent()
    }

    private fun createCustomizationIntent(): Intent {
        // Both this builder and the one in createWebIntent tag the launch with
        // PrivacyPolicySessionIdentifier.
        return CustomizationActivityBuilder()
            .from(this)
            .setSessionIdentifier(PrivacyPolicySessionIdentifier)
            .withDefaultOptions()
            .build()
    }

    private fun createWebIntent(url: String): Intent {
        return WebViewActivityBuilder()
            .from(this)
            .setSessionIdentifier(PrivacyPolicySessionIdentifier)
            .setUrl(url)
            .withDefaultOptions()
            .build()
    }

    private fun createLogoutItem(): ActionMenuItem {
        return ActionMenuItem(getString(R.string.facebook_logout)).apply {
            // Uses SHOW_DIALOG and sets no intentAction. The dialog is opened from onMenuItemClick
            // instead.
            action = ActionMenuItem.Action.SHOW_DIALOG.value
        }
    }

    private fun getLogoutItem(): ActionMenuItem = logoutActionItem

    private fun findFacebookMenuItem(): MenuItem? {
        return menuItems.firstOrNull { it == getLogoutItem() }
    }

    // Adds the Facebook logout entry while the flag is set and removes it otherwise.
    private fun observeFacebookState() {
        lifecycleScope.launch {
            // Each emission is checked against the current list, so repeated true or false values
            // neither duplicate nor double-remove the entry. The found value is the item itself,
            // not a position, so remove takes the element.
            viewModel.isPrivacyAccepted.collect { isAccepted ->
                val index = findFacebookMenuItem()

                if (isAccepted) {
                    if (index == null) {
                        // Inserting at menuItems.size appends to the end. For example, with a
                        // header and three entries the logout item goes at position 4.
                        menuItems.add(menuItems.size, getLogoutItem())
                        getMenuAdapter()?.notifyDataSetChanged()
                    }
                } else {
                    if (index != null) {
                        menuItems.remove(index)
                        getMenuAdapter()?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    private fun showFacebookLogoutDialog() {
        AlertDialogUtils.buildAlertDialog(
            this,
            message = getString(R.string.facebook_logout_dialog_message),
            positiveText = getString(R.string.facebook_logout),
            negativeText = getString(R.string.facebook_logout_dialog_negative_button),
            onPositiveClick = { view -> onFacebookLogoutConfirmed(this, view) },
        ).show()
    }

    private fun onFacebookLogoutConfirmed(
        activity: PrivacyPolicyMenuActivity,
        view: View,
    ) {
        // Nothing in the menu is edited here. Any change to the list arrives only through the
        // isPrivacyAccepted collector.
        activity.viewModel.acceptPrivacy()
    }
}
