/*
 * Uses the same kind-switch pattern as the other observers, with a stored target that is cast per
 * body. Depending on the kind, it requests hot searches the first time the search screen is
 * visible, or shows and hides a fragment's loading dialog. Other kinds finish load-more and append
 * a page to the short-video pager, recompute validity flags for two forms, or refresh VIP state.
 * The rest scroll a filter list, set up playback and the actor list for a movie, or update the
 * delete and select-all labels on the download list. Any kind outside 0 to 7 runs that label body,
 * so the kind must match the target's class.
 */
package app.observers;

import adv.Movie;

import app.search.SearchActivity;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding4.PagerBinding;
import app.cast.FilterActivity;
import app.cast.PlayerActivity;
import app.cast.TvVideoPlayer;
import app.download.EpisodeListActivity;
import app.movies.ActorListQuery;
import app.movies.DownloadViewModel;
import app.movies.FormValidityViewModel;
import app.movies.LaunchRequestLambda;
import app.movies.MovieFilterViewModel;
import app.movies.RefreshSearchHotsCoroutine;
import app.movies.ResendCodeViewModel;
import app.movies.ResultRequestConfigurer;
import app.movies.SearchViewModel;
import app.movies.VideoDetailViewModel;
import app.settings2.UserViewModel;
import app.util.ext.ResourceKt;
import app.util.ext.StringKt;
import com.norvonor.base.BaseBindingActivity;
import com.norvonor.base.BaseBindingFragment;
import com.norvonor.base.ViewState;
import com.b.R;
import app.video.adapter.ShortVideoAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import download.DownloadTask;
import kotlin.jvm.internal.Intrinsics;
import request.RequestKt;
import ui.home.VideoFragment;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

public final class DelegatingObserver implements Observer {
   // selects which of the merged observer bodies runs
   public final int kind;
   /**
    * Every body casts this object, so it must be an instance of the class that the chosen kind
    * expects.
    */
   public final Object target;

