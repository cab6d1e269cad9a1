package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.download.DownloadTabsActivity;
import app.movies.DownloadViewModel;

/**
 * Base binding of the download screen (activity_d): the tabs and the pager that
 * DownloadTabsActivity fills, plus its handler and view-model variables.
 */
public abstract class DownloadTabsBinding extends ViewDataBinding {

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    @Bindable
    public DownloadTabsActivity handler;

    @Bindable
    public DownloadViewModel vm;

    public DownloadTabsBinding(Object bindingComponent, View root, TabLayout tabLayout, ViewPager2 viewPager) {
        // One observable field: the view model's editMode.
        super(bindingComponent, root, 1);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
