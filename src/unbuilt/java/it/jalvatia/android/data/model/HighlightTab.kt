/*
 * A home tab for featured content, titled from a string resource and typed HIGHLIGHT, whose
 * visibility lambda always returns true.
 */
package it.jalvatia.android.data.model

import android.content.Context
import it.evsaria.android.R

class HighlightTab(context: Context) : LocalTab {
    override val tabName: String = context.getString(R.string.title_featured)
    override val tabType = HomeTabType.HIGHLIGHT
    override val isTabVisible: () -> Boolean = { true }
}
