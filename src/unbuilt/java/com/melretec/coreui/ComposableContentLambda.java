package com.melretec.coreui;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that re-invokes {@link ContentComposer#Content} with the captured arguments.
 */
public final class ComposableContentLambda implements Function2 {
    public final androidx.compose.ui.i_2 modifier;
    public final boolean enabled;
    public final String title;
    public final String subtitle;
    public final String primaryText;
    public final String secondaryText;
    public final androidx.compose.ui.graphics.painter.c_2 painter;
    public final boolean selected;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Function0 onDismiss;
    public final int changed;
    public final int changed1;
    public final int defaults;

    /**
     * changed, changed1 and defaults pass straight through to Content with no changes.
     */
    public ComposableContentLambda(androidx.compose.ui.i_2 modifier, boolean enabled, String title, String subtitle, String primaryText, String secondaryText, androidx.compose.ui.graphics.painter.c_2 painter, boolean selected, Function0 onClick, Function0 onLongClick, Function0 onDismiss, int changed, int changed1, int defaults) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.title = title;
        this.subtitle = subtitle;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.painter = painter;
        this.selected = selected;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onDismiss = onDismiss;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Composer and obj2 an Integer, or the cast throws ClassCastException. All
        // captured values go to Content in constructor order.
        return ContentComposer.Content(this.modifier, this.enabled, this.title, this.subtitle, this.primaryText, this.secondaryText, this.painter, this.selected, this.onClick, this.onLongClick, this.onDismiss, this.changed, this.changed1, this.defaults, (Composer) obj, (Integer) obj2);
    }
}
