/*
 * Builds the Intent that opens RegistrationWizardActivity, with optional copied extras and a
 * source tag.
 */
package it.jalvatia.android.ui.mainscreen.login

import android.content.Intent
import it.jalvatia.android.ui.base.activity.ActivityIntentBuilder

class RegistrationWizardIntentBuilder : ActivityIntentBuilder<RegistrationWizardIntentBuilder>() {
    private var extras: Intent? = null

    override fun createIntent(): Intent {
        val intent = Intent(context, RegistrationWizardActivity::class.java)
        // Extras held from withExtras are copied into the new intent; without them it carries only
        // the target component.
        extras?.let { intent.putExtras(extras as Intent) }
        return intent
    }

    /**
     * prepare() runs before the source extra is written to the base builder's intent.
     */
    fun withSource(): RegistrationWizardIntentBuilder {
        prepare()
        intent.putExtra("BaseSessionActivity.extraSource", source)
        return this
    }

    fun withExtras(extras: Intent): RegistrationWizardIntentBuilder {
        this.extras = extras
        return this
    }
}
