/*
 * Dispatches LiveData values to one of nine screen-specific handlers chosen by kind: home refresh,
 * launch routing, VIP checks, notice dialogs, code validation, filter scrolling, the player
 * download panel, tab swipe locking and download selection counts. Each branch casts target and
 * the emitted value, and reads bindings that may be null before touching views. Several branches
 * reject a null value through Kotlin intrinsic checks. Launches from the router branch go through
 * startActivityWithIntent, which logs and then starts the activity.
 */
package app.remote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.norvonor.R;
import com.safedk.android.utils.Logger;

import app.binding2.HomeFragmentBinding;
import app.binding4.ActivityPlayerBinding;
import app.binding4.DownloadTabsBinding;
import app.campaign.flow.PlayerBundleWithExtras;
import app.campaign.flow.PlayerBundleWithExtrasCopy;
import app.cast.FilterActivity;
import app.cast.PlayerActivity;
import app.download.DownloadTabsActivity;
import app.main2.RouterActivity;
import app.movies.HomeViewModel;
import app.movies.MovieFilterViewModel;
import app.movies.ResendCodeViewModel;
import app.movies.VideoDetailViewModel;
import app.databinding.VideoPlayerBinding;
import app.settings2.AppPreferences;
import app.settings2.UserViewModel;
import app.ui.MainActivity;
import app.ui.click.NoticeDialog;
import app.util.ext.StringKt;

import download.DownloadTask;

import page.DownloadListPage;

import ui.home.MineFragment;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One observer class for several screens. kind picks the branch, and target must be the type that
 * branch casts to, or a ClassCastException follows. Any kind above 7 falls to the DownloadListPage
 * branch.
 */
public final class LiveDataObserver implements Observer {
    public final int kind;
    public final Object target;

