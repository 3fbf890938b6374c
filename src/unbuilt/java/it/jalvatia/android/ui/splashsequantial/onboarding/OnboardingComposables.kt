/*
 * Supplies onboarding content as a composable lambda that renders the core UI ContactUs entry.
 */
package it.jalvatia.android.ui.splashsequantial.onboarding

import androidx.compose.runtime.Composable

import com.melretec.coreui.CoreUiComposables
import com.melretec.coreui.entity.CoreUiEntityType

object OnboardingComposables {

    val content: @Composable () -> Unit = { CoreUiComposables(CoreUiEntityType.ContactUs) }

}
