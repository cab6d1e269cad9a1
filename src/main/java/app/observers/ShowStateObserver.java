/*
 * Uses the same kind-switch observer pattern, with the target cast to the class that each body
 * expects. Tab changes on the search screen switch between the hot panel and the results panel,
 * and returning to tab 0 resets the result fragments. Other kinds start a recommended-content load
 * for a notice unless show_type blocks it, or recompute a download list's empty state. The
 * remaining kinds enter or leave multi-select on a video list and recolor the navigation bar, or
 * set the select-all total on the download page. Any kind outside 0 to 3 runs that last body.
 */
package app.observers;

import adv.Movie;
import adv.Notice;

import app.search.SearchActivity;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.PagingDataAdapter;

import app.binding4.ActivitySearchBinding;
import app.cast.VideoListActivity;
import app.listeners.MovieListAdapter;
import app.movies.SelectionViewModel;
import app.movies.TrailerDownloadViewModel;
import app.settings2.UserViewModel;
import app.util.ext.ResourceKt;
import app.util.ext.ViewKt2;
import com.common.R;
import coroutine.util.CoroutineLauncher;
import download.DownloadTask;
import kotlin.jvm.internal.Intrinsics;
import page.DownloadPage;
import ui.home.HomeFragment;
import ui.home.RecommendLoadCoroutine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ShowStateObserver implements Observer {
   // selects which of the merged observer bodies runs
   public final int kind;
   /**
    * Each body casts this to its own class, so the target must match the kind it was built with.
    */
   public final Object target;

   public ShowStateObserver(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onChanged(Object value) {
      switch (kind) {
         case 0: {
            SearchActivity activity = (SearchActivity) target;
            Integer tab = (Integer) value;
            SearchActivity.Companion companion = SearchActivity.Companion;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            Intrinsics.checkNotNullExpressionValue(tab, "it");
            // Tab 0 shows only the hot panel and tab 1 shows only the results panel. Any other
            // index, such as 2, hides both.
            int index = tab;
            ActivitySearchBinding binding = activity.getBinding();
            if (binding != null) {
               // Tab 0 resets every result fragment the pager has added to the activity. Each is
               // marked not loaded and its empty state is cleared. Non-empty paged content is
               // replaced by empty PagingData bound to that fragment's lifecycle, so stale results
               // are not shown.
               if (index == 0) {
                  ArrayList<SearchResultFragment> fragments = new ArrayList<>();
                  // Only fragments held directly by the activity's own fragment manager are
                  // scanned; nested child fragments are not.
                  for (Fragment added : activity.getSupportFragmentManager().getFragments()) {
                     if (added instanceof SearchResultFragment) {
                        fragments.add((SearchResultFragment) added);
                     }
                  }
                  for (SearchResultFragment fragment : fragments) {
                     fragment.setLoaded(false);
                     fragment.emptyState.setValue(null);
                     // Adapters that are already empty are skipped, so no empty submit is made for
                     // them.
                     if (fragment.getAdapter().getItemCount() > 0) {
                        PagingDataAdapter adapter = fragment.getAdapter();
                        Lifecycle lifecycle = fragment.getLifecycle();
                        Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
                        adapter.submitData(lifecycle, PagingData.Companion.empty());
                     }
                  }
               }

               View hotRoot = binding.hotLayout.getRoot();
               Intrinsics.checkNotNullExpressionValue(hotRoot, "hotLayout.root");
               ViewKt2.setVisible(hotRoot, index == 0);
               View resultRoot = binding.tabsLayout.getRoot();
               Intrinsics.checkNotNullExpressionValue(resultRoot, "tabsLayout.root");
               ViewKt2.setVisible(resultRoot, index == 1);
            }
            return;
         }
         case 1: {
            HomeFragment fragment = (HomeFragment) target;
            Notice ad = (Notice) value;
            int page = HomeFragment.DEFAULT_PAGE;
            Objects.requireNonNull(fragment);
            if (ad != null) {
               UserViewModel user = UserViewModel.Companion.getSharedInstance();
               Map<String, String> headers = user.getHeadersLive().getValue();
               String showType;
               // Without headers, showType stays null, and null passes the check below.
               if (headers != null) {
                  showType = headers.get("show_type");
               } else {
                  showType = null;
               }

               // A show_type of "2" or "3" skips the load and leaves the dialog value unchanged.
               // Any other value, or none, launches RecommendLoadCoroutine with this notice and
               // then clears dialogLive to null.
               if (!Intrinsics.areEqual(showType, "2") && !Intrinsics.areEqual(showType, "3")) {
                  CoroutineLauncher.launch(fragment, new RecommendLoadCoroutine(ad, fragment));
                  user.getDialogLive().setValue(null);
               }
            }
            return;
         }
         case 2: {
            TrailerDownloadViewModel viewModel = (TrailerDownloadViewModel) target;
            // No emitted value is read; the flag is rebuilt from the current status and lists.
            // Example: status 0 with an empty pending list gives true, and status 1 with two
            // completed tasks gives false.
            Intrinsics.checkNotNullParameter(viewModel, "this$0");
            MutableLiveData emptyState = viewModel.getEmptyState();
            Integer status = viewModel.getStatusCode().getValue();
            Boolean hasItems;
            // Status 0 selects pendingTasks. A null or any other status selects completedTasks. A
            // null list counts as empty, and emptyState receives true only when the chosen list
            // is empty.
            if (status == null || status.intValue() != 0) {
               Collection tasks = viewModel.getCompletedTasks().getValue();
               hasItems = !(tasks == null || tasks.isEmpty());
            } else {
               Collection tasks = viewModel.getPendingTasks().getValue();
               hasItems = !(tasks == null || tasks.isEmpty());
            }

            emptyState.setValue(!hasItems);
            return;
         }
         case 3: {
            VideoListActivity screen = (VideoListActivity) target;
            Boolean selecting = (Boolean) value;
            VideoListActivity.Launcher launcher = VideoListActivity.Launcher;
            Intrinsics.checkNotNullParameter(screen, "this$0");
            Intrinsics.checkNotNullExpressionValue(selecting, "it");
            // Shared by both branches. It stays null when no activity is attached, and then the
            // navigation bar color is left alone.
            Window window = null;
            if (selecting) {
               MovieListAdapter selection = screen.getSelection();
               // The adapter is rebound only when select mode actually changes.
               if (true != selection.getSelectMode()) {
                  selection.setSelectMode(true);
                  selection.notifyDataSetChanged();
               }

               Activity activity = screen.getActivity();
               if (activity != null) {
                  window = activity.getWindow();
               }

               if (window != null) {
                  window.setNavigationBarColor(ResourceKt.getColor(R.color.colorPrimary));
               }
            } else {
               MovieListAdapter selection = screen.getSelection();
               if (selection.getSelectMode()) {
                  selection.setSelectMode(false);
                  selection.notifyDataSetChanged();
               }

               MutableLiveData<List<Movie>> itemList = ((SelectionViewModel) screen.getViewModel()).getItemList();
               List<Movie> items = itemList.getValue();
               if (items != null) {
                  // The old list is emptied in place before a new empty ArrayList is posted, so
                  // any holder of the previous list object also sees it empty.
                  items.clear();
               }

               itemList.setValue(new ArrayList<>());
               Activity activity = screen.getActivity();
               if (activity != null) {
                  window = activity.getWindow();
               }

               if (window != null) {
                  window.setNavigationBarColor(ResourceKt.getColor(R.color.colorWindowBackground));
               }
            }
            return;
         }
         default: {
            DownloadPage fragment = (DownloadPage) target;
            Boolean selectAll = (Boolean) value;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullExpressionValue(selectAll, "it");
            // Select-all copies the pending list's size into the total, for example 4 pending
            // tasks give 4, or null when no pending list is set. Deselecting writes 0.
            if (selectAll) {
               MutableLiveData count = fragment.getDownloadViewModel().getTotalCount();
               List<DownloadTask> pending = fragment.getTrailerViewModel().getPendingTasks().getValue();
               count.setValue(pending != null ? Integer.valueOf(pending.size()) : null);
            } else {
               fragment.getDownloadViewModel().getTotalCount().setValue(0);
            }
            return;
         }
      }
   }
}
