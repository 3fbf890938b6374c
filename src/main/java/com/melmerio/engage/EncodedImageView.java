package com.melmerio.engage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * The ad's close button: a dark disc with a white cross, drawn to the density of the screen.
 * Without the image (the ad draws its own close control) it stays in place and clickable.
 */
public final class EncodedImageView extends ImageView {
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showImage = true;

    public EncodedImageView(Context context) {
        super(context);
    }

    public final void initialize(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        discPaint.setColor(Color.argb(153, 0, 0, 0));
        crossPaint.setColor(Color.WHITE);
        crossPaint.setStrokeWidth(2 * density);
        crossPaint.setStrokeCap(Paint.Cap.ROUND);
        setContentDescription("close");
    }

    public final void setShowImage(boolean showImage) {
        this.showImage = showImage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showImage) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        float center = size / 2f;
        float radius = size * 0.32f;
        canvas.drawCircle(center, center, radius, discPaint);
        float arm = radius * 0.45f;
        canvas.drawLine(center - arm, center - arm, center + arm, center + arm, crossPaint);
        canvas.drawLine(center - arm, center + arm, center + arm, center - arm, crossPaint);
    }
}
