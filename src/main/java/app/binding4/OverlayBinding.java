/*
 * Binding base for a FrameLayout holding two ImageViews, one of them an overlay. It keeps the
 * views final, registers zero observed local fields and exposes a bindable DialogHelper for a
 * subclass to read when binding.
 */
package app.binding4;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dialog2.DialogHelper;

public abstract class OverlayBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView overlayImageView;

    @Bindable
    public DialogHelper helper;

    public OverlayBinding(Object obj, View view, FrameLayout frameLayout, ImageView imageView,
            ImageView overlayImageView) {
        super(obj, view, 0);
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.overlayImageView = overlayImageView;
    }
}
