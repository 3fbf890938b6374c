/*
 * Marker type that lets Atlas analytics register as a consent observer.
 */
package it.jalvatia.android.analytics.atlas

import it.jalvatia.android.utils.gdpr.ConsentObserver

interface AtlasConsentObserver: ConsentObserver
