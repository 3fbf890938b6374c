/*
 * Builds and drives the navigation drawer. It inflates the drawer layout into the given
 * DrawerLayout, fills a RecyclerView with menu entries that depend on feature flags, remote config
 * and a leave-review stream, and sends each click to the matching screen. Construction wires the
 * adapter and calls refreshState, which sets the country flag, restarts the leave-review collector
 * and re-checks the guest and votes flags, resubmitting the list when something changed. Cached
 * flags shared between buildMenuItems and the update methods decide when a resubmit is needed.
 * observePushStatus is a separate call that keeps the alerts entry's badge in step with the count
 * of new pushes.
 */
package it.jalvatia.android.ui.drawer

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.melretec.common.remoteconfig.FirebaseRemoteConfigProvider
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.location.country.CountryLocator
import com.melretec.location.country.factory.CountryRegistry
import com.melretec.location.domain.LocationRepository
import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.session.UnknownSession
import com.melretec.sftracker.dvc.TrackerSingleton
import com.melretec.sftracker.dvc.leavereview.LeaveReviewImpression
import com.melretec.sftracker.dvc.leavereview.LeaveReviewType
import com.melretec.sftracker.dvc.session.identifiers.DrawerSessionId
import com.melretec.sftracker.dvc.session.identifiers.InfoSessionId
import com.melretec.sftracker.dvc.session.identifiers.LocationSessionId
import com.melretec.sftracker.dvc.session.identifiers.PreferencesSessionId
import com.melretec.sftracker.dvc.session.identifiers.PushSessionId
import com.melretec.sftracker.dvc.session.identifiers.VotesSessionId
import com.melretec.sftracker.dvc.useraction.DrawerClosed
import it.jalvatia.android.databinding.DrawerMenuBinding
import it.jalvatia.android.ui.AdUrlBuilder
import it.jalvatia.android.ui.base.activity.web.DCWebViewActivity
import it.jalvatia.android.ui.base.activity.web.WebViewActivityBuilder
import it.jalvatia.android.ui.drawer.legal.InfoContactActivity
import it.jalvatia.android.ui.drawer.legal.PrivacyPolicyMenuActivity
import it.jalvatia.android.ui.drawer.location.settingslocation.LocationSettingsBuilder
import it.jalvatia.android.ui.drawer.preferences.ui.PreferencesActivity
import it.jalvatia.android.ui.drawer.push.PushActivity
import it.jalvatia.android.ui.drawer.push.model.DrawerPushModel
import it.jalvatia.android.ui.drawer.push.model.DrawerPushModelImpl
import it.jalvatia.android.ui.drawer.repository.DrawerFeatureFlag
import it.jalvatia.android.ui.drawer.repository.DrawerFeatureRepository
import it.jalvatia.android.ui.drawer.repository.UserIdRepository
import it.jalvatia.android.ui.drawer.ui.MenuAppInfoViewModel
import it.jalvatia.android.ui.leavereview.LeaveReviewItem
import it.jalvatia.android.ui.leavereview.LeaveReviewListener
import it.jalvatia.android.ui.leavereview.LeaveReviewUseCase
import it.jalvatia.android.ui.leavereview.ReviewScenario
import it.jalvatia.android.ui.leavereview.flow.LeaveReviewIntentBuilder
import it.jalvatia.android.utils.ext.replaceMarketplace
import it.jalvatia.android.utils.intent.IntentHelper
import it.jalvatia.android.utils.intent.IntentLauncher
import it.jalvatia.android.utils.remoteconfig.InterstitialUserPreferenceProvider
import it.jalvatia.dataaccess.entity.push.PushStatus
import it.evsaria.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.s
import kotlinx.coroutines.launch

/**
 * @param activity the activity's context
 * @param drawerLayout the layout that contains the Drawer Menu and the main content
 */
