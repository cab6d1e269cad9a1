/*
 * Holds a title and a subtitle TextView plus one MediaItem variable. setItem is abstract, so each
 * subclass decides how a new item is stored and bound.
 */
package app.binding4;

import adv.MediaItem;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding extends ViewDataBinding {
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    @Bindable
    public MediaItem item;

    public abstract void setItem(@Nullable MediaItem item);

    public TextPairBinding(Object _bindingComponent, View _root, TextView titleView, TextView subtitleView) {
        // 0 reserves no observable field slots.
        super(_bindingComponent, _root, 0);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
