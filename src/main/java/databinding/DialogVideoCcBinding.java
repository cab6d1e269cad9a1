package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.VideoCcDialog;
import app.movies.VideoDetailViewModel;
import app.widget.ExpandableView;

/**
 * Base of the subtitle dialog (dialog_video_cc): the subtitle list, the delay ruler with its
 * advance, restore and reset controls, the dialog's buttons, and the player's view model and the
 * dialog as variables. The 4 passed to super are the observed slots: hint visibility, auto play,
 * the subtitle list and the selection.
 */
public abstract class DialogVideoCcBinding extends ViewDataBinding {
    @NonNull
    public final ImageView resetButton;
    @NonNull
    public final ExpandableView expandableView;
    @NonNull
    public final RelativeLayout advanceContainer;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout restoreContainer;
    @NonNull
    public final TextView showButton;
    @NonNull
    public final TextView dismissButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView increaseButton;
    @NonNull
    public final TextView decreaseButton;
    @NonNull
    public final View restoreLabel;
    @Bindable
    @Nullable
    public VideoDetailViewModel viewModel;
    @Bindable
    @Nullable
    public VideoCcDialog dialog;

    public DialogVideoCcBinding(Object bindingComponent, View root, ImageView resetButton,
            ExpandableView expandableView, RelativeLayout advanceContainer, RecyclerView recyclerView,
            RelativeLayout restoreContainer, TextView showButton, TextView dismissButton,
            TextView titleText, TextView increaseButton, TextView decreaseButton, View restoreLabel) {
        super(bindingComponent, root, 4);
        this.resetButton = resetButton;
        this.expandableView = expandableView;
        this.advanceContainer = advanceContainer;
        this.recyclerView = recyclerView;
        this.restoreContainer = restoreContainer;
        this.showButton = showButton;
        this.dismissButton = dismissButton;
        this.titleText = titleText;
        this.increaseButton = increaseButton;
        this.decreaseButton = decreaseButton;
        this.restoreLabel = restoreLabel;
    }
}
