package app.localvideo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text block in the author page; the binding sets the author's introduction on it.
 */
public class RatingView extends AppCompatTextView {

    public RatingView(Context context) {
        super(context);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
