/*
 * Abstract base holding a downloaded episode row's three views and two bindable values, item and
 * selectable, which a generated subclass sets through the abstract setters.
 */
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
 * Base binding for one downloaded episode row: a check box shown in selectable mode and two text
 * lines that EpisodeAdapter writes directly.
 */
public abstract class DownloadEpisodeBinding extends ViewDataBinding {

    @NonNull
    public final ImageView checkBox;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @Bindable
    protected DownloadTask mItem;

    @Bindable
    protected Boolean mSelectable;

    public DownloadEpisodeBinding(Object bindingComponent, View root, ImageView checkBox,
            TextView titleText, TextView subtitleText) {
        // No observed slots, so the row changes only when setItem or setSelectable is called
        // again.
        super(bindingComponent, root, 0);
        this.checkBox = checkBox;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Both getters return the protected fields as a subclass left them, and both are null until
     * assigned.
     */
    @Nullable
    public DownloadTask getItem() {
        return mItem;
    }

    public abstract void setItem(@Nullable DownloadTask item);

    @Nullable
    public Boolean getSelectable() {
        return mSelectable;
    }

    public abstract void setSelectable(@Nullable Boolean selectable);
}
