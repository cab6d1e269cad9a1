package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import download.DownloadTask;

/**
 * Base of the finished download row (item_download): the cover, the selection icon, the name and
 * info texts, and the task and selection mode as variables.
 */
public abstract class FileItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView selectedIcon;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView infoText;
    @Bindable
    @Nullable
    public DownloadTask mItem;
    @Bindable
    @Nullable
    public Boolean mSelected;

    public FileItemBindingBase(Object bindingComponent, View root, ImageView image,
            ImageView selectedIcon, TextView nameText, TextView infoText) {
        super(bindingComponent, root, 0);
        this.image = image;
        this.selectedIcon = selectedIcon;
        this.nameText = nameText;
        this.infoText = infoText;
    }

    public abstract void setItem(@Nullable DownloadTask item);

    public abstract void setSelected(@Nullable Boolean selected);
}
