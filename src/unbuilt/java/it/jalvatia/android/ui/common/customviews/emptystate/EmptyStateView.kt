/*
 * A vertical, centred layout that shows an icon, title, message and retry button for one of the
 * preset empty states. Each view copies the shared state table from EmptyStates, so setStateAt
 * changes only that instance. setEmptyState looks a state up by its type code and re-inflates the
 * light or dark template when the theme differs from the current one. It then fills the children
 * from resource ids and hides a part whose id is 0. Clicks on the template's button go to the
 * OnRetryClickListener, and onMeasure hides or shows the icon to fit the height the view is
 * offered.
 */
package it.jalvatia.android.ui.common.customviews.emptystate

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import com.melretec.core.StringJoiner
import it.jalvatia.android.R.styleable
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStates.EmptyStateTheme
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStates.EmptyStateType
import it.evsaria.android.R

class EmptyStateView : LinearLayoutCompat, View.OnClickListener {

    /**
     * Set by disableHeight; measureHeight then hands the parent measure a spec of 0.
     */
    private var heightDisabled = false
    var emptyIcon: ImageView? = null
    var emptyTitle: TextView? = null
    var emptyMessage: TextView? = null
    var emptyButton: Button? = null

    /**
     * Per-view copy of the EmptyStates table, indexed by EmptyStateType.code; a null slot means
     * this view has no preset for that type.
     */
    private var states: Array<EmptyState?>? = null
    /**
     * Theme of the template that is currently inflated; setEmptyState compares against it to skip
     * re-inflation.
     */
    private var theme = DEFAULT_THEME

    private var retryListener: OnRetryClickListener? = null

    interface OnRetryClickListener {
        fun onRetry(v: View)
    }

