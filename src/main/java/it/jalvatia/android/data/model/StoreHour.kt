package it.jalvatia.android.data.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * StoreHour represents the opening and closing hours
 * for a store.
 *
 *
 * @param id : id of the StoreHour.
 * @param storeId : id of the store.
 * @param dow : day of the week
 * @param close : closure of the store
 * @param open : opening of the store
 * @param openMorning : opening of the store during morning as hour of the day
 * @param closeMorning : closure of the store during morning as hour of the day
 * @param openAfternoon : opening of the store during afternoon as hour of the day
 * @param closeAfternoon : closure of the store during afternoon as hour of the day
 */
data class StoreHour(
        val id: Int = 0,
        val storeId: Int = 0,
        val dow: Int = 0,
        val close: Int = 0,
        var open: String = "",
        var openMorning: String? = null,
        var closeMorning: String? = null,
        var openAfternoon: String? = null,
        var closeAfternoon: String? = null) {

    /**
     * Checks if the store with the StoreHour is open at the given time, by default the current time
     */
    fun isOpen(date: String = SimpleDateFormat("HH:mm:ss", Locale.US).format(Date())): Boolean {
        // Copying the mutable properties into locals lets the null checks below smart-cast them.
        val morningOpeningTime: String? = openMorning
        val morningClosingTime: String? = closeMorning

        // With no morning hours, the store counts as open at any time, whatever the afternoon
        // fields hold.
        if (morningOpeningTime == null || morningClosingTime == null) {
            return true
        }

        // Times are compared as strings, so all values must be zero-padded HH:mm:ss. Both ends are
        // inclusive, so 12:30:00 is still open when closing is 12:30:00.
        if (date.timeIsInsideTheRange(morningOpeningTime, morningClosingTime.convertCloseTimeWithRightOneIfNeeded())) {
            return true
        } else {
            val afternoonOpeningTime: String? = openAfternoon
            val afternoonClosingTime: String? = closeAfternoon

            // Outside morning hours and with no afternoon hours, the store counts as closed.
            if (afternoonOpeningTime == null || afternoonClosingTime == null) {
                return false
            }

            return date.timeIsInsideTheRange(afternoonOpeningTime, afternoonClosingTime.convertCloseTimeWithRightOneIfNeeded())
        }
    }

    private fun String.convertCloseTimeWithRightOneIfNeeded(): String {
        // If the closing time is 00:00:00 we are replacing like as it was 24:00:00
        // so that the check between opening and closing time will be valid
        // handles opening and closing times like 08:00:00 to 00:00:00
        val finalTime = if (CLOSE_VALUE_NOT_VALID == this) {
            CLOSE_VALUE_TO_REPLACE
        } else {
            this
        }

        return finalTime
    }

    private fun String.timeIsInsideTheRange(openingHour: String, closingHour: String): Boolean {
        // Fixed-width strings sort like times, and "24:00:00" sorts after every real time such as
        // "23:59:59".
        return this.compareTo(openingHour) >= 0 && this.compareTo(closingHour) <= 0
    }

    override fun toString(): String {
        return "dow = $dow" +
                "open = $open" +
                "close = $close" +
                "openMorning = $openMorning" +
                "closeMorning = $closeMorning" +
                "openAfternoon = $openAfternoon" +
                "closeAfternoon = $closeAfternoon"
    }

    companion object {
        private const val CLOSE_VALUE_NOT_VALID = "00:00:00"
        private const val CLOSE_VALUE_TO_REPLACE = "24:00:00"
    }
}
