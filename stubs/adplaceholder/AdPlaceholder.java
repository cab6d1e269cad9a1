/*
 * The placeholder the ad network stand-ins (AppLovin MAX, Google Mobile Ads) show where a real
 * network would render its ad: a solid coloured frame with the word "Ad". A tap on it is the
 * user's click on the ad. A full-screen ad covers the activity's window and closes itself after
 * FULL_SCREEN_MILLIS of the main looper's clock, as a user closing it would.
 */
package adplaceholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdPlaceholder {
    public static final long FULL_SCREEN_MILLIS = 5_000;

    private AdPlaceholder() {
    }

    /** A coloured frame with "Ad" filling its parent; [onClick] runs when the user taps it. */
    public static FrameLayout view(Context context, Runnable onClick) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.rgb(255, 193, 7));
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.BLACK);
        frame.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        frame.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (onClick != null) frame.setOnClickListener(v -> onClick.run());
        return frame;
    }

    /** Puts a placeholder into [parent] in place of what it holds. */
    public static void fill(ViewGroup parent, Runnable onClick) {
        parent.removeAllViews();
        parent.addView(view(parent.getContext(), onClick));
    }

    /**
     * Covers [activity] (when there is one) with the placeholder, then closes it after
     * FULL_SCREEN_MILLIS and runs [onClose].
     */
    public static void showFullScreen(Activity activity, Runnable onClick, Runnable onClose) {
        ViewGroup decor = activity == null ? null : (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout frame = decor == null ? null : view(decor.getContext(), onClick);
        if (decor != null) decor.addView(frame);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (decor != null) decor.removeView(frame);
            onClose.run();
        }, FULL_SCREEN_MILLIS);
    }

    /** Load failures a test asked for: each family's stand-in takes one per load while any remain. */
    public static final class Failures {
        private int pending;

        public synchronized void failNext(int count) {
            pending = count;
        }

        public synchronized boolean take() {
            if (pending <= 0) return false;
            pending--;
            return true;
        }
    }
}
