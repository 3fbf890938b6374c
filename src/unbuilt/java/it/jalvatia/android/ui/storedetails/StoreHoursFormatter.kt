package it.jalvatia.android.ui.storedetails

import it.jalvatia.android.data.model.StoreHour

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Utils used to join inconsistant hours within the same day of the week in a single, better formatted string.
 * The first entry of a day fills the morning hours, a following one the afternoon hours.
 */
object StoreHoursFormatter {
    /**
     * SimpleDateFormat is stateful, so both shared formatters are used from the calling thread
     * only.
     */
    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.US)
    private val shortTimeFormat = SimpleDateFormat("HH:mm", Locale.US)

    /**
     * close is a duration in minutes added to the opening time, e.g. "09:00:00" with 210 gives
     * 12:30.
     */
    private fun parseEndTime(open: String, close: Int): Date = Calendar.getInstance().apply {
        time = timeFormat.parse(open)
        add(Calendar.MINUTE, close)
    }.time

    private fun formatRange(open: Date, close: Date): String {
        return "${shortTimeFormat.format(open)}-${shortTimeFormat.format(close)}"
    }

    fun mergeHours(hours: List<StoreHour>): List<StoreHour> {
        // Entries are keyed by day of week, and a null day is its own key. The map keeps
        // first-seen order, so days come out in input order.
        val outMap = mutableMapOf<String?, StoreHour>()
        hours.forEach { storeHour ->
            try {
                val openDate = timeFormat.parse(storeHour.open)
                val closeDate = parseEndTime(storeHour.open, storeHour.close)

                val formattedOpen = formatRange(openDate, closeDate)
                if (formattedOpen.isNotEmpty()) {
                    val prefix = storeHour.dow
                    val prevStoreHour = outMap[prefix]
                    // A second entry for the same day fills the afternoon and appends its range
                    // after two spaces, e.g. "09:00-12:30  15:00-19:00". A third entry overwrites
                    // the afternoon times.
                    val item = prevStoreHour?.apply {
                        openAfternoon = timeFormat.format(openDate)
                        closeAfternoon = timeFormat.format(closeDate)
                        open = "${open}  $formattedOpen"
                    } ?: storeHour.apply {
                        openMorning = timeFormat.format(openDate)
                        closeMorning = timeFormat.format(closeDate)
                        open = formattedOpen
                    }
                    outMap[prefix] = item
                }
            } catch (e: ParseException) {
                // entries whose times can't be parsed are skipped
            }
        }
        return outMap.values.toList()
    }
}
