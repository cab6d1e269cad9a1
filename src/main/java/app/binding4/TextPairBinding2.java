/*
 * Abstract binding holding a title and a subtitle TextView for a two-line layout, with no bindable
 * variables and a local field count of 0.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding2
        extends ViewDataBinding {

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    public TextPairBinding2(Object bindingComponent, View view, TextView titleView, TextView subtitleView) {
        super(bindingComponent, view, 0);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
