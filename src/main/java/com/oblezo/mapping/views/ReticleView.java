/*
 * Draws a centred crosshair and a small circle scaled to the view's size, using a wide red stroke
 * overlaid by a thin black one on the same geometry. onMeasure sets the radius that onDraw scales
 * every shape by, and the radius is 0 until the view has been measured.
 */
package com.oblezo.mapping.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ReticleView extends View {

    /**
     * Shared by both passes in onDraw; colour and stroke width are set again before each pass.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius = 0;

    public ReticleView(Context context) {
        super(context);
        setupPaint();
    }

    public ReticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPaint();
    }

    private void setupPaint() {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Thick red crosshair and circle, then a thin black outline on top
        paint.setColor(Color.RED);
        paint.setStrokeWidth(3);
        // For a 400 by 300 view the radius is 150, so each arm reaches 22.5 px from the centre and
        // the circle radius is 15 px.
        canvas.drawLine(0.5f * width, 0.5f * height - 0.15f * radius, 0.5f * width, 0.5f * height + 0.15f * radius, paint);
        canvas.drawLine(0.5f * width - 0.15f * radius, 0.5f * height, 0.5f * width + 0.15f * radius, 0.5f * height, paint);
        canvas.drawCircle(0.5f * width, 0.5f * height, 0.10f * radius, paint);

        // Same shapes again in a 1 px black stroke, which lands in the middle of each 3 px red
        // stroke.
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(1);
        canvas.drawLine(0.5f * width, 0.5f * height - 0.15f * radius, 0.5f * width, 0.5f * height + 0.15f * radius, paint);
        canvas.drawLine(0.5f * width - 0.15f * radius, 0.5f * height, 0.5f * width + 0.15f * radius, 0.5f * height, paint);
        canvas.drawCircle(0.5f * width, 0.5f * height, 0.10f * radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the offered sizes whatever the measure mode, so the view fills all the space its
        // parent gives it.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        this.radius = 0.5f * Math.min(getMeasuredWidth(), getMeasuredHeight());
    }
}
