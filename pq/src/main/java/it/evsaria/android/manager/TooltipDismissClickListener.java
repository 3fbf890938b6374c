/*
 * Click listener that dismisses the SimpleTooltip it was built with. The class is package-private,
 * so only code in this package can create one.
 */
package it.evsaria.android.manager;

import android.view.View;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

final class TooltipDismissClickListener implements View.OnClickListener {
    final SimpleTooltip simpleTooltip;

    TooltipDismissClickListener(SimpleTooltip simpleTooltip) {
        this.simpleTooltip = simpleTooltip;
    }

    @Override
    public void onClick(View view) {
        simpleTooltip.dismiss();
    }
}
