/*
 * Immutable drawer row data with an icon, a title and a badge, always typed INLINE_ITEM, plus a
 * fluent Builder that fills in defaults and resolves the badge text when built.
 */
package it.jalvatia.android.ui.drawer

import android.content.Context
import it.evsaria.android.R

internal class InlineMenuItem(
    val id: Int,
    val iconRes: Int,
    val title: String,
    val badge: String,
    val badgeVisible: Boolean
) : DrawerItem {
    override val type = DrawerItemType.INLINE_ITEM


        /**
         * Each setter returns the builder for chaining; unset fields keep id 0, icon 0, an empty
         * title and a hidden badge.
         */
        class Builder {
        private var id: Int = 0
        private var iconRes: Int = 0
        private var title: String = ""
        private var badge: String? = null
        private var badgeVisible = false

        fun setId(identifier: Int): Builder {
            id = identifier
            return this
        }

        fun setIconRes(resId: Int): Builder {
            iconRes = resId
            return this
        }

        fun setTitle(value: String): Builder {
            title = value
            return this
        }

        /**
         * A null value is ignored, so any badge set earlier is kept.
         */
        fun setBadge(value: String?): Builder {
            if (value != null) {
                badge = value
            }
            return this
        }

        /**
         * Only controls visibility: 0 or less hides the badge and 3 shows it; the count itself is
         * never stored as the badge text.
         */
        fun setBadgeCount(value: Int): Builder {
            badgeVisible = value > 0
            return this
        }

        /**
         * The context is used only to read the default badge string when setBadge never received a
         * non-null value.
         */
        fun build(context: Context): InlineMenuItem =
            InlineMenuItem(id, iconRes, title, badge ?: context.getString(R.string.badge_default_value), badgeVisible)
    }
}
