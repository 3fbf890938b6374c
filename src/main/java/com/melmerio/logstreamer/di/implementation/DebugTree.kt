package com.melmerio.logstreamer.di.implementation

/** The logcat tree under the name the fixed-tag and streaming trees extend. */
typealias DebugTree = TagTree
