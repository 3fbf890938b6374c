/*
 * Shows a landing screen with a horizontal list of loyalty program images and a button that either
 * opens the installed CardPlus wallet or sends the user to its store page. onCreateView reads the
 * impression source written by newInstance, inflates the binding, fills the adapter and wires the
 * button, while onResume refreshes the button label each time the screen returns. The same
 * impressionIdentifier tags the impression, close and download events, and cardPlusLandingSession
 * records how the user left: close, download or tab switch.
 */
package it.jalvatia.android.ui.cardplus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melretec.core.sftracker.ImpressionIdentifier
import com.melretec.sftracker.base.SFTracker
import com.melretec.sftracker.base.session.UnknownIdf
import com.melretec.sftracker.dvc.SFTrackerProvider
import com.melretec.sftracker.dvc.cardpluslanding.CardPlusLandingEvent
import com.melretec.sftracker.dvc.cardpluslanding.CardPlusLandingSession

import it.jalvatia.android.R
import it.jalvatia.android.databinding.FragmentCplandingBinding
import it.jalvatia.android.sftracker.SessionEventListener
import it.jalvatia.android.sftracker.SessionEventListenerImpl
import it.jalvatia.android.sftracker.TabLifecycleObserver
import it.jalvatia.android.ui.base.fragment.BaseSessionFragment
import it.jalvatia.android.ui.cardplus.utils.CardPlusContractImpl
import it.jalvatia.android.utils.ext.getImpressionIdentifierSerializable
import it.jalvatia.android.utils.intent.ExplicitIntent

/**
 * Fragment that shows detail of the CardPlus and a download link if the app isn't installed
 */
class CpLandingFragment : BaseSessionFragment(), TabLifecycleObserver {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentCplandingBinding? = null

    private val binding: FragmentCplandingBinding
        get() = _binding!!

    /**
     * Stays UnknownIdf when the fragment has no arguments, and that value is then sent with every
     * tracked event.
     */
    private var impressionIdentifier : ImpressionIdentifier = UnknownIdf

    private val sfTracker : SFTracker = SFTrackerProvider.get()

    private val cardPlusLandingSession = CardPlusLandingSession.Factory.get(sfTracker)

    /**
     * Owned by the fragment rather than the view, so a recreated view reuses the same adapter
     * instance.
     */
    private val topLpAdapter by lazy { CpTopLpAdapter() }

    private val cardPlusContract by lazy { CardPlusContractImpl() }

    /**
     * Setup the recyclerview [recyclerView] with a [CpTopLpAdapter]
     */
    private fun setupRecyclerView(recyclerView: RecyclerView) {
        with(recyclerView) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Must run after the layout manager is set so the list lays out horizontally from the
            // start.
            adapter = topLpAdapter
        }
    }

    /**
     * Chooses the label from the install state at call time; it is invoked from onResume so the
     * label follows installs or removals made while the screen was away.
     */
    private fun updateDownloadButtonText() {
        if(cardPlusContract.isCardPlusInstalled()) {
            binding.downloadAppCp.setText(R.string.cp_open_cardplus)
        }
        else {
            binding.downloadAppCp.setText(R.string.cp_landing_download_cardplus)
        }
    }

    /**
     * Show the detail and setup the download button
     * - manage click tracking
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Reads the same key that newInstance writes; a mismatch would leave impressionIdentifier
        // as UnknownIdf.
        arguments?.let { arg ->
            impressionIdentifier = arg.getImpressionIdentifierSerializable("BaseTrackableFragment.extraSource")
        }

        _binding = FragmentCplandingBinding.inflate(inflater, container, false)

        // Depends on _binding, so it must follow the inflate call.
        setupTopLpList()
        // Needed for onOptionsItemSelected to receive the home item.
        setHasOptionsMenu(true)

        //Send impression event
        sfTracker.trackEvent(CardPlusLandingEvent.ModalImpression(impressionIdentifier))

        // Replaces the adapter's whole list and redraws every row.
        topLpAdapter.setListOfLoyalityPrograms(cardPlusContract.getListOfLoyaltyPrograms())

        // The installation link is computed once here with the current impression source, not at
        // click time.
        binding.downloadAppCp.bindDownloadButton(cardPlusContract.getOnLinkInstallation(impressionIdentifier))

        return binding.root
    }

    /**
     * Set the binding object to null
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference after destruction, while the fragment itself may live on.
        _binding = null
    }

    /**
     * Manage the back button pressed
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Both the platform home id and the app's own home id are treated as back.
            android.R.id.home, R.id.home -> {
                // The session exit is recorded before the close event is sent.
                cardPlusLandingSession.exitClose()
                sfTracker.trackEvent(CardPlusLandingEvent.ModalClose(impressionIdentifier))
                // Returning true marks the item as handled, so default handling is skipped.
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onResume() {
        updateDownloadButtonText()
        super.onResume()
    }

    /**
     * Setup the click listener on the download button.
     *
     * If CardPlus is already installed the wallet deep link is opened, otherwise Google Play is opened.
     *
     * When the user click on google play should be tracked the [CardPlusLandingEvent.ModalDownload] event
     */
    private fun Button.bindDownloadButton(urlInstallationEndpoint: String) {

        setOnClickListener {

            // If no context is available, the click does nothing.
            val ctx = context ?: return@setOnClickListener

            if(cardPlusContract.isCardPlusInstalled()) {
                // A null deep-link intent makes the click a no-op, with no tracking.
                cardPlusContract.openWalletDL()?.let { intent ->
                    ExplicitIntent.start(
                        ctx,
                        intent
                    )
                }
            }
            else {
                // Only the store path is tracked; the download event and session exit are both
                // recorded before the store is launched.
                sfTracker.trackEvent(CardPlusLandingEvent.ModalDownload(impressionIdentifier))
                cardPlusLandingSession.exitDownload()
                ExplicitIntent.start(ctx, cardPlusContract.downloadFromGooglePlay(urlInstallationEndpoint))
            }
        }
    }

    override fun beforeHidingTab() {
        // Records a tab-bar exit on the session whenever the tab is hidden.
        cardPlusLandingSession.exitTabBar()
    }

    /**
     * Builds a new listener around the shared session on every read.
     */
    override val sessionEventsListener: SessionEventListener
        get() = SessionEventListenerImpl(cardPlusLandingSession)

    /**
     * Setup the top lp list using [setupRecyclerView]
     */
    private fun setupTopLpList() {
        binding.topLpList.let { topLp ->
            setupRecyclerView(topLp)
        }
    }

    companion object {
        /**
         * Creates a new instance of the [CpLandingFragment]
         */
        @JvmStatic
        fun newInstance(source: ImpressionIdentifier) =
                CpLandingFragment().apply {
                    arguments = Bundle().apply {
                        // Key shared with onCreateView; the source must be Serializable.
                        putSerializable("BaseTrackableFragment.extraSource", source)
                    }
                }
    }
}
