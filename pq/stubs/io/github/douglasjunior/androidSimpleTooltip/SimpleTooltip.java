/*
 * Stand-in for Android Simple Tooltip (io.github.douglasjunior.androidSimpleTooltip), which no registry here
 * serves; written from its callers. A tooltip holding a given content view in a rounded bubble with an
 * arrow at the anchor, shown in a PopupWindow above (Gravity.TOP) or below (any other gravity) the anchor,
 * a margin away. A modal tooltip lays an overlay over the window (dimmed unless transparent) with the anchor
 * cut out (rectangle, or oval for highlight shape 0, widened by the overlay offset); touching the overlay
 * dismisses it, as does touching the bubble when dismissOnInsideTouch is set. Dismissal, however it
 * happens, is reported once to the OnDismissListener.
 */
package io.github.douglasjunior.androidSimpleTooltip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip {

    public interface OnDismissListener {
        void onDismiss(SimpleTooltip tooltip);
    }

    /**
     * The tint painted over the whole window when transparentOverlay is false; the anchor's hole
     * is then erased out of it.
     */
    private static final int DIM_COLOR = 0x99000000;

    private final Builder builder;
    /**
     * Created by showAtAnchor and null until the tooltip is actually shown.
     */
    private PopupWindow bubblePopup;
    /**
     * Stays null for a non-modal tooltip, since only the modal branch creates it.
     */
    private PopupWindow overlayPopup;
    /**
     * Set once by dismiss and never cleared. It stops a second listener call and stops the posted
     * show in show() from running after an early dismissal.
     */
    private boolean dismissed;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
    }

    /** Shows the tooltip at its anchor; once the anchor is in a window if it is not yet. */
    public void show() {
        final View anchor = builder.anchorView;
        // A view with no window token is not attached, and PopupWindow.showAtLocation needs a
        // parent that is attached.
        if (anchor.getWindowToken() != null) {
            showAtAnchor();
        } else {
            // The posted action checks both conditions again: dismiss may have been called in
            // between, and if the anchor is still unattached nothing is shown and there is no
            // retry.
            anchor.post(() -> {
                if (!dismissed && anchor.getWindowToken() != null) showAtAnchor();
            });
        }
    }

    public void dismiss() {
        // Setting the flag before closing the popups matters. Closing bubblePopup fires its own
        // dismiss listener, which calls this method again, and that nested call returns here at
        // once.
        if (dismissed) return;
        dismissed = true;
        // The isShowing checks cover a dismiss that comes before show, or before the posted show
        // has run.
        if (bubblePopup != null && bubblePopup.isShowing()) bubblePopup.dismiss();
        if (overlayPopup != null && overlayPopup.isShowing()) overlayPopup.dismiss();
        // Runs exactly once per tooltip, even if the tooltip was dismissed before it was ever
        // shown.
        if (builder.onDismissListener != null) builder.onDismissListener.onDismiss(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showAtAnchor() {
        final Context context = builder.context;
        final View anchor = builder.anchorView;
        final View root = anchor.getRootView();
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Any gravity other than TOP, including the BOTTOM default, places the tooltip below the
        // anchor.
        final boolean above = builder.gravity == Gravity.TOP;

        // The overlay is shown before the bubble so that the bubble's popup, added later, sits
        // above it and still receives its own touches.
        if (builder.modal) {
            OverlayView overlay = new OverlayView(context);
            overlay.setOnTouchListener((v, event) -> {
                // Dismisses on the first touch down. Returning true consumes every event, so
                // touches on the overlay do not reach the window beneath it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) dismiss();
                return true;
            });
            overlayPopup = new PopupWindow(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            overlayPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Without clipping, the window is not clamped to the screen area when it is positioned
            // at 0, 0.
            overlayPopup.setClippingEnabled(false);
            overlayPopup.showAtLocation(root, Gravity.NO_GRAVITY, 0, 0);
        }

        // The bubble: the content view on a rounded background of the given colour.
        FrameLayout bubble = new FrameLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.backgroundColor);
        // The radius is 6 dp in pixels, so at density 2.0 it is 12 px.
        background.setCornerRadius(6 * dm.density);
        bubble.setBackground(background);
        // The padding is 8 dp on every side, rounded to whole pixels: 16 px at density 2.0.
        int padding = Math.round(8 * dm.density);
        bubble.setPadding(padding, padding, padding, padding);
        View content = builder.contentView;
        // A view can have only one parent. Content that was inflated into another parent, or
        // placed in a bubble by an earlier show, is detached first so that addView does not throw.
        if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
        bubble.addView(content);
        // An id of 0 means no text view is to be recoloured. A match that is not a TextView is
        // left alone.
        if (builder.textViewId != 0) {
            View text = content.findViewById(builder.textViewId);
            if (text instanceof TextView) ((TextView) text).setTextColor(builder.textColor);
        }
        if (builder.dismissOnInsideTouch) {
            bubble.setOnTouchListener((v, event) -> {
                // Dismisses on touch up. Returning true is what keeps the stream of events coming
                // after the down, so the up is ever seen.
                if (event.getAction() == MotionEvent.ACTION_UP) dismiss();
                return true;
            });
        }

        // The arrow points at the anchor: up from below it, down from above it.
        ArrowView arrow = new ArrowView(context, !above, builder.arrowColor);
        // The arrow is 16 by 8 dp, rounded to pixels; this width is also used in the centring
        // arithmetic below.
        int arrowWidth = Math.round(16 * dm.density);
        int arrowHeight = Math.round(8 * dm.density);

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(arrowWidth, arrowHeight);
        // In the vertical layout, the arrow is placed on the side that faces the anchor: last when
        // above, first when below.
        if (above) {
            container.addView(bubble);
            container.addView(arrow, arrowParams);
        } else {
            container.addView(arrow, arrowParams);
            container.addView(bubble);
        }

        // AT_MOST lets the content wrap while never exceeding the display. The size must be known
        // here, before the popup exists, to compute x and y.
        container.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
        int width = container.getMeasuredWidth();
        int height = container.getMeasuredHeight();

        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int anchorCenterX = location[0] + anchor.getWidth() / 2;
        // The bubble is centred on the anchor, then clamped into the screen. Example:
        // anchorCenterX 100, width 300, screen 1080 gives -50, so x is 0. Anchor centre 1000 gives
        // 850, clamped to 780. Content wider than the screen also ends at 0.
        int x = Math.max(0, Math.min(anchorCenterX - width / 2, dm.widthPixels - width));
        // Above: the anchor's top minus the tooltip height and the margin. Below: the anchor's
        // bottom plus the margin. There is no vertical clamping.
        int y = above ? location[1] - height - builder.margin : location[1] + anchor.getHeight() + builder.margin;
        // The arrow starts at the container's left edge and is shifted so its tip lines up with
        // the anchor's centre even after the bubble was clamped. Example: x 0, anchorCenterX 100,
        // arrowWidth 32 gives 84, kept within 0 to width minus arrowWidth.
        arrow.setTranslationX(Math.max(0, Math.min(anchorCenterX - x - arrowWidth / 2f, width - arrowWidth)));

        // The popup gets exactly the measured size, so the content is not measured again against a
        // larger window.
        bubblePopup = new PopupWindow(container, width, height);
        bubblePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bubblePopup.setClippingEnabled(false);
        // Only a non-modal tooltip has the popup told about touches outside it. In modal mode
        // those touches land on the overlay instead.
        bubblePopup.setOutsideTouchable(!builder.modal);
        // However the bubble popup closes, the close goes through dismiss, so the overlay goes
        // away too and the listener is told.
        bubblePopup.setOnDismissListener(this::dismiss);
        // The window-relative anchor location is used directly as the popup position, with no
        // gravity offset.
        bubblePopup.showAtLocation(root, Gravity.NO_GRAVITY, x, y);
    }

    /** The modal overlay, with the anchor's area cut out. */
    private final class OverlayView extends View {
        /**
         * CLEAR mode erases the pixels it covers, so drawing the hole with this paint makes it
         * fully see-through.
         */
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF hole = new RectF();

        OverlayView(Context context) {
            super(context);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // A transparent overlay draws nothing, but it still covers the window and dismisses on
            // touch.
            if (builder.transparentOverlay) return;
            // An offscreen layer makes CLEAR erase only the tint drawn into it, not the window
            // content under the overlay; restoreToCount then composites the layer back.
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(DIM_COLOR);
            View anchor = builder.anchorView;
            int[] anchorAt = new int[2];
            int[] selfAt = new int[2];
            anchor.getLocationInWindow(anchorAt);
            getLocationInWindow(selfAt);
            // The overlay's own window position is subtracted, and the offset widens the hole on
            // every side. Example: anchor at 100, 200 sized 50 by 40, offset 10, overlay at 0, 0
            // gives a hole from 90, 190 to 160, 250.
            float left = anchorAt[0] - selfAt[0] - builder.overlayOffset;
            float top = anchorAt[1] - selfAt[1] - builder.overlayOffset;
            hole.set(left, top, left + anchor.getWidth() + 2 * builder.overlayOffset,
                    top + anchor.getHeight() + 2 * builder.overlayOffset);
            // Shape 0 is an oval. Every other value, including the default 1, is a rectangle.
            if (builder.highlightShape == 0) {
                canvas.drawOval(hole, clear);
            } else {
                canvas.drawRect(hole, clear);
            }
            canvas.restoreToCount(save);
        }
    }

    /** A filled triangle pointing up or down. */
    private static final class ArrowView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final boolean pointingUp;

        ArrowView(Context context, boolean pointingUp, int color) {
            super(context);
            this.pointingUp = pointingUp;
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The triangle fills the view's whole bounds, which is the arrowWidth by arrowHeight
            // size given by the layout params.
            float w = getWidth();
            float h = getHeight();
            // The path object is reused across draws, so it is emptied before each redraw.
            path.reset();
            if (pointingUp) {
                path.moveTo(0, h);
                path.lineTo(w / 2, 0);
                path.lineTo(w, h);
            } else {
                path.moveTo(0, 0);
                path.lineTo(w / 2, h);
                path.lineTo(w, 0);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private View contentView;
        /**
         * 0 means no text view in the content gets the text colour.
         */
        private int textViewId;
        private int textColor = Color.BLACK;
        private int backgroundColor = Color.WHITE;
        private int arrowColor = Color.WHITE;
        /**
         * Held in pixels; 0 until margin() is called.
         */
        private int margin;
        private boolean transparentOverlay = true;
        private int highlightShape = 1;
        /**
         * Held in raw pixels and added on each side of the hole.
         */
        private float overlayOffset;
        private boolean dismissOnInsideTouch = true;
        private boolean modal;
        /**
         * The default places the tooltip below the anchor.
         */
        private int gravity = Gravity.BOTTOM;
        private OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        /** The view shown in the bubble, and the id of the TextView in it that takes the text colour. */
        public Builder contentView(View contentView, int textViewId) {
            this.contentView = contentView;
            this.textViewId = textViewId;
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder arrowColor(int color) {
            this.arrowColor = color;
            return this;
        }

        /** The gap between anchor and tooltip, from a dimension resource. */
        public Builder margin(int dimenRes) {
            // The dimension resource is converted to whole pixels.
            this.margin = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder transparentOverlay(boolean transparent) {
            this.transparentOverlay = transparent;
            return this;
        }

        public Builder highlightShape(int shape) {
            this.highlightShape = shape;
            return this;
        }

        public Builder overlayOffset(float offset) {
            this.overlayOffset = offset;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismiss) {
            this.dismissOnInsideTouch = dismiss;
            return this;
        }

        public Builder onDismissListener(OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public Builder modal(boolean modal) {
            this.modal = modal;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public SimpleTooltip build() {
            // The tooltip keeps this builder itself and reads its fields when it is shown and
            // drawn. Setter calls made after build still take effect if they come before the
            // tooltip appears.
            if (anchorView == null) throw new IllegalArgumentException("an anchor view is needed");
            if (contentView == null) throw new IllegalArgumentException("a content view is needed");
            return new SimpleTooltip(this);
        }
    }
}
