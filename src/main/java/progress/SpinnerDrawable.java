/*
 * A repeating linear animator supplies values that onAnimationUpdate snaps to a multiple of 30 and
 * stores in rotation. draw rotates the canvas by that angle and stamps one cached bar path twelve
 * times with rising alpha. start and stop attach and detach this drawable as the update listener,
 * which is what keeps redraws coming.
 */
package progress;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

/**
 * Spinner of twelve bars that rotates in 30 degree steps.
 */
public final class SpinnerDrawable extends SpinnerBase implements Animatable, ValueAnimator.AnimatorUpdateListener {
    /**
     * Size the path was last built for. The initial 0 forces a build on the first draw unless the
     * bounds are empty.
     */
    public int lastWidth = 0;
    public int lastHeight = 0;

    public int rotation = 0;
    private final int TRANSITION_STEPSIZE = 30;

    public Path path = new Path();
    public ValueAnimator animator;

    public SpinnerDrawable() {
        // A null interpolator means linear timing. The values go from 30 to 3600 over 10 s, about
        // 357 per second or roughly one full turn per second, and then restart.
        animator = ValueAnimator.ofInt(TRANSITION_STEPSIZE, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        final Rect bounds = getBounds();
        final int width = bounds.width();
        final int height = bounds.height();

        // Bar radius is width/22 and at least 1. For example, a width of 220 gives a radius of 10.
        final float size = Math.max(1, width / 22f);
        if (lastWidth != width || lastHeight != height) {
            path.reset();
            // A capsule made of circles at both ends joined by a rectangle, lying right of center.
            // With width and height 220 it spans x 170 to 210 at y 110 and is 20 thick.
            path.addCircle(width - size, height / 2f, size, Path.Direction.CW);
            path.addRect(width - 5 * size, height / 2f - size, width - size, height / 2f + size, Path.Direction.CW);
            path.addCircle(width - 5 * size, height / 2f, size, Path.Direction.CW);
            lastWidth = width;
            lastHeight = height;
        }

        canvas.save();

        canvas.rotate(rotation, width / 2f, height / 2f);

        // The canvas is rotated before each draw, so bar i sits at rotation plus 30*(i+1) degrees,
        // and twelve steps close the circle. Alpha reaches 255 at i = 10, and i = 11 would give
        // 272, so the last two bars are equally bright.
        for (int i = 0; i < 12; i++) {
            // Alpha rises by 17 per bar, starting at 85 and capped at 255.
            paint.setAlpha(Math.min(255, (i + 5) * 17));
            canvas.rotate(TRANSITION_STEPSIZE, width / 2f, height / 2f);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Integer division snaps the value down, so 95 becomes 90 and the spinner jumps between
        // 30-degree positions. Values above 360 need no wrapping because canvas.rotate accepts
        // them.
        rotation = ((int) animation.getAnimatedValue() / TRANSITION_STEPSIZE) * TRANSITION_STEPSIZE;
        invalidateSelf();
    }

    /**
     * The guard stops a repeated start from adding this listener twice.
     */
    @Override
    public void start() {
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    /**
     * Listeners are removed before cancel, so no end or cancel callbacks and no final update reach
     * them. This also removes any listeners attached by other code.
     */
    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
