/*
 * Lets pull-to-refresh work only at the top: each app bar offset change enables refreshLayout when
 * the offset is exactly 0 and disables it otherwise, e.g. an offset of -40 blocks refreshing. A
 * null binding throws on the first callback.
 */
package app.remote;

import com.google.android.material.appbar.AppBarLayout;

import app.binding2.HomeFragmentBinding;

import kotlin.jvm.internal.Intrinsics;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public AppBarOffsetListener(HomeFragmentBinding binding) {
        super();
        this.binding = binding;
    }

    public final HomeFragmentBinding binding;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        HomeFragmentBinding binding = this.binding;
        int defaultValue = HomeFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(binding, "$this_apply");
        binding.refreshLayout.setEnabled(offset == 0);
    }
}
