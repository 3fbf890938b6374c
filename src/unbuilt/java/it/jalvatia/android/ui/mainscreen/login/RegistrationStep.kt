/*
 * Maps each wizard step to a RegistrationStepType and supplies the toolbar title shown while that
 * step is on screen.
 */
package it.jalvatia.android.ui.mainscreen.login

import android.content.Context
import com.melretec.sftracker.dvc.registration.RegistrationStepType
import it.evsaria.android.R

enum class RegistrationStep(val stepType: RegistrationStepType) {

    LOGIN(RegistrationStepType.LOGIN),
    FORM(RegistrationStepType.FORM),
    PREFERENCES(RegistrationStepType.PREFERENCES);

    /**
     * Titles come from string resources, so a Context is needed at call time; LOGIN shows an empty
     * title.
     */
    fun getTitle(context: Context): String = when (this) {
        LOGIN -> ""
        FORM -> context.getString(R.string.wizard_registration_form_title_fragment)
        PREFERENCES -> context.getString(R.string.wizard_registration_preferences_title)
    }
}
