package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Panel of the subtitle dialog that the binding shows only while a subtitle is selected. A click
 * on it is passed to touchCallback.
 */
public class ExpandableView extends View {

    @Nullable
    private Callback touchCallback;

    public ExpandableView(Context context) {
        super(context);
    }

    public ExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Nullable
    public Callback getTouchCallback() {
        return touchCallback;
    }

    /** A view with a callback takes clicks; null stops them. */
    public void setTouchCallback(@Nullable Callback callback) {
        touchCallback = callback;
        setClickable(callback != null);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (touchCallback != null) {
            touchCallback.invoke(this);
            return true;
        }
        return handled;
    }

    public interface Callback {
        void invoke(Object argument);
    }
}
