/*
 * Holds the typed views of a list screen and its two bindable variables. It performs no binding
 * itself, so a concrete subclass must implement setVariable and executeBindings to move viewState
 * and listItem into these views.
 */
package app.binding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.movies.DownloadViewModel;
import page.DownloadPage;

/**
 * Base for a list screen with a title, subtitle, divider and RecyclerView, bound to a
 * DownloadPage and a DownloadViewModel.
 */
public abstract class ListContentBinding extends ViewDataBinding
{

    @Bindable
    public DownloadPage viewState;
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final View dividerView;

    /**
     * Like viewState, this is a plain field; writing it directly does not mark anything dirty or
     * request a rebind.
     */
    @Bindable
    public DownloadViewModel listItem;


    public ListContentBinding(Object bindingComponent, View root, ConstraintLayout rootLayout,
                              LinearLayout linearLayout, RecyclerView recyclerView,
                              TextView titleView, TextView subtitleView, View divider)
    {
        // Reserves 6 local observable field slots for a subclass to register LiveData or other
        // observables in.
        super(bindingComponent, root, 6);
        this.rootLayout = rootLayout;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        dividerView = divider;
    }
}
