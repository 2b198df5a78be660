package com.chiralcode.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the ColorPicker view of the com.chiralcode colorpicker library, which no registry
 * serves. It has only the members the app calls: it draws a hue strip above a swatch of the
 * current colour; touching the strip picks that hue, and getColor() returns the colour shown.
 */
public class ColorPicker extends View {
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    private final Paint stripPaint = new Paint();
    private final Paint swatchPaint = new Paint();
    private int color = Color.RED;

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) (160 * getResources().getDisplayMetrics().density));
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        stripPaint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float split = getHeight() * 0.6f;
        canvas.drawRect(0, 0, getWidth(), split, stripPaint);
        swatchPaint.setColor(color);
        canvas.drawRect(0, split, getWidth(), getHeight(), swatchPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() > 0 && event.getY() < getHeight() * 0.6f) {
            float x = Math.max(0, Math.min(event.getX(), getWidth() - 1));
            setColor(Color.HSVToColor(new float[]{360f * x / getWidth(), 1f, 1f}));
        }
        return true;
    }
}
