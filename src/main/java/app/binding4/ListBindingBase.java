package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.LiveFunDialog;
import app.movies.VideoDetailViewModel;

/**
 * Base of the live list dialog (dialog_live_fun): the list, and the view model, layout manager and
 * dialog as variables. The 1 passed to super is the observed episode list.
 */
public abstract class ListBindingBase extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @Bindable
    @Nullable
    public VideoDetailViewModel viewModel;
    @Bindable
    @Nullable
    public RecyclerView.LayoutManager layoutManager;
    @Bindable
    @Nullable
    public LiveFunDialog dialog;

    public ListBindingBase(Object bindingComponent, View root, RecyclerView recyclerView) {
        super(bindingComponent, root, 1);
        this.recyclerView = recyclerView;
    }
}
