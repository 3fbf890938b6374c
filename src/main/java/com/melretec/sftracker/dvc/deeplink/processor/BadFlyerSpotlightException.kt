/*
 * Message-only exception that DeepLinkErrorReporter logs when a flyer spotlight deep link fails.
 */
package com.melretec.sftracker.dvc.deeplink.processor

class BadFlyerSpotlightException(message: String) : Exception(message)
