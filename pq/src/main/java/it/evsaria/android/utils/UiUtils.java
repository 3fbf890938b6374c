/*
 * Static UI helpers that share app colours and strings. They build themed dialogs, convert between
 * dp and pixels, set backgrounds across API levels and tint drawables. They also open links in a
 * Custom Tab and show snackbars with bold text.
 */
package it.evsaria.android.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import it.evsaria.android.R;

public class UiUtils {

    /**
     * Base builder with a primary_light background and black title and content; the other dialog
     * helper and callers chain further options onto it.
     */
    public static MaterialDialog.Builder getDefaultDialog(Context context) {
        return new MaterialDialog.Builder(context).backgroundColorRes(R.color.primary_light).titleColor(Color.BLACK)
                .contentColor(Color.BLACK);
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, but autoDismiss closes it after a
     * button press; callers still attach the button callbacks.
     */
    public static MaterialDialog.Builder getDefaultDialogForConnectivityAbsence(Context context) {
        return getDefaultDialog(context).title(R.string.dialog_no_connection_title)
                .content(R.string.dialog_no_connection_content).positiveText(R.string.dialog_no_connection_check)
                .negativeText(R.string.dialog_no_connection_cancel).cancelable(false).autoDismiss(true);
    }

    public static float convertDpToPixel(float dp, Context context) {

        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi / 160 gives the pixels per dp, so 10 dp at 480 dpi gives 10 * 3 = 30 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // This is the inverse of convertDpToPixel, so 30 px at 480 dpi gives 30 / 3 = 10 dp.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    public static void setBackgroundDrawable(View view, Drawable background) {
        // setBackground exists only from API 16, so older devices take the deprecated
        // setBackgroundDrawable path.
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(background);
        } else {
            view.setBackground(background);
        }
    }

    public static Drawable getTintedDrawable(Context context, int drawableResId, int tintColorResId) {
        // mutate() gives this drawable its own state, so the colour filter does not tint other
        // drawables loaded from the same resource.
        Drawable drawable = DrawableCompat.wrap(ResourcesCompat.getDrawable(context.getResources(), drawableResId,
                context.getTheme())).mutate();
        // SRC_IN keeps the drawable's alpha shape and replaces its colours with the tint.
        drawable.setColorFilter(ContextCompat.getColor(context, tintColorResId), PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    public static void openExternalLink(Context context, String url) {

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(context, R.color.primary));
        builder.setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.primary_light));
        builder.setShowTitle(true);
        CustomTabsIntent customTabsIntent = builder.build();
        // prefer Chrome, fall back to any browser if it is not installed
        customTabsIntent.intent.setPackage("com.android.chrome");
        try {
            // If Chrome is missing, launching with the package set throws
            // ActivityNotFoundException, which is handled below.
            customTabsIntent.launchUrl(context, Uri.parse(url));
        } catch (ActivityNotFoundException e) {
            customTabsIntent.intent.setPackage(null);
            // The fallback launches a newly built Custom Tab with no package, so the system picks
            // any handler; if none exists, this second exception is not caught.
            builder.build().launchUrl(context, Uri.parse(url));
        }

    }

    public static void showSnackbar(View view, String text) {
        Snackbar snackbar = buildSnackbar(view, text, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    public static void showSnackbar(View view, String text, int duration) {
        Snackbar snackbar = buildSnackbar(view, text, duration);
        snackbar.show();
    }

    /**
     * The text view is found by R.id.snackbar_text and made bold. The snackbar is returned without
     * being shown, so callers can add actions before calling show().
     */
    public static Snackbar buildSnackbar(View view, String text, int duration) {
        Snackbar snackbar = Snackbar.make(view, text, duration);
        // Set the bold style.
        View snackbarView = snackbar.getView();
        TextView tv = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        tv.setTypeface(null, Typeface.BOLD);

        return snackbar;
    }
}
