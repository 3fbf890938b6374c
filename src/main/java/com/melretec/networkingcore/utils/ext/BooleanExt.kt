package com.melretec.networkingcore.utils.ext

/** 1 for true, 0 for false, as the API's boolean conditions take them. */
fun Boolean.toInt(): Int = if (this) 1 else 0
