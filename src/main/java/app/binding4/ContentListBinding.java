/*
 * Abstract binding for a list layout: a root ConstraintLayout, a LinearLayout container, a
 * RecyclerView, two text views and a plain View. Two bindable variables are exposed: a
 * DownloadListPage and a DownloadViewModel.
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

import page.DownloadListPage;

public abstract class ContentListBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;

    @Bindable
    public DownloadListPage fragmentModel;

    @Bindable
    public DownloadViewModel itemViewModel;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * The second View argument becomes divider, and the two TextViews become titleText and
     * subtitleText in that order.
     */
    public ContentListBinding(Object obj, View view, ConstraintLayout constraintLayout, LinearLayout linearLayout, RecyclerView recyclerView, TextView textView, TextView textView2, View view2) {
        // The super call reserves six local field slots for observed data.
        super(obj, view, 6);
        this.rootLayout = constraintLayout;
        this.container = linearLayout;
        this.recyclerView = recyclerView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.divider = view2;
    }
}
