package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.listeners.HomeCategoryAdapter;
import app.movies.ChannelListViewModel;
import app.settings2.UserViewModel;
import ui.home.HomeFragment;

/**
 * Base of the B-side home page (fragment_home): the drawer with the category list, the status bar
 * spacer, header, search box and lost-content texts, the channel tabs and pager, and the view
 * model, fragment, user view model and category adapter as variables. The 5 passed to super are
 * the observed slots: search text, logged-in, load state, channel list and user id.
 */
public abstract class PageBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout statusBarView;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final ImageView backView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView headerView;
    @NonNull
    public final TextView searchView;
    @NonNull
    public final TextView lostContentView;
    @NonNull
    public final TextView searchTextView;
    @NonNull
    public final ViewPager viewPager;
    @Bindable
    @Nullable
    public ChannelListViewModel channelListViewModel;
    @Bindable
    @Nullable
    public HomeFragment homeFragment;
    @Bindable
    @Nullable
    public UserViewModel userViewModel;
    @Bindable
    @Nullable
    public HomeCategoryAdapter categoryAdapter;

    public PageBinding(Object bindingComponent, View root, ConstraintLayout statusBarView,
            DrawerLayout drawerLayout, ImageView backView, TabLayout tabLayout, TextView headerView,
            TextView searchView, TextView lostContentView, TextView searchTextView,
            ViewPager viewPager) {
        super(bindingComponent, root, 5);
        this.statusBarView = statusBarView;
        this.drawerLayout = drawerLayout;
        this.backView = backView;
        this.tabLayout = tabLayout;
        this.headerView = headerView;
        this.searchView = searchView;
        this.lostContentView = lostContentView;
        this.searchTextView = searchTextView;
        this.viewPager = viewPager;
    }
}
