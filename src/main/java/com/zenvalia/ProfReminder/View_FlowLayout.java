/*
 * Places children in rows, left to right or right to left when the static isRtl is set, and wraps
 * to a new row when the next child would pass the available width. onMeasure measures each visible
 * child, records each row's height in lineHeights and sizes the view. onLayout then repeats the
 * wrap tests and reads those row heights, so it depends on a prior onMeasure. Positive itemW and
 * itemH replace each child's measured size, and spacing separates both columns and rows.
 */
package com.zenvalia.ProfReminder;

import app.reminder.StyleAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class View_FlowLayout extends ViewGroup {

  /**
   * Static, so one direction is shared by every instance and read on each measure and layout pass.
   */
  public static boolean isRtl = false;
  /**
   * One entry per row, cleared and filled by onMeasure and indexed by row number in onLayout.
   */
  public final ArrayList<Integer> lineHeights = new ArrayList<>();

  public View_FlowLayout(Context c, AttributeSet attrs) {
    super(c, attrs);
    // A default of -1 fails the itemW > 0 and itemH > 0 tests, so the measured child size is used;
    // spacing defaults to 0.
    if (attrs != null) {
      TypedArray a = c.obtainStyledAttributes(attrs, StyleAttrs.colorAttrs);

      try {
        itemW = a.getDimensionPixelSize(2, -1);
        itemH = a.getDimensionPixelSize(0, -1);
        spacing = a.getDimensionPixelSize(1, 0);
      } finally {
        a.recycle();
      }
    }
  }

  @Override
  public final LayoutParams generateDefaultLayoutParams() {
    // A child's param width and height are added as extra gap and extra row height, so children
    // with default params get one extra pixel in each direction.
    return new LayoutParams(1, 1);
  }

  @Override
  public final boolean checkLayoutParams(LayoutParams p) {
    // Any non-null params are accepted.
    return p != null;
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int maxW = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
    int maxH = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
    int amount = this.getChildCount();

    int mw = 0;
    int nextX = isRtl ? getPaddingRight() : getPaddingLeft();
    int nextY = getPaddingTop();
    int mainMH = 0; // max height so far, including the current child
    int lineMH = 0; // max height before the current child
    lineHeights.clear();

    int measureModeHeight = MeasureSpec.getMode(heightMeasureSpec);
    int spChildH = (measureModeHeight == MeasureSpec.AT_MOST) ?
        MeasureSpec.makeMeasureSpec(maxH, MeasureSpec.AT_MOST) :
        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    for (int i = 0; i < amount; ++i) {
      View cv = getChildAt(i);
      if (cv.getVisibility() == GONE) continue;

      LayoutParams lp = cv.getLayoutParams();
      // Each child may take up to the full inner width; its height is bounded by the inner height
      // only in AT_MOST mode and is otherwise unconstrained.
      cv.measure(MeasureSpec.makeMeasureSpec(maxW, MeasureSpec.AT_MOST), spChildH);

      int cw = itemW > 0 ? itemW : cv.getMeasuredWidth();
      int ch = itemH > 0 ? itemH : cv.getMeasuredHeight();

      // lineMH restarts on a wrap, so each recorded height covers only its own line. Example with
      // heights 30 and 50, then 20 on a new line (extra height 0): lineHeights becomes [50, 20].
      mainMH = Math.max(lineMH, ch + lp.height);

      // Example with maxW 100, padding 0, spacing 10, width 40 and param width 1: children start
      // at x 0 and 51, and the third would end at 142, past 100, so it starts a new row at 0.
      if (nextX + cw > maxW) {
        nextX = getPaddingLeft();
        nextY += spacing + lineMH;
        lineHeights.add(lineMH);
        mainMH = ch + lp.height;
      } else {
        // mw tracks the right edge reached by children placed without wrapping.
        mw = Math.max(nextX + cw, mw);
      }
      nextX += cw + lp.width + spacing;
      lineMH = mainMH;
    }
    // height of the last line
    lineHeights.add(mainMH);

    // After the loop lineMH equals the last row's height, so nextY + lineMH is the bottom of the
    // content.
    int mode = MeasureSpec.getMode(heightMeasureSpec);
    // UNSPECIFIED takes the content height, AT_MOST caps it, and EXACTLY keeps the spec size.
    if (mode == MeasureSpec.UNSPECIFIED) maxH = nextY + lineMH + getPaddingBottom();
    else if (mode == MeasureSpec.AT_MOST)
      maxH = Math.min(nextY + lineMH + getPaddingBottom(), MeasureSpec.getSize(heightMeasureSpec));
    else maxH = MeasureSpec.getSize(heightMeasureSpec);
    // Width is the spec size only in EXACTLY mode, otherwise mw, which leaves out right padding.
    setMeasuredDimension(
        MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
            ? MeasureSpec.getSize(widthMeasureSpec) : mw,
        maxH);
  }

  @Override
  public final void onLayout(boolean changed, int l, int t, int r, int b) {
    int maxW = r - l - getPaddingLeft() - getPaddingRight();
    int amount = this.getChildCount();

    // In RTL, rows fill from the right inner edge leftward and wrap when a child would cross x 0.
    int nextX = isRtl ? getWidth() - getPaddingRight() : getPaddingLeft();
    int nextY = getPaddingTop();
    int line = 0;

    for (int i = 0; i < amount; ++i) {
      View cv = getChildAt(i);
      if (cv.getVisibility() == GONE) continue;

      int cw = itemW > 0 ? itemW : cv.getMeasuredWidth();
      int ch = itemH > 0 ? itemH : cv.getMeasuredHeight();
      LayoutParams lp = cv.getLayoutParams();

      if (isRtl) {
        if (nextX - cw < 0) {
          nextX = getWidth() - getPaddingRight();
          // The row index depends on onMeasure having wrapped at the same children, so the wrap
          // tests here and in onMeasure must stay in step or the index can run past lineHeights.
          nextY += lineHeights.get(line) + spacing;
          ++line;
        }
        cv.layout(nextX - cw, nextY, nextX, nextY + ch);
        nextX -= cw + lp.width + spacing;
      } else {
        if (nextX + cw > maxW) {
          nextX = getPaddingLeft();
          nextY += lineHeights.get(line) + spacing;
          ++line;
        }
        cv.layout(nextX, nextY, nextX + cw, nextY + ch);
        nextX += cw + lp.width + spacing;
      }
    }
  }

  /**
   * These initializers run before the constructor body, so attribute values set there override the
   * defaults.
   */
  public int itemW = -1;
  public int itemH = -1;
  public int spacing = 0;
}