    constructor(context: Context): super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        init(context, attrs, 0)
    }

    private fun applyStateTheme(type: EmptyStateType) {
        // A missing slot falls back to the light template, so the child views are still inflated.
        val state = states?.get(type.code)
        if (state == null) {
            applyTheme(DEFAULT_THEME)
        } else {
            applyTheme(state.theme)
        }
    }

    private fun applyTheme(stateTheme: EmptyStateTheme) {
        if (stateTheme == EmptyStateTheme.EMPTY_STATE_THEME_DARK) {
            setBackgroundResource(R.color.dialog_overlay_color)
            inflateLayout(R.layout.empty_state_template_dark)
        } else {
            setBackgroundResource(R.color.neutral_light_t1_a100)
            inflateLayout(R.layout.empty_state_template_light)
        }
    }

    /**
     * Only the template's button triggers a retry; if no listener is set, the click is ignored.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.empty_state_button) {
            retryListener?.onRetry(v)
        }
    }

    private fun setEmptyIcon(icon: Drawable?) {
        if (icon == null) {
            emptyIcon?.visibility = GONE
        } else {
            emptyIcon?.apply {
                setImageDrawable(icon)
                visibility = View.VISIBLE
            }
        }
    }

    private fun setEmptyTitle(title: CharSequence?) {
        if (StringJoiner.isNullOrEmpty(title)) {
            emptyTitle?.visibility = GONE
        } else {
            emptyTitle?.apply {
                text = title
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Unlike the title and button, the message is never hidden; null or empty text just leaves the
     * field blank.
     */
    fun setEmptyMessage(message: CharSequence?) {
        emptyMessage?.text = message
    }

    /**
     * Does nothing when the type's slot is null, so the current content stays in place.
     */
    fun setEmptyState(type: EmptyStateType) {
        states?.get(type.code)?.let { emptyState ->
            setEmptyState(emptyState)
        }
    }

    private fun setEmptyState(state: EmptyState) {
        // Inflation replaces all children, so it happens only on a theme change; the content below
        // is then written into the new views.
        if (state.theme != theme) {
            applyTheme(state.theme)
        }

        theme = state.theme

        val iconRes = state.iconRes
        // A resource id of 0 means no value. The icon, title and button are then hidden, while the
        // message is only set to null text.
        val icon = if (iconRes == 0) null
                        else AppCompatResources.getDrawable(context, iconRes)
        setEmptyIcon(icon)

        setEmptyTitle(
            if (state.titleRes == 0) null
            else context.getString(state.titleRes)
        )
        setEmptyMessage(
            if (state.messageRes == 0) null
            else context.getString(state.messageRes)
        )
        setEmptyButtonText(
            if (state.buttonRes == 0) null
            else context.getString(state.buttonRes)
        )
    }

    private fun measureHeight(heightMeasureSpec: Int): Int {
        // A spec of 0 is UNSPECIFIED mode with size 0, so the layout measures to its content and
        // minimum height and ignores the parent's limit.
        return if (heightDisabled) 0 else heightMeasureSpec
    }

    /**
     * fromCode throws NoSuchElementException for a code that no type has.
     */
    private fun stateTypeOf(code: Int) =
        EmptyStateType.fromCode(code)

    private fun inflateLayout(layoutRes: Int) {
        // Old children are dropped first so the new template does not stack under the previous
        // one. The click listener is attached again below because the button is a new object.
        removeAllViews()
        LayoutInflater.from(context).inflate(layoutRes, this)
        emptyIcon = findViewById(R.id.empty_state_icon)
        emptyTitle = findViewById(R.id.empty_state_title)
        emptyMessage = findViewById(R.id.empty_state_message)
        emptyButton = findViewById(R.id.empty_state_button)
        emptyButton?.setOnClickListener(this)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val defaultMargin =
            context.resources.getDimensionPixelSize(R.dimen.default_margin)
        setPadding(0, defaultMargin, 0, defaultMargin)
        minimumHeight =
            context.resources.getDimensionPixelSize(R.dimen.empty_state_min_height)
        clipChildren = false
        clipToPadding = false
        gravity = Gravity.CENTER
        orientation = VERTICAL

        // Copied before the attributes are read, so the lookups below find the presets.
        states = EmptyStates.copyStates()

        context.obtainStyledAttributes(
            attrs,
            styleable.EmptyStateView,
            defStyleAttr,
            0
        ).apply {

            // applyStateTheme must run before setEmptyState. For a light type, setEmptyState skips
            // inflation because the theme field already starts as light, and without the earlier
            // call the children would be null. For a dark type, the dark template is inflated
            // twice: once here and once in setEmptyState.
            this.also {
                // A code that matches no type makes fromCode throw while the view is being
                // inflated.
                val type = stateTypeOf(it.getInt(3, 0 /* NO CONTENT */))
                applyStateTheme(type)
                setEmptyState(type)
                // XML attributes are applied after setEmptyState, so they override the preset's
                // icon, title, message and button text.
                it.getDrawable(1)?.let { icon ->
                    setEmptyIcon(icon)
                }
                it.getString(4)?.let { title ->
                    setEmptyTitle(title)
                }
                it.getString(2)?.let { message ->
                    setEmptyMessage(message)
                }
                it.getString(0)?.let { buttonText ->
                    setEmptyButtonText(buttonText)
                }
            }.recycle()

        }
    }

    private fun setEmptyButtonText(text: CharSequence?) {
        // Null or empty text hides the button, so a state with buttonRes 0 shows no retry button.
        if (StringJoiner.isNullOrEmpty(text)) {
            emptyButton?.visibility = GONE
        } else {
            emptyButton?.apply {
                setText(text)
                visibility = View.VISIBLE
            }
        }
    }

    fun setOnRetryListener(listener: OnRetryClickListener?) {
        retryListener = listener
    }

    /**
     * Takes effect on the next measure pass, and nothing here sets the flag back to false.
     */
    fun disableHeight() {
        heightDisabled = true
    }

    /**
     * Writes only into this view's copy; the new state appears on the next setEmptyState call for
     * that type.
     */
    fun setStateAt(type: EmptyStateType, state: EmptyState) {
        states?.set(type.code, state)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The icon check below uses the original spec, not the one adjusted by measureHeight.
        super.onMeasure(widthMeasureSpec, measureHeight(heightMeasureSpec))
        emptyIcon?.apply {
            // Measuring with 0 specs leaves the icon unconstrained, giving its natural height;
            // with its margins, that is the room the icon needs.
            measure(0, 0)
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                val minHeight = measuredHeight + bottomMargin + topMargin
                val visible = visibility == View.VISIBLE
                val specHeight = View.MeasureSpec.getSize(heightMeasureSpec)
                val viewHeight = this@EmptyStateView.measuredHeight
                // Example: offered 400 px when the view measured 500 px, a visible icon is hidden.
                // Later, offered 800 px when the view measured 300 px and the icon needs 200 px,
                // 800 > 500 shows it again. Each change takes effect on a later measure pass.
                if (visible && specHeight < viewHeight) {
                    visibility = GONE
                }

                if (!visible && specHeight > (viewHeight + minHeight)) {
                    visibility = View.VISIBLE
                }
            }
        }
    }

    companion object {
        private val DEFAULT_THEME = EmptyStateTheme.EMPTY_STATE_THEME_LIGHT
    }
}
