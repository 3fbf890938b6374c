package com.melretec.sftracker.base.processor

/** A processor of page events, which takes the dispatch callback along. */
typealias PageEventProcessor = FunctionProcessor
