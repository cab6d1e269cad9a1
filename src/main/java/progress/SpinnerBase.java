/*
 * Base drawable for spinners that share one anti-aliased fill Paint, initially opaque gray. Color,
 * alpha and color-filter calls all go to that paint, and the drawable reports itself as
 * translucent.
 */
package progress;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class SpinnerBase extends Drawable {
    public Paint paint;

    public SpinnerBase() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(0xFFAAAAAA);
    }

    public final void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
