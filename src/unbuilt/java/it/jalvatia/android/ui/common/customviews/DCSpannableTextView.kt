/*
 * Text view that takes an HTML string, substitutes the marketplace name, turns newlines into
 * breaks and makes each link with a non-empty URL clickable. A click runs on a main-thread
 * coroutine scope: it passes the URL and a country, obtained from a function at click time, to the
 * GDPR link handler, then notifies linkClickListener. The scope's job is cancelled when the view
 * detaches.
 */
package it.jalvatia.android.ui.common.customviews

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.TextAppearanceSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import com.melretec.core.Country
import it.jalvatia.android.utils.ext.newlinesToBr
import it.jalvatia.android.utils.ext.replaceMarketplace
import it.jalvatia.android.utils.gdpr.handleGdprLink
import it.evsaria.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class DCSpannableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    var linkClickListener: ((String) -> Unit)? = null

    init {
        // LinkMovementMethod routes taps to the ClickableSpans, and the transparent highlight
        // hides the selection colour on tap.
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = Color.TRANSPARENT
        // Text given in XML is rendered with the default country function and no link style.
        text?.let {
            if (it.isNotEmpty()) {
                renderSpannable(text.toString())
            }
        }
    }

    private fun applyLinkSpan(builder: SpannableStringBuilder, span: URLSpan, getCountryFn: () -> Country, linkStyle: Int?) {
        val start = builder.getSpanStart(span)
        val end = builder.getSpanEnd(span)
        // The replacement spans reuse the original range and flags, so they cover exactly the same
        // characters.
        val flags = builder.getSpanFlags(span)

        // A URL span with an empty URL is removed with nothing in its place, leaving plain text.
        if (span.url.isNotEmpty()) {
            builder.setSpan(LinkSpan(span.url, getCountryFn), start, end, flags)
            if (linkStyle != null) {
                builder.setSpan(TextAppearanceSpan(context, linkStyle), start, end, flags)
            }
        }
        builder.removeSpan(span)
    }

    private fun linkifySpans(s: String, getCountryFn: () -> Country, linkStyle: Int?): CharSequence {
        val spanned = HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val builder = SpannableStringBuilder(spanned)
        val urls = builder.getSpans(0, spanned.length, URLSpan::class.java)
        for (span in urls) {
            applyLinkSpan(builder, span, getCountryFn, linkStyle)
        }
        return builder
    }

    override fun onDetachedFromWindow() {
        // Cancelling the job ties pending link handling to the view's attachment.
        job.cancel()
        super.onDetachedFromWindow()
    }

    fun setSpannableText(s: String) {
        renderSpannable(s)
    }

    fun renderSpannable(s: String, linkStyle: Int? = null, getCountryFn: () -> Country = ::DefaultLinkAction) {
        val plainText = s.replaceMarketplace(resources.getString(R.string.marketplace_name)).newlinesToBr()
        text = linkifySpans(plainText, getCountryFn, linkStyle)
    }

    private inner class LinkSpan(private val url: String, private val getCountyInfo: () -> Country) : ClickableSpan() {
        override fun onClick(widget: View) {
            scope.launch {
                val context = widget.context
                // getCountyInfo is invoked at click time, so the country is read when the link is
                // tapped, not when the text is set, and the listener runs only after
                // handleGdprLink returns.
                context.handleGdprLink(url, getCountyInfo())
                linkClickListener?.invoke(url)
            }
        }
    }
}
