/*
 * Runs the review screen as five panes: rating, comment, positive, negative and the content
 * container. Events from the view model choose which pane is shown. onCreate inflates the binding,
 * sets up the toolbar, starts collecting events and then starts the view model with the scenario
 * from the intent. Each pane handler hides the other four and shows one, so one pane is visible at
 * a time. Click and text listeners are attached only when their pane is shown, and user actions go
 * back to the view model through its on… methods.
 */
package it.jalvatia.android.ui.leavereview.flow

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import it.jalvatia.android.databinding.ActivityLeaveReviewBinding
import it.jalvatia.android.ui.common.customviews.DCSpannableTextView
import it.jalvatia.android.ui.leavereview.LeaveReviewBanner
import it.jalvatia.android.ui.leavereview.LeaveReviewListener
import it.jalvatia.android.ui.leavereview.ReviewScenario
import it.jalvatia.android.ui.leavereview.flow.LeaveReviewViewModel.Event
import it.jalvatia.android.utils.AppUtils
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.show
import it.jalvatia.android.utils.intent.IntentHelper
import it.evsaria.android.R
import kotlinx.coroutines.launch

class LeaveReviewActivity :
    BaseLeaveReviewActivity(),
    LeaveReviewListener {

    /**
     * Assigned in onCreate. Every lazy view below reads it with !!, so touching any view before
     * onCreate throws.
     */
    private var binding: ActivityLeaveReviewBinding? = null

    private val viewModel: LeaveReviewViewModel by viewModels()

    // --- Views ---
    private val container: FrameLayout by lazy { binding!!.contentContainer }

    /**
     * Despite its name, this is the positive section root, and showPositiveScenario shows it.
     */
    private val errorLayout: LinearLayout by lazy { binding!!.positiveSection.positiveRoot }
    private val positiveDescription: DCSpannableTextView by lazy { binding!!.positiveSection.description }
    /**
     * This is the positive section's store button. Its click opens the store and closes the
     * screen.
     */
    private val skipButton: Button by lazy { binding!!.positiveSection.storeButton }
    /**
     * This view sits in the positive section. Tapping it reports a link click to the view model.
     */
    private val negativeDescription: DCSpannableTextView by lazy { binding!!.positiveSection.secondaryText }

    /**
     * This is the comment section root, shown by renderState once a state is not loading.
     */
    private val loadingLayout: LinearLayout by lazy { binding!!.commentSection.commentRoot }
    private val counterView: TextView by lazy { binding!!.commentSection.counterText }
    private val commentInput: EditText by lazy { binding!!.commentSection.commentInput }
    private val submitButton: Button by lazy { binding!!.commentSection.submitButton }

    /**
     * This is the negative section root, shown by showNegativeScenario.
     */
    private val emptyLayout: LinearLayout by lazy { binding!!.negativeSection.negativeRoot }
    private val backButton: Button by lazy { binding!!.negativeSection.closeButton }

    /**
     * This is the rating section, and bindListeners shows it first.
     */
    private val rootLayout: ConstraintLayout by lazy { binding!!.ratingSection.ratingRoot }
    private val banner: LeaveReviewBanner by lazy { binding!!.ratingSection.leaveReviewBanner }

    /**
     * Read once from the "leave_review_scenario" extra. The value is null when the extra is
     * missing or is not a ReviewScenario. API 33 and above use the typed overload.
     */
    private val reviewScenario: ReviewScenario? by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("leave_review_scenario", ReviewScenario::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("leave_review_scenario") as? ReviewScenario
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set before any lazy view is touched, because later steps such as the
        // event handlers use those views.
        binding = ActivityLeaveReviewBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        setDefaultToolbarEnabled(false)
        setupActionBar()
        observeViewModel()
        // The scenario may be null here, and it is passed on as is.
        viewModel.start(reviewScenario)
    }

    private fun setupActionBar() {
        setupToolbar(toolbar)
        configureActionBar()
    }

    override fun configureActionBar() {
        super.initActionBar(true)
        onActionBarConfigured(
            supportActionBar?.apply {
                t(true)
                u(false)
                x(R.drawable.icon_close)
            }
        )
    }

    /**
     * fromPrevious is ignored. The view model is told first, and then the base close always runs
     * with false.
     */
    override fun onCloseRequested(fromPrevious: Boolean) {
        viewModel.onClose()
        super.onCloseRequested(false)
    }

    override fun onErrorRetry() = viewModel.onErrorRetry()

    override fun onEmptyRetry() = viewModel.onEmptyRetry()

    override fun onLoadingDismissed() {
        // no-op
    }

    private fun observeViewModel() {
        // Collection is tied to lifecycleScope, so it ends when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.events.collect { event ->
                when (event) {
                    Event.Initialize -> bindListeners()
                    Event.Positive -> showPositiveScenario()
                    Event.Negative -> showNegativeScenario()
                    is Event.StateChanged -> renderState(event)
                    Event.Idle -> showIdleState()
                    is Event.ShowToast -> showToast(event)
                }
            }
        }
    }

    /**
     * Attaches only the banner click listener, with this activity as the LeaveReviewListener, and
     * shows the rating pane.
     */
    private fun bindListeners() {
        banner.setClickListener(this)
        rootLayout.show()
        loadingLayout.hide()
        container.hide()
        errorLayout.hide()
        emptyLayout.hide()
    }

    private fun showToast(event: Event.ShowToast) {
        Toast.makeText(this, event.message, Toast.LENGTH_LONG).show()
    }

    /**
     * The counter and the submit button's enabled state update on every StateChanged. When
     * isLoading is true the method stops there and the current pane stays. Otherwise it attaches
     * the text watcher and submit listener and shows the comment pane.
     */
    private fun renderState(event: Event.StateChanged) {
        updateCounter(event.count, event.maxLength)
        submitButton.isEnabled = event.canSubmit
        if (event.isLoading) return

        setupTextWatcher(event.maxLength)
        setupSubmitListener()

        rootLayout.hide()
        errorLayout.hide()
        container.hide()
        emptyLayout.hide()

        loadingLayout.show()
    }

    private fun showIdleState() {
        rootLayout.hide()
        loadingLayout.hide()
        errorLayout.hide()
        emptyLayout.hide()
        container.show()
    }

    private fun showPositiveScenario() {
        setupSkipListener()
        setupLinkListener()
        positiveDescription.linkifySpans(getString(R.string.leave_review_positive_scenario_description))

        rootLayout.hide()
        loadingLayout.hide()
        container.hide()
        emptyLayout.hide()

        errorLayout.show()
    }

    private fun showNegativeScenario() {
        rootLayout.hide()
        loadingLayout.hide()
        container.hide()
        errorLayout.hide()

        emptyLayout.show()
        // The close button takes the same path as the toolbar close, so viewModel.onClose runs.
        backButton.setOnClickListener { onCloseRequested(false) }
    }

    /**
     * Formats the counter resource with the count and the max, for example 12 and 500.
     */
    private fun updateCounter(count: Int, max: Int) {
        counterView.text = resources.getString(
            R.string.leave_review_counter_message,
            count,
            max
        )
    }

    /**
     * Each edit reports the new length to the view model, or 0 when the text is null.
     */
    private fun setupTextWatcher(maxLength: Int) {
        commentInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    viewModel.onCommentLengthChanged(s?.length ?: 0)
                }

                override fun afterTextChanged(s: Editable?) = Unit
            }
        )
        // setFilters replaces any earlier filters. With maxLength 500, an edit that would go past
        // 500 characters is cut to what fits, so reported lengths stay within the max for edits.
        commentInput.setFilters(arrayOf(InputFilter.LengthFilter(maxLength)))
    }

    private fun setupSubmitListener() {
        submitButton.setOnClickListener {
            // The keyboard is hidden before the untrimmed text is sent to the view model.
            AppUtils.hideKeyboard(this)
            viewModel.onSubmit(commentInput.text.toString())
        }
    }

    private fun setupSkipListener() {
        // The order is open the store, tell the view model, then finish, so the screen is gone
        // when the user comes back.
        skipButton.setOnClickListener {
            IntentHelper.openStore(this)
            viewModel.onSkip()
            finish()
        }
    }

    private fun setupLinkListener() {
        negativeDescription.setOnClickListener { viewModel.onLinkClicked() }
    }
}
