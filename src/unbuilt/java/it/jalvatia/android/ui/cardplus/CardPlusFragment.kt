/*
 * Shows a landing screen with a horizontal strip of images and one button that opens the Card Plus
 * app if it is installed, or else launches a download intent. onCreateView reads the tracking
 * source from the arguments, inflates the binding, fills the adapter from helper, wires the button
 * and publishes an impression event. onResume refreshes the button label, so it follows install
 * state changes made while the screen was away. helper is lateinit and is never set here, so it
 * must be assigned before onCreateView. binding is usable only between onCreateView and
 * onDestroyView.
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
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.session.UnknownSession
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.TrackerSingleton
import com.melretec.sftracker.dvc.cardpluslanding.CardPlusLandingTracker
import com.melretec.sftracker.dvc.cardpluslanding.ModalClose
import com.melretec.sftracker.dvc.cardpluslanding.ModalDownload
import com.melretec.sftracker.dvc.cardpluslanding.ModalImpression
import it.jalvatia.android.databinding.FragmentCardPlusLandingBinding
import it.jalvatia.android.sftracker.ScreenTracker
import it.jalvatia.android.sftracker.ScreenTrackable
import it.jalvatia.android.sftracker.SessionTracker
import it.jalvatia.android.ui.cardplus.utils.CardPlusConfig
import it.jalvatia.android.utils.ext.getSessionIdentifier
import it.jalvatia.android.utils.intent.IntentLauncher
import it.evsaria.android.R

class CardPlusFragment : BaseTrackableFragment(), ScreenTrackable {
    /**
     * Stays UnknownSession when the fragment has no arguments.
     */
    private var source: TrackingOrigin = UnknownSession

    /**
     * Read in onCreateView, onResume and on clicks; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var helper: CardPlusConfig

    private var _binding: FragmentCardPlusLandingBinding? = null
    /**
     * Throws if used outside the view's lifetime, because onDestroyView clears _binding.
     */
    private val binding get() = _binding!!

    private val tracker: Tracker = TrackerSingleton.claim()
    /**
     * Built from the same tracker, so its tracking calls and the events published below share one
     * tracker.
     */
    private val viewModel = CardPlusLandingTracker.create(tracker)

    private val adapter: CardPlusAdapter by lazy {
        CardPlusAdapter()
    }

    companion object {

        /**
         * Install state is checked at click time, not at setup. If the app is installed but
         * openIntent returns null, the click does nothing. The download path publishes
         * ModalDownload and records on the view model before the intent starts.
         */
        private fun handleButtonClick(button: Button, it: CardPlusFragment, downloadUrl: String, buttonView: View) {
            val context = button.context ?: return
            if (it.helper.isCardPlusInstalled()) {
                val openIntent = it.helper.openIntent()
                if (openIntent != null) {
                    IntentLauncher.startActivityWithAnim(context, openIntent)
                }
            } else {
                it.tracker.publish(ModalDownload(it.source))
                it.viewModel.trackModalDownload()

                val intentDownload = it.helper.downloadIntent(downloadUrl)
                IntentLauncher.startActivityWithAnim(context, intentDownload)
            }
        }

        fun newInstance(source: TrackingOrigin): CardPlusFragment {
            val fragment = CardPlusFragment()
            val bundle = Bundle()
            // This key must match the one onCreateView reads back, or source stays UnknownSession.
            bundle.putSerializable("BaseTrackableFragment.extraSource", source)
            fragment.arguments = bundle
            return fragment
        }

    }

    private fun configureRecycler(recyclerView: RecyclerView) {
        // Horizontal and not reversed, so the first image sits at the start edge.
        val layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    private fun setClickListener(button: Button, downloadUrl: String) {
        button.setOnClickListener { buttonView: View -> handleButtonClick(button, this, downloadUrl, buttonView) }
    }

    private fun updateButtonText() {
        with(binding) {
            if (helper.isCardPlusInstalled()) {
                buttonCardPlus.setText(R.string.cp_open_cardplus)
            } else {
                buttonCardPlus.setText(R.string.cp_landing_download_cardplus)
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerTopImages.let {
            configureRecycler(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With no arguments bundle this is skipped and the default source is kept.
        arguments?.let { 
            source = it.getSessionIdentifier("BaseTrackableFragment.extraSource")
        }

        _binding = FragmentCardPlusLandingBinding.inflate(inflater, container, false)
        setupRecyclerView()
        // Without this, the home item would never reach onOptionsItemSelected here.
        setHasOptionsMenu(true)

        tracker.publish(ModalImpression(source))

        adapter.setItems(helper.images())
        // The download URL is computed once from the source and captured by the click listener.
        setClickListener(binding.buttonCardPlus, helper.downloadUrl(source))

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold views after they are destroyed.
        _binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            // Returns true to consume the event after recording it and publishing ModalClose with
            // the current source.
            android.R.id.home, R.id.home -> {
                viewModel.trackModalImpression()
                tracker.publish(ModalClose(source))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        // Runs on every resume, so coming back after installing the app switches the label to the
        // open text.
        updateButtonText()
        super.onResume()
    }

    override fun trackClose() {
        viewModel.trackModalClose()
    }

    override fun createScreenTracker(): ScreenTracker {
        return SessionTracker(cardPlusLandingTracker = viewModel)
    }

}
