/*
 * Abstract base holding the running download row's six views and two public bindable fields; a
 * generated subclass supplies the views and implements the two setters.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import download.DownloadTask;

/**
 * Base of the running download row (item_download_ing): cover, progress bar, check icon, the info,
 * status and speed texts, and the task and check mode as variables.
 */
public abstract class DownloadItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ImageView checkIcon;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final TextView speedText;
    @NonNull
    public final TextView tvSpeed;
    @Bindable
    @Nullable
    public DownloadTask task;
    @Bindable
    @Nullable
    public Boolean checked;

    public DownloadItemBindingBase(Object bindingComponent, View root, ImageView coverImage,
            ProgressBar progressBar, ImageView checkIcon, TextView infoText, TextView speedText,
            TextView tvSpeed) {
        // Zero observed slots, so nothing updates on its own; the row changes only when a setter
        // is called again.
        super(bindingComponent, root, 0);
        this.coverImage = coverImage;
        this.progressBar = progressBar;
        this.checkIcon = checkIcon;
        this.infoText = infoText;
        this.speedText = speedText;
        this.tvSpeed = tvSpeed;
    }

    /**
     * The setter is named setTaskItem while the field is task; writing the public field directly
     * runs no setter and schedules no rebind.
     */
    public abstract void setTaskItem(@Nullable DownloadTask taskItem);

    public abstract void setChecked(@Nullable Boolean checked);
}
