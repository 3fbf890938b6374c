/*
 * Pairs an A/B test number and variant; 3 and "B" give the tracking value "3_B".
 */
package it.jalvatia.android.ui.webflyer.domain

data class NextBrochureABTest(val numericIdentifier: Int, val variant : String, val trackingValue : String = "${numericIdentifier}_${variant}")
