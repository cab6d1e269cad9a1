/*
 * Abstract binding for an item layout with a poster, a nested RecyclerView, three text lines and a
 * divider. It stores the views it is given and exposes an activity, an adapter and a
 * SelectionViewModel as bindable variables.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

import app.listeners.MovieListAdapter;
import app.cast.VideoListActivity;
import app.movies.SelectionViewModel;

public abstract class RecyclerBinding
        extends androidx.databinding.ViewDataBinding {

    @Bindable
    public VideoListActivity item;

    @Bindable
    public MovieListAdapter state;

    @Bindable
    public SelectionViewModel viewModel;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    public final android.widget.ImageView posterView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listView;

    @NonNull
    public final android.widget.TextView titleView;

    @NonNull
    public final android.widget.TextView subtitleView;

    @NonNull
    public final android.widget.TextView statusView;

    @NonNull
    public final android.view.View dividerView;

    /**
     * Parameters map in order: clMain to rootLayout, ivPoster to posterView, rvLinks to listView,
     * tvLinkName, tvLinkHost and tvLinkStatus to the title, subtitle and status views, and
     * vDivider to dividerView.
     */
    public RecyclerBinding(Object _bindingComponent, View _root, androidx.constraintlayout.widget.ConstraintLayout clMain, android.widget.ImageView ivPoster, androidx.recyclerview.widget.RecyclerView rvLinks, android.widget.TextView tvLinkName, android.widget.TextView tvLinkHost, android.widget.TextView tvLinkStatus, android.view.View vDivider) {
        // Reserves four observable-field slots.
        super(_bindingComponent, _root, 4);
        this.rootLayout = clMain;
        this.posterView = ivPoster;
        this.listView = rvLinks;
        this.titleView = tvLinkName;
        this.subtitleView = tvLinkHost;
        this.statusView = tvLinkStatus;
        this.dividerView = vDivider;
    }
}
