/*
 * Holds shared interpolator instances and small numeric helpers for motion code. MotionSpec uses
 * three of the table interpolators in place of the matching platform ones.
 */
package motion;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.internal.play_billing.D1_2;

import interpolation.TableInterpolator;

public abstract class MotionUtils {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final TableInterpolator fastOutSlowInInterpolator = new TableInterpolator(1);
    public static final TableInterpolator accelerateInterpolator = new TableInterpolator(0);
    public static final TableInterpolator decelerateInterpolator = new TableInterpolator(TableInterpolator.valueTable);
    public static final DecelerateInterpolator decelerateInterpolatorDefault = new DecelerateInterpolator();

    public static float lerp(float start, float end, float fraction) {
        return D1_2.d(end, start, fraction, start);
    }

    /**
     * With bounds 0.2 to 0.6, fraction 0.1 returns start and 0.7 returns end, while 0.4 becomes
     * (0.4-0.2)/(0.6-0.2) = 0.5 before lerp. When both bounds are equal, every fraction hits one
     * of the two checks, so the division is never by zero.
     */
    public static float mapRangeClamped(float start, float end, float startFraction, float endFraction, float fraction) {
        if (fraction <= startFraction) {
            return start;
        }
        return fraction >= endFraction ? end : lerp(start, end, (fraction - startFraction) / (endFraction - startFraction));
    }

    /**
     * The result is not clamped: fraction 0.25 from 10 to 30 gives round(5.0) + 10 = 15, and
     * fraction 1.5 gives 40.
     */
    public static int lerpInt(float fraction, int start, int end) {
        return Math.round(fraction * (end - start)) + start;
    }
}
