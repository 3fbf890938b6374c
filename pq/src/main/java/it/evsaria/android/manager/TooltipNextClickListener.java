/*
 * Click listener for a tooltip's next action: it dismisses the tooltip, then posts a
 * TooltipNextEvent carrying the target to the default EventBus. Subscribers registered there
 * receive the target after the tooltip has closed.
 */
package it.evsaria.android.manager;

import android.view.View;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import it.evsaria.android.models.TooltipNextEvent;

import org.greenrobot.eventbus.EventBus;

final class TooltipNextClickListener implements View.OnClickListener {
    final SimpleTooltip simpleTooltip;
    final int target;

    TooltipNextClickListener(SimpleTooltip simpleTooltip, int target) {
        this.simpleTooltip = simpleTooltip;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        simpleTooltip.dismiss();
        EventBus.getDefault().post(new TooltipNextEvent(target));
    }
}
