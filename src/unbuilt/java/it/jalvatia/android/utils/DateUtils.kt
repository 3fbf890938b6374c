/*
 * Turns flyer start and end dates into day counts, localized expiration text and a badge, and
 * applies that badge to a TextView. daysUntil rounds partial days up and feeds both
 * getExpirationText and getFlyerBadge, while getFlyerBadge also uses daysSince, which truncates.
 * Every public method takes now as a parameter that defaults to ClockProvider's current time, so
 * results can be computed for a fixed instant.
 */
package it.jalvatia.android.utils

import android.content.Context
import android.view.View
import android.widget.TextView
import it.jalvatia.android.utils.ext.ClockProvider
import it.evsaria.android.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateUtils {

    /**
     * Builds a new formatter on each call from the resource pattern, using Locale.US symbols.
     */
    private fun createDateFormat(context: Context): DateFormat {
        return SimpleDateFormat(context.getString(R.string.date_pattern), Locale.US)
    }

    /**
     * The EEEE pattern yields the full weekday name in the given locale.
     */
    private fun createWeekdayFormat(locale: Locale?): DateFormat {
        return SimpleDateFormat("EEEE", locale)
    }

    private fun daysSince(date: Date?, now: Long): Int {
        // A null date gives Int.MAX_VALUE, which falls in none of the badge ranges.
        if (date == null) return Int.MAX_VALUE
        val diff: Long = (now - date.time)
        // toDays truncates toward zero: a start 36 hours ago gives 1, and a start 12 hours ahead
        // gives 0.
        return TimeUnit.MILLISECONDS.toDays(diff).toInt()
    }

    fun daysUntil(date: Date?, now: Long = ClockProvider.now().time): Int {
        if (date == null) return Int.MAX_VALUE
        val diff: Long = date.time - now
        val days = TimeUnit.MILLISECONDS.toDays(diff)
        val oneDayInMillis = TimeUnit.DAYS.toMillis(1)
        // Any leftover time counts as a whole day: 30 hours ahead is 1 day plus 6 hours, so the
        // result is 2, while exactly 24 hours gives 1. For past dates the remainder is negative,
        // so -30 hours stays at -1.
        val remainingHours = diff % oneDayInMillis
        return if (remainingHours > 0) {
//            in the middle of the day
            days.toInt() + 1
        } else {
//            the day ends exactly at midnight tonight
            days.toInt()
        }
    }

    fun getExpirationText(context: Context, startDate: Date?, endDate: Date?, locale: Locale?, compact: Boolean = false, now: Long = ClockProvider.now().time): String {
        // Both dates are required; if either is null the text is empty.
        if (startDate == null) return ""
        if (endDate == null) return ""
        val daysToEnd = daysUntil(endDate, now)
        // Because of rounding up, a start only 1 ms ahead already gives 1 and shows the "from"
        // text.
        val daysToStart = daysUntil(startDate,now)
        val prefix = context.getString(R.string.expires).lowercase(Locale.ROOT)
//        the flyer start date is in the future
        if (daysToStart > 0)
            return """${context.getString(R.string.date_from).lowercase(Locale.ROOT)} ${createDateFormat(context).format(startDate)}"""
//        the flyer is not ended and there's no space for the short date
        if (compact) return ""
//        now is in the flyer date interval
        if (daysToEnd == 0)
            return """$prefix ${context.getString(R.string.today).lowercase(Locale.ROOT)}"""
        // A value of 1 means the end is more than 0 and at most 24 hours away.
        if (daysToEnd == 1)
            return """$prefix ${context.getString(R.string.viewer_expired_tomorrow).lowercase(Locale.ROOT)}"""
        // From 2 to 7 days ahead, the end date's weekday is shown instead of the full date.
        if (daysToEnd in 2..7)
            return """$prefix ${createWeekdayFormat(locale).format(endDate)}"""
        if (daysToEnd > 7)
            // A negative daysToEnd skips every branch and falls through to the expired text.
            return """${context.getString(R.string.expire_at).lowercase(Locale.ROOT)} ${createDateFormat(context).format(endDate)}"""
//        the flyer is ended, but there's space for the short date
        return context.getString(R.string.expired).lowercase(Locale.ROOT)
    }

    fun getFlyerBadge(context: Context, startDate: Date?, endDate: Date?, compact: Boolean = false, now: Long = ClockProvider.now().time): FlyerExpirationInfo? {
        // Badges are tried in order: ends today, ends in 1 to 5 days, new, coming soon. The first
        // two are skipped when compact is true.
        val daysToEnd = daysUntil(endDate, now)
        val daysFromStart = daysSince(startDate, now)
//        the flyer ends today.
        if (daysToEnd == 0 && !compact) {
            val badgeText = context.getString(R.string.flyer_badge_ends_today)
            return FlyerExpirationInfo(R.color.badge_01_color, badgeText, R.drawable.background_badge_01)
        }
//        the flyer sets to expire in 5 (or less) days.
        else if (daysToEnd in 1..5 && !compact) {
            val badgeText = context.resources.getQuantityString(R.plurals.viewer_badge_expiring, daysToEnd, daysToEnd)
            return FlyerExpirationInfo(R.color.badge_01_color, badgeText, R.drawable.background_badge_01)
        }
//        the flyer has been added less than 4 days ago
        else if ((daysFromStart in 0..3)) {
            val badgeText = context.getString(R.string.flyer_badge_new)
            return FlyerExpirationInfo(R.color.badge_02_color, badgeText, R.drawable.background_badge_02)
        }
//        the start date is in the future
        else if (daysFromStart < 0) {
            val badgeText = context.getString(R.string.flyer_badge_coming_soon)
            return FlyerExpirationInfo(R.color.badge_03_color, badgeText, R.drawable.background_badge_03)
        }
        // Reached by flyers that started more than 3 days ago and end more than 5 days ahead or
        // have ended, and by a null start, since Int.MAX_VALUE falls in no range.
        return null
    }

    @JvmStatic
    fun bindBadge(view: TextView, startDate: Date?, endDate: Date?, compact: Boolean = false, now: Long = ClockProvider.now().time, useInvisible: Boolean = false) {
        val badge = getFlyerBadge(view.context, startDate, endDate, compact, now)
        // Without a badge, useInvisible chooses between keeping the view's space and collapsing
        // it; the previous text and background are left as they were.
        if (badge != null) {
            view.text = badge.string
            view.setBackgroundResource(badge.drawable)
            view.visibility = View.VISIBLE
        }
        else
            view.visibility = if (useInvisible) View.INVISIBLE else View.GONE
    }
}
