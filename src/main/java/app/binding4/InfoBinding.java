/*
 * Abstract binding for a label-and-value row, exposing the two TextViews and a bindable MediaItem
 * that subclasses apply through setDetail.
 */
package app.binding4;

import adv.MediaItem;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class InfoBinding
        extends ViewDataBinding {

    @Bindable
    public MediaItem detail;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView valueView;

    public InfoBinding(Object bindingComponent, View view, TextView tvLabel, TextView tvValue) {
        // No observable fields are tracked.
        super(bindingComponent, view, 0);
        this.titleView = tvLabel;
        this.valueView = tvValue;
    }

    public abstract void setDetail(@Nullable MediaItem detail);
}
