package com.melretec.resources

/**
 * Per-country Firebase environment. Every country shares the app's default Firebase project, so
 * it carries no values of its own.
 */
class FirebaseSettings
