package it.jalvatia.android.ui.splashsequantial.chooseretailers.domain.usecase

import it.jalvatia.android.ui.splashsequantial.chooseretailers.domain.repository.ChooseRetailersRepository

/**
 * Default [ShowPermissionPromptRule] implementation.
 *
 * Delegates all system and preference checks to [ChooseRetailersRepository].
 *
 * The prompt is eligible to show when **all three** hold:
 * 1. [ChooseRetailersRepository.isSystemNotificationsAllowed] returns `true`.
 * 2. The preferences flag is not set.
 * 3. Notifications are not already enabled at the system level.
 */
class ShowPermissionPromptUseCase(
    private val repository: ChooseRetailersRepository
) : ShowPermissionPromptRule {
    /**
     * Returns `true` when all prompt eligibility conditions are met.
     */
    override fun shouldShowPrompt(): Boolean =
        repository.isSystemNotificationsAllowed() &&
                !repository.isPreferencesFlagSet() &&
                !repository.notificationsEnabledCheck().invoke()

    /**
     * Returns `true` when notifications are not enabled at the system level.
     *
     * Unlike [shouldShowPrompt], does **not** check [ChooseRetailersRepository.isPreferencesFlagSet].
     */
    override fun isNotificationsDisabled(): Boolean = !repository.notificationsEnabledCheck().invoke()
}
