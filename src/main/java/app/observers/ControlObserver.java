/*
 * Adapts one androidx Observer class to several unrelated screens: the constructor stores a target
 * and a kind, and onChanged switches on kind, casting the target and the emitted value to the
 * types that body expects. The bodies cancel or launch a keyword search, show or hide a loading
 * dialog, run a refresh chain when the main screen becomes active, recompute a form flag, scroll a
 * filter list, switch the player to full screen and toggle episode selection. The kind must match
 * the target's class, or the first emission throws ClassCastException. Any kind outside 0 to 5
 * runs the episode-list body.
 */
package app.observers;

import app.search.SearchActivity;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding4.ActivityPlayerBinding;
import app.cast.FilterActivity;
import app.cast.PlayerActivity;
import app.download.EpisodeListActivity;
import app.listeners.EpisodeAdapter;
import app.main3.MainActivity;
import app.movies.KeywordSearchCoroutine;
import app.movies.MovieFilterViewModel;
import app.movies.RequestOnIoSetter;
import app.movies.ResendCodeViewModel;
import app.movies.SearchViewModel;
import app.dialog2.UpdateInfo;
import app.settings2.UserViewModel;
import app.util.ext.LiveDataKt;
import app.util.ext.StringKt;
import com.norvonor.base.BaseBindingActivity;
import com.norvonor.base.ViewState;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Job;
import request.RequestKt;

import java.util.Objects;
import java.util.concurrent.CancellationException;

public final class ControlObserver implements Observer {
   // selects which of the merged observer bodies runs
   public final int kind;
   /**
    * The screen or view model the chosen body acts on. Every body casts it before use, so its
    * runtime class decides which kinds can be paired with it.
    */
   public final Object target;

