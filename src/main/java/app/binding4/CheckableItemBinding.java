/*
 * Abstract binding base for a checkable item: it holds a check box, a frame, a selected-state
 * image and an overlay image, plus a bindable ItemPresenter that subclasses read when binding.
 */
package app.binding4;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dialog2.ItemPresenter;

public abstract class CheckableItemBinding extends ViewDataBinding
{

    @Bindable
    public ItemPresenter item;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView selectedImage;

    @NonNull
    public final ImageView overlayImage;


    public CheckableItemBinding(Object bindingComponent, View root, CheckBox checkBox, FrameLayout frameLayout,
                                ImageView selectedImage, ImageView overlayImage)
    {
        // Zero means this base tracks no observable fields of its own.
        super(bindingComponent, root, 0);
        this.checkBox = checkBox;
        this.frameLayout = frameLayout;
        this.selectedImage = selectedImage;
        this.overlayImage = overlayImage;
    }
}