   public DelegatingObserver(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onChanged(Object value) {
      switch (kind) {
         case 0: {
            BaseBindingActivity activity = (SearchActivity) target;
            Boolean visible = (Boolean) value;
            SearchActivity.Companion companion = SearchActivity.Companion;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            Intrinsics.checkNotNullExpressionValue(visible, "it");
            if (visible) {
               SearchViewModel viewModel = (SearchViewModel) activity.getViewModel();
               // The hot-search request goes out only when the view model reports a first load. A
               // false visibility emission sends nothing.
               if (viewModel.isFirstLoad()) {
                  RequestKt.launchRequestInViewModel(viewModel, new RefreshSearchHotsCoroutine(), new ResultRequestConfigurer(viewModel));
               }
            }
            return;
         }
         case 1: {
            BaseBindingFragment fragment = (BaseBindingFragment) target;
            ViewState state = (ViewState) value;
            // ShowLoading passes its message and cancel flag to the fragment. HideLoading
            // dismisses only a dialog that exists and is showing (the fragment's dismissLoading).
            // Other states are ignored.
            if (state instanceof ViewState.ShowLoading) {
               ViewState.ShowLoading loading = (ViewState.ShowLoading) state;
               fragment.showLoading(loading.getMsg(), loading.getCancelable());
            } else if (state instanceof ViewState.HideLoading) {
               fragment.dismissLoading();
            }
            return;
         }
         case 2: {
            VideoFragment fragment = (VideoFragment) target;
            Collection items = (List) value;
            int position = VideoFragment.DEFAULT_POSITION;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            PagerBinding binding = fragment.getBinding();
            SmartRefreshLayout refreshLayout;
            boolean refreshing;
            // Any null in the binding chain counts as not refreshing, so the refresh layout is
            // touched only while its state is RefreshState.Loading.
            if (binding != null && (refreshLayout = binding.refreshLayout) != null && refreshLayout.getState() == RefreshState.Loading) {
               refreshing = true;
            } else {
               refreshing = false;
            }

            // finishLoadMore(true) ends the load-more indicator as a success before any new items
            // are added.
            if (refreshing) {
               if (binding != null) {
                  SmartRefreshLayout layout = binding.refreshLayout;
                  if (layout != null) {
                     layout.finishLoadMore(true);
                  }
               }

               // This throws if getViewModel3 returns null; its value is not used otherwise.
               Objects.requireNonNull(fragment.getViewModel3());
            }

            // A null or empty page adds nothing, although the load-more indicator above has
            // already been finished.
            if (items != null && !items.isEmpty()) {
               PagerBinding pagerBinding = fragment.getBinding();
               if (pagerBinding != null) {
                  View pager = pagerBinding.pager;
                  if (pager != null) {
                     final List newItems = (List) items;
                     // The append waits 800 ms on the pager's message queue. The adapter is looked
                     // up only when the delay ends, so an adapter that is null at that point skips
                     // the append. The list captured now is the one that is added.
                     pager.postDelayed(() -> {
                        ShortVideoAdapter adapter = fragment.getAdapter();
                        if (adapter != null) {
                           adapter.addItems(newItems);
                        }
                     }, 800L);
                  }
               }
            }
            return;
         }
         case 3: {
            FormValidityViewModel viewModel = (FormValidityViewModel) target;
            String text = (String) value;
            Intrinsics.checkNotNullParameter(viewModel, "this$0");
            MutableLiveData formValid = viewModel.getFormValid();
            boolean valid = false;
            // The phone value is checked with isEmail. Example: a code of "" leaves the flag
            // false, while a code of " " has length 1 and makes it true, because the code is not
            // trimmed.
            if (StringKt.isEmail(viewModel.getPhone().getValue())) {
               String code = viewModel.getCode().getValue();
               if (code != null && code.length() > 0) {
                  valid = true;
               }
            }

            formValid.setValue(valid);
            return;
         }
         case 4: {
            ResendCodeViewModel viewModel = (ResendCodeViewModel) target;
            String text = (String) value;
            Intrinsics.checkNotNullParameter(viewModel, "this$0");
            // All five checks must pass, and they stop at the first false one. Null fields count
            // as length 0 through trimmedLength. Example: a code of "12 34" trims to 5, which is
            // at least 4, and a password of " abcdef " trims to 6. Both error texts must still
            // trim to 6 or more characters.
            viewModel.getCanSubmit().setValue(trimmedLength(viewModel.getCode().getValue()) >= 4 && StringKt.isEmail(viewModel.getPhone().getValue()) && trimmedLength(viewModel.getPassword().getValue()) == 6 && trimmedLength(viewModel.getEmailError().getValue()) >= 6 && trimmedLength(viewModel.getPasswordError().getValue()) >= 6);
            return;
         }
         case 5: {
            UserViewModel viewModel = (UserViewModel) target;
            Boolean changed = (Boolean) value;
            UserViewModel.Companion companion = UserViewModel.Companion;
            Intrinsics.checkNotNullParameter(viewModel, "this$0");
            // The emitted flag is not read, so any emission, true or false, refreshes the VIP
            // state.
            viewModel.updateVipState();
            return;
         }
         case 6: {
            FilterActivity activity = (FilterActivity) target;
            Number index = (Integer) value;
            if (index != null) {
               int position = index.intValue();
               activity.getCodeLayoutManager().scrollToPosition(position);
               ((MovieFilterViewModel) activity.getViewModel()).getYearIndex().setValue(null);
            }
            return;
         }
         case 7: {
            PlayerActivity activity = (PlayerActivity) target;
            Movie movie = (Movie) value;
            PlayerActivity.Launcher launcher = PlayerActivity.Launcher;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // Only a non-null movie while downloadMode is 0 triggers setup. Other emissions are
            // ignored.
            if (movie != null && ((VideoDetailViewModel) activity.getViewModel()).getDownloadMode() == 0) {
               TvVideoPlayer player = activity.getPlayer();
               if (player != null) {
                  // The type must equal "Movie" exactly, including case. A null type gives false.
                  player.setIsMovie(Intrinsics.areEqual(movie.getType(), "Movie"));
                  // The video server is loaded only when a player exists. The actor list below is
                  // requested either way.
                  activity.getViewModel().loadVideoServer("start");
               }

               VideoDetailViewModel viewModel = activity.getViewModel();
               Objects.requireNonNull(viewModel);
               RequestKt.launchRequestInViewModel(viewModel, new ActorListQuery(viewModel), new LaunchRequestLambda(viewModel));
            }
            return;
         }
         default: {
            EpisodeListActivity activity = (EpisodeListActivity) target;
            Integer count = (Integer) value;
            EpisodeListActivity.Companion companion = EpisodeListActivity.Companion;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            Intrinsics.checkNotNullExpressionValue(count, "it");
            // Example: with 3 selected, the label is download_delete_s formatted with 3. With 0
            // selected, it is the plain download_delete text.
            if (count.intValue() > 0) {
               ((DownloadViewModel) activity.getViewModel()).getDeleteLabelAlt().setValue(ResourceKt.getString2(R.string.download_delete_s, count));
            } else {
               ((DownloadViewModel) activity.getViewModel()).getDeleteLabelAlt().setValue(activity.getString(R.string.download_delete));
            }

            if (count.intValue() > 0) {
               List<DownloadTask> items = ((DownloadViewModel) activity.getViewModel()).getItems().getValue();
               // Example: 3 selected out of 3 items shows deselect-all, and 2 out of 3 shows
               // select-all. When the items list is null, the counts never match, so select-all is
               // shown.
               if (Intrinsics.areEqual(count, items != null ? Integer.valueOf(items.size()) : null)) {
                  ((DownloadViewModel) activity.getViewModel()).getSelectAllLabelAlt().setValue(activity.getString(R.string.download_deselect_all));
                  return;
               }
            }

            ((DownloadViewModel) activity.getViewModel()).getSelectAllLabelAlt().setValue(activity.getString(R.string.download_select_all));
            return;
         }
      }
   }

   /** Length of the text with surrounding whitespace removed; null counts as 0. */
   private static int trimmedLength(String text) {
      return text == null ? 0 : text.trim().length();
   }
}
