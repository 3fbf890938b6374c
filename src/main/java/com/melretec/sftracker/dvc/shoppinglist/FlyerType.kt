package com.melretec.sftracker.dvc.shoppinglist

/** The kind of flyer an item was added from; [code] is reported as "ftype". */
enum class FlyerType(val code: String) {
    STANDARD("standard")
}
