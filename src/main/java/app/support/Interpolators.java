/*
 * Three easing curves built once as cubic Bezier paths: decelerating, accelerating, and a standard
 * ease-in-out.
 */
package app.support;

import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

public final class Interpolators {
    public static final Interpolator DECELERATE = PathInterpolatorCompat.create(0.0f, 0.0f, 0.2f, 1.0f);
    public static final Interpolator ACCELERATE = PathInterpolatorCompat.create(0.4f, 0.0f, 1.0f, 1.0f);
    public static final Interpolator STANDARD = PathInterpolatorCompat.create(0.4f, 0.0f, 0.2f, 1.0f);
}
