/*
 * Tracks how far the collapsing app bar has scrolled and turns that into a collapse fraction from
 * 0 to 1. Past the halfway mark the fraction sets the activity's loading flag, it fades the
 * placeholder background in step, and swipe-to-refresh stays on only while the bar is fully
 * expanded.
 */
package app.video2;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.MutableLiveData;

import com.google.android.material.appbar.AppBarLayout;

import app.binding4.DetailActivityBindingBase;

import app.cast.SubjectActivity;

import app.util.ext.LiveDataKt;

import kotlin.jvm.internal.Intrinsics;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final DetailActivityBindingBase binding;
    public final SubjectActivity activity;

    public AppBarOffsetListener(DetailActivityBindingBase activityBindingBase, SubjectActivity subjectActivity) {
        this.binding = activityBindingBase;
        this.activity = subjectActivity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        DetailActivityBindingBase binding = this.binding;
        SubjectActivity activity = this.activity;
        SubjectActivity.Launcher launcher = SubjectActivity.Launcher;
        Intrinsics.checkNotNullParameter(binding, "$this_apply");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The offset is zero or negative while collapsing, hence the abs; for example an offset of
        // -150 over a range of 300 gives 0.5.
        float abs = (((float) Math.abs(i)) * 1.0f) / ((float) binding.appBarLayout.getTotalScrollRange());
        boolean z = false;
        // The test is strictly greater, so exactly half collapsed (0.5) still posts false.
        if (abs > 0.5d) {
            z = true;
        }
        LiveDataKt.setIfChanged(activity.getLoading(), Boolean.valueOf(z));
        MutableLiveData<Drawable> mutableLiveData = activity.getBackground();
        ColorDrawable colorDrawable = activity.getPlaceholderDrawable();
        // The alpha scales with the fraction, so 0.5 gives (int) 127.5 = 127, fully collapsed
        // gives 255 and expanded gives 0.
        colorDrawable.setAlpha((int) (255 * abs));
        mutableLiveData.setValue(colorDrawable);
        // Refresh is allowed only at offset 0, that is, with the bar fully expanded.
        binding.swipeRefreshLayout.setEnabled(i == 0);
    }
}
