package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.download.EpisodeListActivity;
import app.listeners.EpisodeAdapter;
import app.movies.DownloadViewModel;

/**
 * Base of the downloaded episodes screen (activity_d_tv): the edit bar with its buttons, the
 * episode list, the title and info texts, and the view model, activity and adapter as variables.
 * The 6 passed to super are the observed slots: select-all label, info, edit mode, selected
 * count, delete label and tasks.
 */
public abstract class ViewBindingBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout editLayout;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final LinearLayout deleteButton;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView deleteText;
    @NonNull
    public final TextView editButton;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final TextView selectAllButton;
    @NonNull
    public final TextView tv;
    @NonNull
    public final View vLine;
    @Bindable
    @Nullable
    public DownloadViewModel viewModel;
    @Bindable
    @Nullable
    public EpisodeListActivity activity;
    @Bindable
    @Nullable
    public EpisodeAdapter adapter;

    public ViewBindingBase(Object bindingComponent, View root, ConstraintLayout editLayout,
            ImageView backButton, LinearLayout deleteButton, RecyclerView rv, TextView cancelButton,
            TextView deleteText, TextView editButton, TextView infoText, TextView selectAllButton,
            TextView tv, View vLine) {
        super(bindingComponent, root, 6);
        this.editLayout = editLayout;
        this.backButton = backButton;
        this.deleteButton = deleteButton;
        this.rv = rv;
        this.cancelButton = cancelButton;
        this.deleteText = deleteText;
        this.editButton = editButton;
        this.infoText = infoText;
        this.selectAllButton = selectAllButton;
        this.tv = tv;
        this.vLine = vLine;
    }
}
