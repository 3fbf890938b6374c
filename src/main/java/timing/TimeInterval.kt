/*
 * Pairs a length with a TimeUnit; ordering converts both sides to nanoseconds, while equality and
 * hashing use the raw length and unit.
 */
package timing

import java.util.concurrent.TimeUnit

class TimeInterval(
        val length: Long,
        val unit: TimeUnit
):
        Comparable<TimeInterval> {

    override fun compareTo(other: TimeInterval) = compareInterval(other)

    fun compareInterval(anotherTime: TimeInterval) =
        unit.toNanos(length).compareTo(anotherTime.unit.toNanos(anotherTime.length))

    /**
     * So 1 SECONDS and 1000 MILLISECONDS compare as 0 yet are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeInterval) return false

        if (length != other.length) return false
        if (unit != other.unit) return false

        return true
    }

    override fun hashCode(): Int {
        var result = length.hashCode()
        result = 31 * result + unit.hashCode()
        return result
    }

    override fun toString() = "Time(value=$length, timeUnit=$unit)"
}