class DrawerMenu(
    private val activity: Activity,
    private val drawerLayout: DrawerLayout,
    private val guestFeature: UserIdRepository,
    private val countryRepository: CountryLocator,
    private val flagProvider: CountryRegistry,
    private val positionProvider: PositionProvider,
    private val locationUseCase: LocationRepository,
    private val leaveReviewUseCase: LeaveReviewUseCase,
    private val votesFeature: DrawerFeatureFlag = DrawerFeatureRepository(),
    private val pushRepository: DrawerPushModel = DrawerPushModelImpl(locationUseCase),
    private val remoteConfigLoader: InterstitialUserPreferenceProvider = InterstitialUserPreferenceProvider(FirebaseRemoteConfigProvider()),
    model: MenuAppInfoViewModel,
    listener: LeaveReviewListener,
    private val scope: CoroutineScope,
) {

    /**
     * Callback that receives the id of a clicked menu item; the adapter reports through it, and
     * callers can register their own through setOnItemClickListener.
     */
    interface OnItemClickListener {
        fun onItemClick(id: Int)
    }

    /**
     * Optional outside listener, called only after onMenuItemClicked has handled the click; when
     * it is null, clicks are handled only internally.
     */
    private var itemClickListener: OnItemClickListener? = null

    /**
     * Inflated with attachToRoot true, so the drawer view is added to drawerLayout as soon as this
     * object is constructed.
     */
    private val binding: DrawerMenuBinding = DrawerMenuBinding.inflate(activity.layoutInflater, drawerLayout, true)
    private val logoView: ImageView by lazy { binding.flagImageView }
    private val recyclerView: RecyclerView by lazy { binding.menuRecyclerView }

    private val tracker: Tracker = TrackerSingleton.instance.claim()

    /**
     * Cached flags that record what the last built list contained. pushEnabled holds the latest
     * value from the leave-review stream and decides whether LeaveReviewItem heads the list.
     * guestEnabled and votesEnabled are set to true by buildMenuItems when those entries are
     * added. They are declared before the init block, so all three are false when the first list
     * is built.
     */
    private var pushEnabled = false
    private var guestEnabled = false
    private var votesEnabled = false
    private val adapter: DrawerMenuAdapter
    /**
     * Collector of the leave-review stream, kept so observeMenuState can cancel the previous one
     * before starting another.
     */
    private var menuJob: Job? = null

    init {
        // The first list is built while pushEnabled is still false, so it never starts with
        // LeaveReviewItem; that entry appears only once the stream emits true.
        adapter = DrawerMenuAdapter(
            items = buildMenuItems(),
            listener = listener,
            model = model
        )
        // Internal handling runs first, so the drawer is already closed and DrawerClosed already
        // tracked before the outside listener hears of the click.
        adapter.setClickListener(object : OnItemClickListener {
            override fun onItemClick(id: Int) {
                onMenuItemClicked(id)
                itemClickListener?.onItemClick(id)
            }
        })

        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // Runs after the adapter exists, because observeMenuState and the update methods call
        // submitItems, which writes to it. buildMenuItems has already set guestEnabled and
        // votesEnabled for enabled features, so the guest and votes checks here find no change and
        // do not resubmit.
        refreshState()

    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    /**
     * Rebuilds the whole list only to check for the leave-review entry, so the result follows the
     * current pushEnabled; building also sets the guest and votes flags as a side effect. When
     * positionProvider has no location, both coordinates are sent as null.
     */
    fun trackLeaveReviewImpression() {
        val hasLeaveReview = buildMenuItems().any { it.type == DrawerItemType.LEAVE_REVIEW }
        if (hasLeaveReview) {
            val location = positionProvider.location
            tracker.track(LeaveReviewImpression(
                sessionId = DrawerSessionId.instance,
                type = LeaveReviewType.LEAVE_REVIEW,
                latitude = location?.latitude?.toFloat(),
                longitude = location?.longitude?.toFloat(),
            ))
        }
    }

    fun observePushStatus() {
        // Each call launches a new collector in scope without keeping its Job, so it runs until
        // scope itself is cancelled.
        scope.launch {
            pushRepository.countByStatus(PushStatus.NEW)
                .s()
                .collect { count -> updateAlertsBadge(count) }
        }
    }

    /**
     * Builds a fresh alerts entry that carries the count both as text and as a number: 3 gives
     * badge "3" and badge count 3, and 0 gives "0" and 0. Only this entry is handed to the
     * adapter, not the whole list.
     */
    private fun updateAlertsBadge(count: Int) {
        val item = buildMenuItem(R.id.drawer_action_alerts)
            .setBadge(count.toString())
            .setBadgeCount(count)
            .build(activity)
        adapter.updateInlineItem(item)
    }

    /**
     * Can be called again after construction; each call re-reads the flag image, replaces the
     * leave-review collector and re-checks the guest and votes features.
     */
    fun refreshState() {
        updateLogo()
        observeMenuState()
        updateGuestState()
        updateVotesState()
    }

    private fun observeMenuState() {
        // Cancelling first keeps a single active collector, however often refreshState runs.
        menuJob?.cancel()
        menuJob = scope.launch {
            leaveReviewUseCase
                .observe(LeaveReviewUseCase.Source.MENU)
                .s()
                .collect { enabled ->
                    pushEnabled = enabled
                    // Every emission resubmits the full list, even when the value equals the
                    // previous one.
                    submitItems()
                }
        }
    }

    private fun updateGuestState() {
        // Resubmits only when the feature's answer differs from the cached one, for example when
        // false is cached and isEnabled now returns true.
        if (guestEnabled != guestFeature.isEnabled()) {
            guestEnabled = guestFeature.isEnabled()
            submitItems()
        }
    }

    private fun updateVotesState() {
        if (votesEnabled != votesFeature.isEnabled()) {
            votesEnabled = votesFeature.isEnabled()
            submitItems()
        }
    }

    private fun submitItems() {
        adapter.setItems(buildMenuItems())
    }

    /**
     * Sets the title and icon for each known id. There is no else branch, so an unknown id gets a
     * builder with only its id set. The builder is returned so callers can add a badge before
     * build.
     */
    private fun buildMenuItem(id: Int): InlineMenuItem.Builder {
        val builder = InlineMenuItem.Builder().setId(id)
        when (id) {
            R.id.drawer_action_alerts -> {
                builder.setTitle(activity.getString(R.string.menu_item_push))
                builder.setIconRes(R.drawable.icon_alert)
            }
            R.id.drawer_action_votes -> {
                builder.setTitle(activity.getString(R.string.leave_review_item_menu))
                builder.setIconRes(R.drawable.icon_like)
            }
            R.id.drawer_action_invite_friend -> {
                builder.setTitle(activity.getString(R.string.menu_item_invite_friend))
                builder.setIconRes(R.drawable.icon_invite)
            }
            R.id.drawer_action_guest -> {
                builder.setTitle(activity.getString(R.string.menu_item_member_get_member_guest))
                builder.setIconRes(R.drawable.icon_donation)
            }
            R.id.drawer_action_info -> {
                builder.setTitle(activity.getString(R.string.title_info_contacts))
                builder.setIconRes(R.drawable.icon_info)
            }
            R.id.drawer_action_privacy -> {
                builder.setTitle(activity.getString(R.string.title_privacy))
                builder.setIconRes(R.drawable.icon_privacy)
            }
            R.id.drawer_action_preferences -> {
                builder.setTitle(activity.getString(R.string.menu_item_preferences))
                builder.setIconRes(R.drawable.icon_adv_preferences)
            }
            R.id.drawer_action_position -> {
                builder.setTitle(activity.getString(R.string.activity_change_location_title))
                builder.setIconRes(R.drawable.icon_pin)
            }
        }
        return builder
    }

    /**
     * The order is fixed: optional LeaveReviewItem, position, alerts, optional votes, invite
     * friend, optional guest, info, privacy, optional preferences, then AppInfoMenuItem. With
     * every optional condition false the list has 6 entries; with all of them true it has 10. The
     * alerts entry built here carries no badge.
     */
    private fun buildMenuItems(): List<DrawerItem> {
        val items = mutableListOf<DrawerItem>()
        if (pushEnabled) items.add(LeaveReviewItem())
        items.add(buildMenuItem(R.id.drawer_action_position).build(activity))
        items.add(buildMenuItem(R.id.drawer_action_alerts).build(activity))
        if (votesFeature.isEnabled()) {
            votesEnabled = true
            items.add(buildMenuItem(R.id.drawer_action_votes).build(activity))
        }
        items.add(buildMenuItem(R.id.drawer_action_invite_friend).build(activity))
        if (guestFeature.isEnabled()){
            guestEnabled = true
            items.add(buildMenuItem(R.id.drawer_action_guest).build(activity))
        }
        items.add(buildMenuItem(R.id.drawer_action_info).build(activity))
        items.add(buildMenuItem(R.id.drawer_action_privacy).build(activity))
        // Read from remote config each time the list is built. No cached flag tracks it, so a
        // change shows only when some other trigger resubmits the list.
        if (remoteConfigLoader.interstitialUserPreference.isEnabled()) {
            items.add(buildMenuItem(R.id.drawer_action_preferences).build(activity))
        }
        items.add(AppInfoMenuItem())
        return items
    }

    /**
     * Uses the flag resource of flagProvider's current country; called only from refreshState.
     */
    private fun updateLogo() {
        logoView.setImageResource(flagProvider.currentCountry.flagResource)
    }

    /**
     * Opens the url in DCWebViewActivity with the drawer session as source; used only by the guest
     * entry.
     */
    private fun openWebPage(url: String) {
        WebViewActivityBuilder().from(activity).withSource(DrawerSessionId.instance)
                .toActivity(DCWebViewActivity::class.java)
                .withUrl(url).prepareExtras().start()
    }

    fun onMenuItemClicked(id: Int) {
        // Entries that never set an origin, namely invite friend, guest and any unknown id, report
        // UnknownSession in DrawerClosed.
        var origin: TrackingOrigin = UnknownSession.instance
        when (id) {
            R.id.drawer_action_position -> {
                origin = LocationSessionId.instance
                val locationSettingsIntent = LocationSettingsBuilder()
                        .from(activity)
                        .withSource(DrawerSessionId.instance)
                        .prepareExtras()
                        .createIntent()
                IntentLauncher.startActivityWithAnim(activity, locationSettingsIntent)
            }
            R.id.drawer_action_alerts -> {
                origin = PushSessionId.instance
                IntentLauncher.startActivityWithAnim(activity, Intent(activity, PushActivity::class.java)
                        .putExtra("BaseSessionActivity.extraSource", DrawerSessionId.instance))
            }
            R.id.drawer_action_votes -> {
                origin = VotesSessionId.instance
                LeaveReviewIntentBuilder()
                    .from(activity)
                    .setScenario(ReviewScenario.BANNER)
                    .prepareExtras()
                    .start()
            }
            R.id.drawer_action_invite_friend -> {
                // The share text is a string resource with the marketplace name substituted, and
                // AdUrlBuilder combines it with the current country. The result goes to the share
                // chooser with the two other arguments null.
                val inviteUrl = AdUrlBuilder.buildUrl(
                    screenUrl = activity.getString(R.string.message_share_invite_friend).replaceMarketplace(activity.getString(R.string.marketplace_name)),
                    country = countryRepository.country
                )
                IntentHelper.startShareChooser(activity, inviteUrl, null, null)
            }
            R.id.drawer_action_info -> {
                origin = InfoSessionId.instance
                IntentLauncher.startActivityWithAnim(activity, Intent(activity, InfoContactActivity::class.java)
                        .putExtra("BaseSessionActivity.extraSource", DrawerSessionId.instance))
            }
            R.id.drawer_action_privacy -> {
                origin = InfoSessionId.instance
                IntentLauncher.startActivityWithAnim(activity, Intent(activity, PrivacyPolicyMenuActivity::class.java)
                        .putExtra("BaseSessionActivity.extraSource", DrawerSessionId.instance))
            }
            R.id.drawer_action_preferences -> {
                origin = PreferencesSessionId.instance
                // Unlike the alerts, info and privacy screens, no BaseSessionActivity.extraSource
                // extra is added here.
                IntentLauncher.startActivityWithAnim(activity, Intent(activity, PreferencesActivity::class.java))
            }
            R.id.drawer_action_guest -> {
                // The web page opens only when guestFeature calls back with a url; the drawer
                // close and tracking below run straight away without waiting for that callback.
                guestFeature.onUrlSelected { url ->
                    openWebPage(url)
                }
            }
        }
        // Every click, including an unknown id, closes the drawer and sends one DrawerClosed
        // with the chosen origin.
        drawerLayout.closeDrawers()
        tracker.track(DrawerClosed(origin))
    }

    companion object

}
