/*
 * Builds the Intent that opens LeaveReviewActivity, putting the chosen review scenario in as an
 * extra and setting a slide-down enter and slide-up exit animation. Call setScenario before
 * launch(), because launch() reads the scenario at that moment.
 */
package it.jalvatia.android.ui.leavereview.flow

import android.content.Intent
import it.jalvatia.android.ui.base.activity.ActivityIntentBuilder
import it.jalvatia.android.ui.leavereview.ReviewScenario
import it.evsaria.android.R

class LeaveReviewIntentBuilder : ActivityIntentBuilder<LeaveReviewIntentBuilder>() {
    private var scenario: ReviewScenario? = null

    override fun createIntent() = Intent(context, LeaveReviewActivity::class.java)

    fun setScenario(scenario: ReviewScenario): LeaveReviewIntentBuilder {
        this.scenario = scenario
        return this
    }

    fun launch(): LeaveReviewIntentBuilder {
        prepare()

        // If setScenario was never called, the scenario is null when it is written under this key.
        intent.putExtra("leave_review_scenario", scenario)

        enterAnimation(R.anim.anim_enter_sliding_down)
        exitAnimation(R.anim.anim_exit_sliding_up)

        return this
    }
}
