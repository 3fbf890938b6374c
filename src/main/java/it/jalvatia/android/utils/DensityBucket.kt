package it.jalvatia.android.utils

/**
 * The screen density buckets images are served for: under 240 dpi LOW, 240 to 480 MEDIUM, above
 * HIGH. Each bucket is passed around as its int value (also named bucketType / bucket()).
 */
enum class DensityBucket(val value: Int) {
    LOW(0),
    MEDIUM(1),
    HIGH(2);

    val bucketType: Int
        get() = value

    fun bucket(): Int = value
}
