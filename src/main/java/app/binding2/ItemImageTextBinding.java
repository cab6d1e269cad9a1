/*
 * Abstract binding for an item with an image and a title. It keeps the ShapeableImageView and
 * TextView found by the subclass, and a bindable VideoSummary that the subclass sets through
 * setMovie.
 */
package app.binding2;

import adv.VideoSummary;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ItemImageTextBinding extends ViewDataBinding {
    @NonNull
    public final ShapeableImageView shapeImage;
    @NonNull
    public final TextView titleText;

    @Bindable
    public VideoSummary mMovie;

    public ItemImageTextBinding(Object _bindingComponent, View _root, ShapeableImageView shapeImage
        , TextView titleText
    ) {
        // Zero local observable fields, since nothing here is watched for changes.
        super(_bindingComponent, _root, 0);
        this.shapeImage = shapeImage;
        this.titleText = titleText;
    }

    public abstract void setMovie(@Nullable VideoSummary Movie);
}
