package com.melretec.location

import it.jalvatia.android.R

/**
 * The app resources the location package names (country names and flags).
 */
typealias Strings = R.string

typealias Drawables = R.drawable
