/*
 * Draws a round color swatch: an optional highlight border, a ring in the theme's enabled or
 * disabled color, and a disc filled with color, or a transparent hole when the view is disabled,
 * plus an optional contrasting plus sign. Each frame is painted into an offscreen bitmap created
 * in onSizeChanged and then copied to the view canvas, so onSizeChanged must run before onDraw.
 * The view is forced square, and color and highlighted are kept across instance-state saving
 * through ToggleSavedState.
 */
package com.zenvalia.ProfReminder;

import app.reminder.ThemeColors;
import app.reminder.ToggleSavedState;
import app.reminder.StyleAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class View_LedColor extends View {

  public final Paint fillPaint;
  public final float density;
  public final Paint symbolPaint;
  public final Paint ringPaint;
  public final Paint borderPaint;
  public final Paint clearPaint;
  public Canvas bufferCanvas;
  public Bitmap buffer;
  public final int enabledColor, disabledColor;
  /**
   * Each time it is applied to fillPaint, its alpha bits are replaced with full opacity.
   */
  public int color;
  public boolean showSymbol = false;
  public boolean highlighted = false;

  public View_LedColor(Context context, AttributeSet attrs) {
    super(context, attrs);
    color = 16777215;
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrs.sizeAttrs);
      try {
        color = a.getColor(0, 16777215);
        showSymbol = a.getBoolean(1, false);
      } finally {
        a.recycle();
      }
    }

    ThemeColors tc = MyApp.loadThemeColors(context);
    enabledColor = tc.enabledColor;
    disabledColor = tc.disabledColor;

    fillPaint = new Paint();
    fillPaint.setAntiAlias(true);
    // Forcing full alpha keeps RGB-only values visible.
    fillPaint.setColor(0xFF000000|color);

    ringPaint = new Paint();
    ringPaint.setAntiAlias(true);

    borderPaint = new Paint();
    borderPaint.setAntiAlias(true);
    borderPaint.setColor(tc.highlightColor);
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setStrokeWidth(4f);

    clearPaint = new Paint();
    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

    symbolPaint = new Paint();
    symbolPaint.setAntiAlias(true);

    // Pixels per dp, used to scale the ring gap and the plus sign.
    density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, getResources().getDisplayMetrics());
  }

  public final void setColor(int color) {
    if (this.color != color) {
      this.color = color;
      fillPaint.setColor(0xFF000000|color);
      invalidate();
    }
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    if (w != oldw || h != oldh) {
      // The buffer is recreated only on a real size change and matches the view, so drawing it at
      // 0,0 covers the whole view.
      buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      bufferCanvas = new Canvas(buffer);
    }
    super.onSizeChanged(w, h, oldw, oldh);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    float cx = getWidth()/2f;
    float cy = getHeight()/2f;
    // Example with a 100x100 view at density 2: radius 47.5, radFull 35.5, radFill 33.5, which
    // leaves a 6 dp gap inside the border and a 1 dp visible ring.
    float radius = Math.min(cx, cy)*0.95f;
    float radFull = radius-6*density;
    float radFill = radFull-density;

    // The buffer persists between frames, so it is cleared first.
    buffer.eraseColor(Color.TRANSPARENT);
    if (highlighted) bufferCanvas.drawCircle(cx, cy, radius, borderPaint);
    if (isEnabled()) {
      ringPaint.setColor(enabledColor);
      bufferCanvas.drawCircle(cx, cy, radFull, ringPaint);
      bufferCanvas.drawCircle(cx, cy, radFill, fillPaint);
    } else {
      ringPaint.setColor(disabledColor);
      bufferCanvas.drawCircle(cx, cy, radFull, ringPaint);
      // CLEAR erases the inner disc of the buffer to transparent, leaving only the 1 dp ring, and
      // on the offscreen bitmap the erase touches only this view's pixels.
      bufferCanvas.drawCircle(cx, cy, radFill, clearPaint);
    }
    if (showSymbol) {
      // black plus on light colors, white on dark ones
      int g = (color&0xFF)*114 + ((color&0xFF00)>>8)*587 + ((color&0xFF0000)>>16)*299;
      symbolPaint.setColor(g/1000 >= 128 ? Color.BLACK : Color.WHITE);

      // Two 12x4 dp bars crossing at the center make the plus.
      bufferCanvas.drawRect(
          cx - 6*density, cy - 2*density,
          cx + 6*density, cy + 2*density,
          symbolPaint);
      bufferCanvas.drawRect(
          cx - 2*density, cy - 6*density,
          cx + 2*density, cy + 6*density,
          symbolPaint);
    }
    canvas.drawBitmap(buffer, 0f, 0f, null);

    super.onDraw(canvas);
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Shrinks to the smaller measured side so the view is square.
    int d = Math.min(getMeasuredWidth(), getMeasuredHeight());
    setMeasuredDimension(d, d);
  }

  @Override
  public final void onRestoreInstanceState(Parcelable state) {
    // State of any other type goes to super untouched.
    if (!(state instanceof ToggleSavedState)) {
      super.onRestoreInstanceState(state);
      return;
    }

    ToggleSavedState ss = (ToggleSavedState) state;
    super.onRestoreInstanceState(ss.getSuperState());
    // selectedIndex carries color and enabled carries highlighted, mirroring onSaveInstanceState;
    // the two must stay in step.
    color = ss.selectedIndex;
    fillPaint.setColor(0xFF000000|color);
    highlighted = ss.enabled;
  }

  @Override
  public final Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    ToggleSavedState ss = new ToggleSavedState(superState);
    ss.selectedIndex = color;
    ss.enabled = highlighted;
    return ss;
  }

}
