/*
 * Abstract binding that holds a card, an image and a title text view, all assigned once in the
 * constructor. It watches no observable fields, because the last super argument is 0.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class AdCardBaseBinding extends ViewDataBinding {
    public static final int NONE = 0;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    public AdCardBaseBinding(Object obj, View view, CardView cardView, ImageView imageView, TextView textView) {
        super(obj, view, 0);
        this.cardView = cardView;
        this.imageView = imageView;
        this.titleText = textView;
    }
}
