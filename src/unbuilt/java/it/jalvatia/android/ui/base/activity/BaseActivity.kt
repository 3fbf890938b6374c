/*
 * Base activity that keeps a nullable connection flag across the lifecycle and reacts to network
 * monitor callbacks. On those callbacks it refreshes a remote client, publishes connection state
 * to the event bus and sends a local refresh broadcast. It also manages a lazily built country
 * dialog, a retry dialog, a share bottom sheet, action bar setup and back/up navigation. The flag
 * is seeded in onCreate from saved state or the checker, resampled in onPause and saved in
 * onSaveInstanceState. Subclasses plug in through hooks called at fixed points: onPreCreate,
 * onLayoutReady, onCountryReady, onCountryRestored and onLocationUpdated.
 */
package it.jalvatia.android.ui.base.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.melretec.location.country.factory.CountryRegistry
import com.melretec.location.data.model.LocationData
import com.melretec.location.position.PositionProvider
import com.melretec.networking.NetworkClient
import com.melretec.sftracker.base.Tracker
import dagger.Lazy
import it.jalvatia.android.DCApplication
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.data.model.BottomSheet
import it.jalvatia.android.data.model.BottomSheetItem
import it.jalvatia.android.data.remote.RemoteClient
import it.jalvatia.android.ui.base.activity.menulist.MenuBottomSheetDialog
import it.jalvatia.android.utils.DialogFactory
import it.jalvatia.android.utils.NetworkMonitor
import it.jalvatia.android.utils.bus.ConnectionStateRepository
import it.jalvatia.android.utils.connection.ConnectionChecker2
import it.jalvatia.android.utils.ext.overrideTransition
import it.jalvatia.android.utils.intent.IntentHelper
import it.evsaria.android.R
import kotlinx.coroutines.launch

abstract class BaseActivity : BaseComponentActivity() {

    companion object{
        private val CLASS_NAME = BaseActivity::class.java.canonicalName
        /**
         * Bundle key prefixed with the canonical class name, giving "<canonical
         * name>.connectionStatus".
         */
        private val CONNECTION_STATUS_KEY = CLASS_NAME+".connectionStatus"
    }

    /**
     * connectionChecker must be assigned before onCreate reads it, and the others before their
     * first use, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var eventBus: ConnectionStateRepository
    lateinit var connectionChecker: ConnectionChecker2
    lateinit var preferences: PreferenceStore
    lateinit var positionManager: PositionProvider
    lateinit var countryFactory: CountryRegistry
    lateinit var tracker: Tracker
    lateinit var networkingProvider: Lazy<NetworkClient>
    private var toolbar: Toolbar? = null
    protected var actionBarHolder: ActionBar? = null
    private var wrongCountryDialog: AlertDialog? = null
    protected var cachedToolbar: Toolbar?
        get() = this.toolbar
        set(value) {
            this.toolbar = value
        }
    /**
     * Null until onCreate; markCountryChanged and checkCountryChange compare against it so
     * repeated callbacks can be filtered.
     */
    private var connectionStatus: Boolean? = null
    /**
     * Returned by onOptionsItemSelected for the home item; the default false reports the item as
     * not consumed.
     */
    protected var finishOnUp: Boolean = false
    protected open fun shouldFinishOnBack(): Boolean {
        return false
    }

    private fun handleBack() {
        if (shouldFinishOnBack()) {
            finish(); return
        }
        super.onBackPressed()
    }
    private val countryDialog by lazy {
        buildWrongCountryDialog()
    }

    private val bottomSheet by lazy {
        createMenuList()
    }

    protected var animateTransition = true

    /**
     * Refreshes only when a state was already known, then records true: null becomes true without
     * a refresh, while false or true triggers a refresh and stays true.
     */
    private fun markCountryChanged() {
        if (connectionStatus != null) refreshConnectionStatus()
        connectionStatus = true
    }

    /**
     * Acts on null or true and then records false, so a second dismiss in a row does nothing: true
     * refreshes and becomes false; false is skipped.
     */
    private fun checkCountryChange() {
        if (connectionStatus == null || connectionStatus == true) {
            refreshCountryStatus()
            connectionStatus = false
        }
    }

