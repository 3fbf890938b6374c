package com.melretec.sftracker.dvc

/** The kind of flyer a view is reported for ("ft"). */
enum class FlyerType(val code: String) {
    DEFAULT("default"),
    FLYER_XL_STANDARD("flyer_xl_standard"),
    FLYER_XL_CUSTOM("flyer_xl_custom"),
    EASYBUY("easybuy");

    fun code(): String = code
}