   public ControlObserver(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onChanged(Object value) {
      switch (kind) {
         case 0: {
            BaseBindingActivity activity = (SearchActivity) target;
            String keyword = (String) value;
            SearchActivity.Companion companion = SearchActivity.Companion;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // A null or blank keyword resets pageIndex to 0, cancels any running load and shows
            // an empty list.
            if (keyword == null || StringsKt.isBlank(keyword)) {
               LiveDataKt.setIfChanged(((SearchViewModel) activity.getViewModel()).getPageIndex(), 0);
               SearchViewModel viewModel = (SearchViewModel) activity.getViewModel();
               // Cancelling the earlier load first means a load that is still running cannot later
               // write its results over the cleared list.
               Job job = viewModel.getLoadJob();
               if (job != null) {
                  job.cancel((CancellationException) null);
               }

               viewModel.getDisplayItems().setValue(CollectionsKt.emptyList());
            } else {
               SearchViewModel viewModel = (SearchViewModel) activity.getViewModel();
               Job job = viewModel.getLoadJob();
               if (job != null) {
                  job.cancel((CancellationException) null);
               }

               // The request is built from the view model's selected value, not from the emitted
               // keyword. For example, a selected value of "  " is blank, becomes null and starts
               // nothing, so the earlier job stays cancelled with no replacement.
               String selected = viewModel.getSelectedValue().getValue();
               if (selected != null) {
                  if (StringsKt.isBlank(selected)) {
                     selected = null;
                  }

                  if (selected != null) {
                     // The new job is stored so that the next keyword emission can cancel it.
                     viewModel.setLoadJob(RequestKt.launchRequestInViewModel(viewModel, new KeywordSearchCoroutine(selected), new RequestOnIoSetter(viewModel)));
                  }
               }
            }
            return;
         }
         case 1: {
            BaseBindingActivity activity = (BaseBindingActivity) target;
            // Only ShowLoading and HideLoading have an effect; any other ViewState is ignored.
            ViewState state = (ViewState) value;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            if (state instanceof ViewState.ShowLoading) {
               ViewState.ShowLoading loading = (ViewState.ShowLoading) state;
               activity.showLoading(loading.getMsg(), loading.getCancelable());
            } else if (state instanceof ViewState.HideLoading) {
               activity.dismissLoading();
            }
            return;
         }
         case 2: {
            MainActivity activity = (MainActivity) target;
            Boolean active = (Boolean) value;
            UserViewModel user = UserViewModel.Companion.getSharedInstance();
            // A null emission stops here with an exception, before any refresh runs.
            Intrinsics.checkNotNullExpressionValue(active, "it");
            boolean isActive = active;
            Objects.requireNonNull(user);
            // On activation the user's VIP state is refreshed first. The user info request is sent
            // only when its throttle has expired; refreshUserInfo replaces the throttle before
            // the launch.
            if (isActive) {
               user.updateVipState();
               if (user.getUserInfoThrottle().isExpired(-1L)) {
                  user.refreshUserInfo(null);
               }

               user.loadMessages();
               user.fetchNoticeIfNeed();
               user.loadGenre();
               user.fetchDialogIfNeed();
               // The common config sync runs at most once a minute (60000 ms); fetchCommonConfig
               // holds that throttle itself.
               user.fetchCommonConfig();
            }

            // The update check runs on every activation, independent of the sync throttle.
            if (active) {
               UpdateInfo.callback.show(activity, false, false);
            }
            return;
         }
         case 3: {
            ResendCodeViewModel viewModel = (ResendCodeViewModel) target;
            String text = (String) value;
            Intrinsics.checkNotNullParameter(viewModel, "this$0");
            // formValid is true only when email passes isEmail and confirm trims to exactly 6
            // characters. The emitted text is not read.
            String confirm = viewModel.getConfirm().getValue();
            // Example: with a valid email, a confirm of " 123456 " trims to 6 and gives true;
            // "12345" trims to 5 and gives false; a null confirm counts as length 0 and gives
            // false.
            viewModel.getFormValid().setValue(!StringKt.isEmail(viewModel.getEmail().getValue()) || (confirm == null ? 0 : StringsKt.trim(confirm).toString().length()) != 6 ? false : true);
            return;
         }
         case 4: {
            FilterActivity activity = (FilterActivity) target;
            Number index = (Integer) value;
            // A null index does nothing, which is also what the reset below writes.
            if (index != null) {
               int position = index.intValue();
               activity.getTypeLayoutManager().scrollToPosition(position);
               ((MovieFilterViewModel) activity.getViewModel()).getSchemeIndex().setValue(null);
            }
            return;
         }
         case 5: {
            PlayerActivity activity = (PlayerActivity) target;
            Boolean fullScreen = (Boolean) value;
            PlayerActivity.Launcher launcher = PlayerActivity.Launcher;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // A null flag fails here before the binding is read.
            Intrinsics.checkNotNullExpressionValue(fullScreen, "it");
            boolean isFullScreen = fullScreen;
            // controls stays null when the binding or its detail binding is missing, and
            // applyFullScreen receives that null. The ad countdown over the small player is what
            // full screen hides.
            View controls = null;
            ActivityPlayerBinding binding = activity.getBinding();
            if (binding != null) {
               ViewDataBinding controlsBinding = binding.showAdCountDown;
               if (controlsBinding != null) {
                  controls = controlsBinding.getRoot();
               }
            }

            activity.applyFullScreen(isFullScreen, controls);
            return;
         }
         default: {
            EpisodeListActivity activity = (EpisodeListActivity) target;
            Boolean selectable = (Boolean) value;
            EpisodeListActivity.Companion companion = EpisodeListActivity.Companion;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            EpisodeAdapter adapter = activity.getAdapter();
            Intrinsics.checkNotNullExpressionValue(selectable, "it");
            boolean isSelectable = selectable;
            // When the emitted flag already matches the adapter's flag, nothing is rebound. When
            // it differs, notifyDataSetChanged redraws every row.
            if (isSelectable != adapter.getSelectable()) {
               adapter.setSelectable(isSelectable);
               adapter.notifyDataSetChanged();
            }
            return;
         }
      }
   }
}
