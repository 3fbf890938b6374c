/*
 * Stand-in for the OneTrust headless CMP SDK (com.onetrust.otpublishers.headless), which no registry here
 * serves: why a CMP view was shown (passed to OTEventListener.onShowBanner/onShowPreferenceCenter).
 */
package com.onetrust.otpublishers.headless.Public.OTUIDisplayReason;

public class OTUIDisplayReason {
}