    private fun refreshConnectionStatus() {


        // The remote refresh and the state publish run in separate lifecycleScope coroutines, so
        // neither waits on the other and both are cancelled when the activity is destroyed.
        lifecycleScope.launch {
            val remoteClient = RemoteClient.create(applicationContext,preferences,countryFactory,tracker,networkingProvider.get())
            remoteClient.refresh()
        }

        lifecycleScope.launch {
            eventBus.setConnectionState(true)
        }

        // While the retry dialog is on screen, the onCountryRestored hook takes the place of the
        // broadcast.
        if (wrongCountryDialog?.isShowing == true) {
            onCountryRestored()
        } else {
            sendRefreshBroadcast()
        }
    }

    private fun refreshCountryStatus() {
        sendRefreshBroadcast()

        lifecycleScope.launch {

            eventBus.setConnectionState(false)
        }

        // If the retry dialog is already visible it is kept and onCountryReady is skipped;
        // otherwise a new one is built, not shown, and the hook fires.
        if (wrongCountryDialog?.isShowing == true) return
        initWrongCountryDialog()
        onCountryReady()
    }

    open protected fun setupActionBarDefault() {
        setupActionBar(false)
    }

    private fun sendRefreshBroadcast() {
        // Local broadcast of the application's refresh action, also sent when the retry dialog's
        // change-country button is pressed.
        LocalBroadcastManager.getInstance(applicationContext)
                .d(Intent(DCApplication.refreshAction()))
    }

    private fun createMenuList(): MenuBottomSheetDialog {
        return MenuBottomSheetDialog(this)
    }

    private fun buildWrongCountryDialog(): AlertDialog {
        return DialogFactory.createWrongCountryDialog(this, positionManager,
                DialogInterface.OnDismissListener(this::onWrongCountryDismissed))
    }

    private fun onWrongCountryDismissed(dialog: DialogInterface?) {
    }

    private fun startObservingPosition() {
        observePositionFlow()
    }

    private fun observePositionFlow(){
        lifecycleScope.launch {
            // Null emissions are skipped; a new collector is launched in lifecycleScope from each
            // onStart.
            positionManager.locationFlow().collect { locationData ->
                locationData?.let { onLocationUpdated(it) }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        startObservingPosition()
    }

    protected open fun onLocationUpdated(locationData: LocationData) {}

    /**
     * Content is set before show; a null or empty message gives an empty item list, but the sheet
     * is still shown.
     */
    fun showShareMenu(view: View, message: String?) {
        showShareSheet(view, message)
        bottomSheet.show()
    }

    private fun showShareSheet(view: View, share: String?) {

        val items = ArrayList<BottomSheetItem>()

        if (!share.isNullOrEmpty())
            items.add(createShareItem(share))


        val sheet = BottomSheet(view, items)
        bottomSheet.setContentView(sheet.layout)
    }

    private fun createShareItem(share: String): BottomSheetItem {
        return BottomSheetItem(getString(R.string.cab_share_message), R.id.bottom_sheet_item_share,
                R.drawable.icon_share_android, View.OnClickListener { onShareClicked(share, it) })
    }


    private fun onShareClicked(share: String, view: View) {
        // The sheet is dismissed before the chooser opens so it is not left over the activity.
        bottomSheet.dismiss()
        IntentHelper.startShareChooser(this,share,getString(R.string.message_share_multiple),null)
    }

    protected open fun onCountryReady() {}

    private fun createSwipeHelper(): NetworkMonitor {
        // Its two callbacks feed markCountryChanged and checkCountryChange; it is registered in
        // onResume and unregistered in onPause.
        return NetworkMonitor(this,this::onAcceptCountry,this::onDismissCountry)
    }

    private fun onAcceptCountry() {
        markCountryChanged()
    }

    private fun onDismissCountry() {
        checkCountryChange()
    }

    protected fun showWrongCountryDialog() {
        // The message is rebuilt from the current position on each call; show is skipped when
        // already visible, so repeated calls only update the text.
        countryDialog.setMessage(DialogFactory.buildWrongCountryMessage(this, positionManager))
        if (!countryDialog.isShowing) countryDialog.show()
    }

    protected open fun restoreDialogState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) return
        // Flag written by onSaveInstanceState from the lazy dialog's visibility.
        if (savedInstanceState.getBoolean("wrong_country_dialog_showing", false)) {
            showWrongCountryDialog()
        }
    }

