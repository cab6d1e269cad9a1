/*
 * Abstract binding base for a show item. It holds an image and two text views plus the @Bindable
 * VideoSummary show that subclasses set through setShow. The 0 passed to ViewDataBinding means the
 * layout observes no fields.
 */
package app.binding2;

import adv.VideoSummary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class ShowItemBindingBase extends androidx.databinding.ViewDataBinding {

    @Bindable
    public VideoSummary show;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    public abstract void setShow(@Nullable VideoSummary variable);

    public ShowItemBindingBase(Object bindingComponent, View root, ImageView imageView, TextView titleView, TextView subtitleView) {
        super(bindingComponent, root, 0);
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
