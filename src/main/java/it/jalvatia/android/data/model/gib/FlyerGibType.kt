/*
 * Numeric type ids for flyer items, with UNKNOWN marked by -1.
 */
package it.jalvatia.android.data.model.gib

enum class FlyerGibType(val typeID: Int) {
    CROP(1),
    S2S(2),
    CROP_CHILD(3),
    UNKNOWN(-1)
}