    protected open fun initWrongCountryDialog() {
        // Overwrites any earlier retry dialog reference; change-country dismisses and broadcasts a
        // refresh, exit dismisses and finishes.
        wrongCountryDialog = DialogFactory.createRetryDialog(this, DialogInterface.OnClickListener(this::onChangeCountryClick), DialogInterface.OnClickListener(this::onExitClick))
    }

    private fun onChangeCountryClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        sendRefreshBroadcast()
    }

    protected open fun onCountryRestored() {}

    private fun onExitClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        finish()
    }

    protected fun setupActionBar(useToolbar: Boolean) {
        // With false, as in setupActionBarDefault, no toolbar lookup happens, so supportActionBar
        // comes from the theme or an earlier findToolbar call.
        if (useToolbar) {
            toolbar = findToolbar()
        }

        val actionBar = supportActionBar

        // The four calls below run only when an action bar exists.
        if (actionBar != null) {
            actionBar.s(true)
            actionBar.z(true)
            actionBar.t(true)
            actionBar.u(true)
        }

    }

    protected open fun onPreCreate() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onPreCreate()
        // Saved state takes priority over a fresh check; getBoolean yields false when the key is
        // absent because the flag was null at save time.
        connectionStatus = if (savedInstanceState != null) {
            savedInstanceState.getBoolean(CONNECTION_STATUS_KEY)
        } else {
            connectionChecker.isConnected
        }
        setupActionBarDefault()
        restoreDialogState(savedInstanceState)
    }

    /**
     * All three overloads call onLayoutReady after the view is attached, so subclasses can look up
     * views there.
     */
    public override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        onLayoutReady()
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        onLayoutReady()
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        onLayoutReady()
    }

    protected open fun onLayoutReady() {}

    override fun onBackPressed() {
        // System back goes through the same path as the toolbar home item, but with false.
        onNavigateUp(false)
    }

    protected open fun onNavigateUp(onCreateContext: Boolean) {
        // Finishing or the default back runs first, then the slide-out transition is applied.
        handleBack()
        overrideExitAnimation()
    }

    protected open fun overrideExitAnimation() {
        if (animateTransition)
            overrideTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val onBackMenuFlag = android.R.id.home
        val id = item.itemId

        // Both home ids lead to onNavigateUp(true), and the result is finishOnUp rather than true.
        if (id == onBackMenuFlag || id == com.facebook.R.id.home) {
            onNavigateUp(true)
            return finishOnUp
        }

        return super.onOptionsItemSelected(item)
    }

    fun findToolbar(): Toolbar? {
        // Looks up and installs the toolbar only while it is null; later calls return the cached
        // one.
        if (toolbar == null) {
            toolbar = findViewById<Toolbar>(R.id.main_toolbar)
            setSupportActionBar(toolbar)
            actionBarHolder = supportActionBar
        }
        return toolbar
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val status = connectionStatus
        if (status != null) {
            outState.putBoolean(CONNECTION_STATUS_KEY, status)
        }
        // Reading isShowing builds the lazy dialog if it has not been built yet.
        outState.putBoolean("wrong_country_dialog_showing", countryDialog.isShowing)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        swipeHelper.register()
    }

    private val swipeHelper by lazy {
        createSwipeHelper()
    }
    override fun onPause() {
        swipeHelper.unregister()
        // Resampled at pause, so the value saved and later compared reflects the state when the
        // activity left the foreground.
        connectionStatus = connectionChecker.isConnected
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the retry dialog is dismissed here.
        if (wrongCountryDialog?.isShowing == true) wrongCountryDialog?.dismiss()
    }
}
