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
import app.settings2.ItemsRequestBuilder;
import app.settings2.ItemsRequestCoroutine;
import app.settings2.UserViewModel;
import app.util.ext.LiveDataKt;
import app.util.ext.StringKt;
import com.norvonor.base.BaseBindingActivity;
import com.norvonor.base.ViewState;
import guard.Guards;
import items.EmptyItems;
import jobs.JobHandle;
import jobs.LaunchedJob;
import request.RefreshPolicy;
import request.RequestKt;
import text.StringUtils;
import update.Updater;

import java.util.Objects;

public final class ControlObserver implements Observer {
   // selects which of the merged observer bodies runs
   public final int kind;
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
            Guards.checkParameter(activity, "this$0");
            // A null or blank keyword resets pageIndex to 0, cancels any running load and shows
            // EmptyItems.
            if (keyword == null || StringUtils.isBlank(keyword)) {
               LiveDataKt.update(((SearchViewModel) activity.getViewModel()).pageIndex, 0);
               SearchViewModel viewModel = (SearchViewModel) activity.getViewModel();
               JobHandle job = viewModel.loadJob;
               if (job != null) {
                  job.cancel(null);
               }

               viewModel.displayItems.setValue(EmptyItems.INSTANCE);
            } else {
               // A new keyword always cancels the previous load first. The search then uses
               // selectedValue, not the emitted keyword.
               SearchViewModel viewModel = (SearchViewModel) activity.getViewModel();
               JobHandle job = viewModel.loadJob;
               if (job != null) {
                  job.cancel(null);
               }

               // A null or blank selectedValue leaves no job running. A started job is stored in
               // loadJob so the next emission can cancel it.
               String selected = viewModel.selectedValue.getValue();
               if (selected != null) {
                  if (StringUtils.isBlank(selected)) {
                     selected = null;
                  }

                  if (selected != null) {
                     viewModel.loadJob = (LaunchedJob) RequestKt.launchRequestInViewModel(viewModel, new KeywordSearchCoroutine(selected, null), new RequestOnIoSetter(viewModel));
                  }
               }
            }
            return;
         }
         case 1: {
            BaseBindingActivity activity = (BaseBindingActivity) target;
            ViewState state = (ViewState) value;
            Guards.checkParameter(activity, "this$0");
            // ShowLoading opens the activity dialog with the event's message and cancel flag.
            // HideLoading goes through dismissLoading. Other states are ignored.
            if (state instanceof ViewState.ShowLoading) {
               ViewState.ShowLoading loading = (ViewState.ShowLoading) state;
               activity.showLoading(loading.message, loading.cancelable);
            } else if (state instanceof ViewState.HideLoading) {
               activity.dismissLoading();
            }
            return;
         }
         case 2: {
            MainActivity activity = (MainActivity) target;
            Boolean active = (Boolean) value;
            UserViewModel.Companion companion = UserViewModel.Companion;
            UserViewModel user = UserViewModel.sharedInstance;
            Guards.checkValue(active, "it");
            boolean isActive = active;
            Objects.requireNonNull(user);
            // On activation the user is refreshed first. The items request is sent only when
            // configPolicy has expired, and the policy is replaced before the launch.
            if (isActive) {
               user.refreshUser();
               if (RefreshPolicy.isExpired(user.configPolicy, 0L, 1, null)) {
                  user.configPolicy = new RefreshPolicy.Timed(0L, 1, null);
                  RequestKt.launchRequestInViewModel(user, new ItemsRequestCoroutine(null), new ItemsRequestBuilder(user));
               }

               user.loadSettings();
               user.loadNotices();
               user.loadHistory();
               user.loadFavorites();
               // Remote sync runs only once syncTimer reports 60000 ms (one minute) elapsed.
               if (user.syncTimer.hasElapsed(60000L)) {
                  user.syncRemote(null);
               }
            }

            // The update check runs on every activation, independent of the sync timer.
            if (active) {
               Updater.Companion.check(activity, false, false);
            }
            return;
         }
         case 3: {
            ResendCodeViewModel viewModel = (ResendCodeViewModel) target;
            String text = (String) value;
            Guards.checkParameter(viewModel, "this$0");
            // formValid is true only when email passes isEmail and confirmPassword trims to
            // exactly 6 characters. The emitted text is not read.
            viewModel.formValid.setValue(!StringKt.isEmail(viewModel.email.getValue()) || StringKt.trimmedLength(viewModel.confirmPassword.getValue()) != 6 ? false : true);
            return;
         }
         case 4: {
            FilterActivity activity = (FilterActivity) target;
            Number index = (Integer) value;
            // A null index means nothing to scroll to. schemeIndex is reset to null after the
            // scroll so the index is applied once.
            if (index != null) {
               int position = index.intValue();
               ((LinearLayoutManager) activity.typeLayoutManager.getValue()).scrollToPosition(position);
               ((MovieFilterViewModel) activity.getViewModel()).schemeIndex.setValue(null);
            }
            return;
         }
         case 5: {
            PlayerActivity activity = (PlayerActivity) target;
            Boolean fullScreen = (Boolean) value;
            PlayerActivity.Launcher launcher = PlayerActivity.Companion;
            Guards.checkParameter(activity, "this$0");
            Guards.checkValue(fullScreen, "it");
            boolean isFullScreen = fullScreen;
            // controls stays null when the binding or its controls binding is missing, and
            // applyFullScreen receives that null.
            View controls = null;
            ActivityPlayerBinding binding = activity.binding;
            if (binding != null) {
               ViewDataBinding controlsBinding = binding.controlsBinding;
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
            Guards.checkParameter(activity, "this$0");
            EpisodeAdapter adapter = activity.adapter;
            Guards.checkValue(selectable, "it");
            boolean isSelectable = selectable;
            // The adapter is notified only when selectable changes, which avoids rebinding on a
            // repeated value.
            if (isSelectable != adapter.selectable) {
               adapter.selectable = isSelectable;
               adapter.notifyDataSetChanged();
            }
            return;
         }
      }
   }
}