    /**
     * The target comes first and kind second; both stay fixed for the observer's lifetime because
     * the fields are final.
     */
    public LiveDataObserver(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object it) {
        switch (this.kind) {
            // Each case returns right after its work, so no branch falls through into the next.
            case 0:
                HomeFragment homeFragment = (HomeFragment) this.target;
                Boolean result = (Boolean) it;
                Intrinsics.checkNotNullExpressionValue(result, "it");
                // Only true stops the refresh spinner; false changes nothing, and a missing
                // binding or layout is skipped quietly.
                if (result) {
                    HomeFragmentBinding binding = (HomeFragmentBinding) homeFragment.getBinding();
                    SwipeRefreshLayout refreshLayout = null;
                    if (binding != null) {
                        refreshLayout = binding.refreshLayout;
                    }
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                }
                return;
            case 1:
                RouterActivity routerActivity = (RouterActivity) this.target;
                Boolean launched = (Boolean) it;
                int startDelay = RouterActivity.startDelay;
                Intrinsics.checkNotNullParameter(routerActivity, "this$0");
                // Routing happens once: launchedFlag takes the first non-null value, so null
                // values and any later emission skip straight to finish().
                if (routerActivity.launchedFlag == null && launched != null) {
                    routerActivity.launchedFlag = launched;
                    String str = null;
                    boolean isLaunchedEmpty = true;
                    // true routes to app.ui.MainActivity and false to app.main3.MainActivity; each
                    // gets extras from its own bundle helper, written into a fresh Bundle and
                    // attached to the intent before the launch.
                    if (Intrinsics.areEqual(launched, Boolean.TRUE)) {
                        AppPreferences preference = AppPreferences.INSTANCE;
                        String inhite1 = preference.getDeviceId2();

                        // A blank device id leaves the shared user id untouched; a non-blank one,
                        // such as "abc", is set as the user id before MainActivity starts.
                        if (!StringsKt.isBlank(inhite1)) {
                            str = inhite1;
                            isLaunchedEmpty = false;
                        }


                        String deviceId;

                        if (!isLaunchedEmpty) {
                            UserViewModel userViewModel = UserViewModel.Companion.getSharedInstance();
                            deviceId = str;
                            userViewModel.setUserId(deviceId);
                        }

                        PlayerBundleWithExtras bundleParams = new PlayerBundleWithExtras(routerActivity);
                        Intent intent = new Intent(routerActivity, MainActivity.class);
                        Bundle b = new Bundle();
                        bundleParams.invoke(b);
                        intent.putExtras(b);
                        // Both routes launch through startActivityWithIntent, so each launch is
                        // preceded by its log line.
                        startActivityWithIntent(routerActivity, intent);
                    } else {
                        AppPreferences preference = AppPreferences.INSTANCE;
                        Objects.requireNonNull(preference);
                        // Counts app starts by reading and writing startAppCount. A stored 3 becomes
                        // 4.
                        int targetCount = preference.getStartAppCount() + 1;
                        preference.setStartAppCount(targetCount);
                        PlayerBundleWithExtrasCopy bundleParams = new PlayerBundleWithExtrasCopy(routerActivity);
                        Intent intent = new Intent(routerActivity, app.main3.MainActivity.class);
                        Bundle b = new Bundle();
                        bundleParams.invoke(b);
                        intent.putExtras(b);
                        startActivityWithIntent(routerActivity, intent);
                    }

                    // After either launch the retry button and loading area are set to GONE (8),
                    // provided the binding still exists.
                    VideoPlayerBinding videoPlayerBinding = routerActivity.getBinding();
                    if (videoPlayerBinding != null) {
                        View button = videoPlayerBinding.btnRetry;
                        // The intrinsic checks throw if the binding's view fields are null.
                        Intrinsics.checkNotNullExpressionValue(button, "btnRetry");
                        button.setVisibility(8);
                        View constraintLayout = videoPlayerBinding.llLoading;
                        Intrinsics.checkNotNullExpressionValue(constraintLayout, "llLoading");
                        constraintLayout.setVisibility(8);
                    }
                }
                // Runs on every emission, including nulls and repeats, so the router closes even
                // when no new screen was started.
                routerActivity.finish();
                return;
            case 2:
                MineFragment mineFragment = (MineFragment) this.target;
                Boolean refresh = (Boolean) it;
                int tabIndex = MineFragment.tabIndex;
                Intrinsics.checkNotNullParameter(mineFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(refresh, "it");
                // true asks the HomeViewModel to check VIP status with false as its argument;
                // false does nothing.
                if (refresh) {
                    ((HomeViewModel) mineFragment.getViewModel()).checkVipAndShowDialog(false);
                }
                return;
            case 3:
                app.main3.MainActivity mainActivity = (app.main3.MainActivity) this.target;
                Map map = (Map) it;
                int defaultTab = app.main3.MainActivity.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // A null map shows nothing; a non-null one is handed to NoticeDialog, shown
                // through the activity's support fragment manager.
                if (map != null) {
                    NoticeDialog.Launcher launcher = NoticeDialog.Launcher;
                    FragmentManager supportFragmentManager = mainActivity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                    launcher.show(supportFragmentManager, map);
                }
                return;
            case 4:
                ResendCodeViewModel resendCodeViewModel = (ResendCodeViewModel) this.target;
                String phone = (String) it;
                Intrinsics.checkNotNullParameter(resendCodeViewModel, "this$0");
                MutableLiveData<Boolean> mutableLiveData = resendCodeViewModel.getCodeValid();

                // Validity comes from the view model's current fields: true only when the phone
                // value passes isEmail and the password is exactly 6 characters, e.g. a valid
                // email with a 5-character password publishes false.
                boolean isValid = false;
                if (StringKt.isEmail(resendCodeViewModel.getPhone().getValue())) {
                    String value = resendCodeViewModel.getPassword().getValue();
                    if (value != null && value.length() == 6) {
                        isValid = true;
                    }
                }

                mutableLiveData.setValue(isValid);
                return;
            case 5:
                FilterActivity filterActivity = (FilterActivity) this.target;
                Integer index = (Integer) it;
                // A null index is ignored; otherwise the category list scrolls to that position
                // and categoryIndex is cleared to null, marking the request handled.
                if (index != null) {
                    int intValue = index.intValue();
                    filterActivity.getCategoryLayoutManager().scrollToPosition(intValue);
                    ((MovieFilterViewModel) filterActivity.getViewModel()).getCategoryIndex().setValue(null);
                }
                return;
            case 6:
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                Boolean locked = (Boolean) it;
                PlayerActivity.Launcher playerLauncher = PlayerActivity.Launcher;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(locked, "it");
                boolean isLocked = locked.booleanValue();
                ActivityPlayerBinding activityPlayerBinding = (ActivityPlayerBinding) playerActivity.getBinding();
                if (activityPlayerBinding != null) {
                    View constraintLayout2 = activityPlayerBinding.clDownloadPanel;
                    // Acts only when the panel's visibility differs from the new state (0 is
                    // VISIBLE): a hidden panel with true proceeds, a visible panel with true does
                    // nothing, and likewise a hidden panel with false. This branch never sets the
                    // panel's visibility; only the animation runs.
                    if (constraintLayout2 != null && (constraintLayout2.getVisibility() == 0) != isLocked) {
                        // On true the episode list first scrolls to the selected episode and the
                        // adapter is refreshed; a null selected index throws at checkNotNull.
                        if (isLocked) {
                            activityPlayerBinding = (ActivityPlayerBinding) playerActivity.getBinding();
                            if (activityPlayerBinding != null) {
                                RecyclerView recyclerView = activityPlayerBinding.rvEpisodes;
                                if (recyclerView != null) {
                                    Integer index2 = ((VideoDetailViewModel) playerActivity.getViewModel()).getSelectedEpisodeIndex().getValue();
                                    Intrinsics.checkNotNull(index2);
                                    recyclerView.scrollToPosition(index2.intValue());
                                }
                            }
                            ((VideoDetailViewModel) playerActivity.getViewModel()).getMainEpisodesAdapter().notifyDataSetChanged();
                        }
                        // dialog_slide_up plays for true and dialog_slide_down for false; the
                        // animation is started and then attached to the panel.
                        Animation animation = AnimationUtils.loadAnimation(playerActivity.getActivity(), isLocked ? R.anim.dialog_slide_up : R.anim.dialog_slide_down);
                        animation.start();
                        constraintLayout2.setAnimation(animation);
                    }
                }
                return;
            case 7:
                DownloadTabsActivity downloadTabsActivity = (DownloadTabsActivity) this.target;
                Boolean lock = (Boolean) it;
                DownloadTabsActivity.Companion companion = DownloadTabsActivity.Companion;
                Intrinsics.checkNotNullParameter(downloadTabsActivity, "this$0");
                DownloadTabsBinding downloadTabsBinding = (DownloadTabsBinding) downloadTabsActivity.getBinding();
                ViewPager2 viewPager2 = null;
                if (downloadTabsBinding != null) {
                    viewPager2 = downloadTabsBinding.viewPager;
                }
                if (viewPager2 != null) {
                    // Swiping between tabs is disabled while the value is true and re-enabled on
                    // false; a missing binding skips the update, while a null value throws on
                    // unboxing.
                    viewPager2.setUserInputEnabled(!lock.booleanValue());
                }
                return;
            default:
                // Negative kinds land here too, not only kinds above 7.
                DownloadListPage statusFragment = (DownloadListPage) this.target;
                Boolean changed = (Boolean) it;
                Intrinsics.checkNotNullParameter(statusFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(changed, "it");
                // A null value throws here. true publishes the current task count, or null when
                // the completed list has no value. false publishes 0.
                if (changed.booleanValue()) {
                    MutableLiveData countLiveData = statusFragment.selectionModel().getSelectedCount();
                    List<DownloadTask> listValue = statusFragment.listViewModel().getCompletedTasks().getValue();

                    Integer n1;

                    if (listValue != null) {
                        n1 = Integer.valueOf(listValue.size());
                    } else {
                        n1 = null;
                    }
                    countLiveData.setValue(n1);
                } else {
                    statusFragment.selectionModel().getSelectedCount().setValue(0);
                }
                return;
        }
    }

    /**
     * Writes a fixed debug log line first, then starts the activity; a null intent is logged but
     * never launched. The activity must be non-null whenever the intent is.
     */
    public static void startActivityWithIntent(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
