/*
 * Message-only exception that DeepLinkErrorReporter logs when a deep-link URL cannot be managed.
 */
package com.melretec.sftracker.dvc.deeplink.processor

class BadDeepLinkException(message: String) : Exception(message)
