/*
 * Handles four kinds of click with two untyped slots whose types depend on kind. Kind 0 sends the
 * clicked row's genre to the adapter's onMoreClick, kind 1 navigates up, and kind 2 forwards a
 * banner page's movie. Any other kind switches a local video player to fullscreen. Each branch
 * casts first and second, so a pair that does not fit the kind fails with ClassCastException.
 */
package app.listeners;

import adv.Movie;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.BindingViewHolder;

import com.youth.banner.adapter.BannerAdapter;

import app.localvideo.LocalVideoPlayer;

import app.main2.VideoPlayerActivity;

public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * By kind this is a holder, NavController, BannerAdapter or VideoPlayerActivity, and second is
     * the matching adapter, configuration, holder or player.
     */
    public final Object first;
    public final Object second;

    public NavigationClickListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    RecyclerView.ViewHolder holder = (BindingViewHolder) this.first;
                    MovieRowAdapter adapter = (MovieRowAdapter) this.second;
                    int position = holder.getBindingAdapterPosition();
                    Movie movie = null;
                    // If the position can't be read, getItem throws and the catch leaves movie
                    // null, so onMoreClick is not called.
                    try {
                        movie = (Movie) adapter.getItem(position);
                    } catch (Throwable ignored) {}
                    if (movie != null) {
                        adapter.onMoreClick.invoke(movie.getGenreBean());
                    }
                    return;
                }
            case 1:
                // Up navigation with the stored controller and configuration.
                NavigationUI.navigateUp((NavController) this.first, (AppBarConfiguration) this.second);
                return;
            case 2:
                {
                    // The banner library keeps its page listener private, so the clicked page's
                    // movie goes to the home banner adapter's own callback.
                    BannerAdapter banner = (BannerAdapter) this.first;
                    RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) this.second;
                    // getRealData maps the holder's position to the banner's data item; if the
                    // banner isn't a MediaInfo2 or the item isn't a Movie, the click is dropped.
                    Object data = banner.getRealData(holder.getBindingAdapterPosition());
                    if (banner instanceof MediaInfo2 && data instanceof Movie) {
                        ((MediaInfo2) banner).onItemClick.invoke((Movie) data);
                    }
                    return;
                }
            default:
                {
                    VideoPlayerActivity activity = (VideoPlayerActivity) this.first;
                    LocalVideoPlayer video = (LocalVideoPlayer) this.second;
                    // Orientation is resolved from the click first; only then does the player go
                    // fullscreen in the activity.
                    activity.getOrientationHelper().resolveByClick();
                    video.startWindowFullscreen(activity, true, true);
                    return;
                }
        }
    }
}
