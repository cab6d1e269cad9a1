/*
 * Binding base for a list screen: a SmartRefreshLayout around a RecyclerView, plus a button,
 * image, text and ConstraintLayout. The fragment, layout manager and adapter are bindable
 * variables that a subclass reads when it binds.
 */
package app.binding4;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.listeners.HomeAdapter;
import ui.home.HomeListFragment;

public abstract class RefreshListBinding extends ViewDataBinding {

    @NonNull
    public final Button button;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView textView;

    @Bindable
    public HomeListFragment fragment;

    /**
     * Bindable fields are only stored here; the subclass's setVariable assigns them and marks them
     * dirty.
     */
    @Bindable
    public RecyclerView.LayoutManager layoutManager;

    @Bindable
    public HomeAdapter adapter;

    public RefreshListBinding(Object obj, View view, Button button, ConstraintLayout constraintLayout,
            ImageView imageView, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView textView) {
        // Gives ViewDataBinding six observed local-field slots for the subclass's LiveData or
        // observable registrations.
        super(obj, view, 6);
        this.button = button;
        this.constraintLayout = constraintLayout;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.textView = textView;
    }
}
