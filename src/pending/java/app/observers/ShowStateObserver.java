package app.observers;

import adv.Movie;
import adv.PopupAd;

import app.search.SearchActivity;

import android.app.Activity;
import android.view.View;
import android.view.Window;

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
import app.support.ExInfo;
import app.util.ext.ResourceKt;
import app.util.ext.ViewExtKt;
import com.common.R;
import entity.DownloadRecord;
import guard.Guards;
import manage.DownloadManageFragment;
import ui.home.HomeFragment;
import ui.home.RecommendLoadCoroutine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * One observer class serves several owners. kind picks the branch, and target must match the type
 * that branch casts to.
 */
public final class ShowStateObserver implements Observer {
   // selects which of the merged observer bodies runs
   public final int kind;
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
            Guards.checkParameter(activity, "this$0");
            Guards.checkValue(tab, "it");
            int index = tab;
            ActivitySearchBinding binding = activity.binding;
            // With a null binding nothing runs, including the fragment reset below.
            if (binding != null) {
               // Tab 0 resets every result fragment. Each is marked loading and its empty state is
               // cleared. Non-empty paged content is replaced by empty PagingData bound to that
               // fragment's lifecycle, so stale results are not shown.
               if (index == 0) {
                  for (SearchResultFragment fragment : (ArrayList<SearchResultFragment>) activity.fragments) {
                     fragment.isLoading = true;
                     fragment.emptyState.setValue(null);
                     if (fragment.getAdapter().getItemCount() > 0) {
                        PagingDataAdapter adapter = fragment.getAdapter();
                        Lifecycle lifecycle = fragment.getLifecycle();
                        Guards.checkValue(lifecycle, "lifecycle");
                        adapter.submitData(lifecycle, PagingData.Companion.empty());
                     }
                  }
               }

               // The hot panel shows only for index 0 and the result panel only for 1. Any other
               // index hides both.
               View hotRoot = binding.includeHot.getRoot();
               Guards.checkValue(hotRoot, "includeHot.root");
               ViewExtKt.setVisible(hotRoot, index == 0);
               View resultRoot = binding.includeResult.getRoot();
               Guards.checkValue(resultRoot, "includeResult.root");
               ViewExtKt.setVisible(resultRoot, index == 1);
            }
            return;
         }
         case 1: {
            HomeFragment fragment = (HomeFragment) target;
            PopupAd ad = (PopupAd) value;
            int page = HomeFragment.DEFAULT_PAGE;
            Objects.requireNonNull(fragment);
            if (ad != null) {
               UserViewModel.Companion companion = UserViewModel.Companion;
               UserViewModel user = UserViewModel.sharedInstance;
               Map<String, String> headers = user.headersLive.getValue();
               String showType;
               if (headers != null) {
                  showType = headers.get("show_type");
               } else {
                  showType = null;
               }

               // The recommendation is launched unless the show_type header is "2" or "3". Missing
               // headers or a missing key give null, which passes. dialogLive is cleared only when
               // the launch happens.
               if (!Guards.areEqual(showType, "2") && !Guards.areEqual(showType, "3")) {
                  ExInfo.launch(fragment, new RecommendLoadCoroutine(ad, fragment, null));
                  user.dialogLive.setValue(null);
               }
            }
            return;
         }
         case 2: {
            TrailerDownloadViewModel viewModel = (TrailerDownloadViewModel) target;
            Guards.checkParameter(viewModel, "this$0");
            MutableLiveData emptyState = viewModel.emptyState;
            Integer status = viewModel.statusCode.getValue();
            Boolean hasItems;
            // Status 0 selects pendingTasks. A null or any other status selects completedTasks. A
            // null list counts as empty, and emptyState receives true only when the chosen list
            // has items.
            if (status == null || status.intValue() != 0) {
               Collection tasks = viewModel.completedTasks.getValue();
               hasItems = !(tasks == null || tasks.isEmpty());
            } else {
               Collection tasks = viewModel.pendingTasks.getValue();
               hasItems = !(tasks == null || tasks.isEmpty());
            }

            emptyState.setValue(hasItems);
            return;
         }
         case 3: {
            VideoListActivity screen = (VideoListActivity) target;
            Boolean selecting = (Boolean) value;
            VideoListActivity.Launcher launcher = VideoListActivity.Companion;
            Guards.checkParameter(screen, "this$0");
            Guards.checkValue(selecting, "it");
            Window window = null;
            if (selecting) {
               MovieListAdapter selection = screen.selection;
               // The adapter is notified only when selectMode actually changes, which avoids a
               // full rebind on a repeated value.
               if (true != selection.selectMode) {
                  selection.selectMode = true;
                  selection.notifyDataSetChanged();
               }

               Activity activity = screen.activity;
               if (activity != null) {
                  window = activity.getWindow();
               }

               // The navigation bar colour is skipped when the activity or its window is null.
               if (window != null) {
                  window.setNavigationBarColor(ResourceKt.getColor(R.color.colorPrimary));
               }
            } else {
               MovieListAdapter selection = screen.selection;
               if (selection.selectMode) {
                  selection.selectMode = false;
                  selection.notifyDataSetChanged();
               }

               // The current list is cleared in place, so anyone holding that instance sees it
               // empty. A new empty list is then set so observers receive a fresh value.
               MutableLiveData<List<Movie>> itemList = ((SelectionViewModel) screen.getViewModel()).itemList;
               List<Movie> items = itemList.getValue();
               if (items != null) {
                  items.clear();
               }

               itemList.setValue(new ArrayList<>());
               Activity activity = screen.activity;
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
            DownloadManageFragment fragment = (DownloadManageFragment) target;
            Boolean selectAll = (Boolean) value;
            int tab = DownloadManageFragment.DEFAULT_TAB;
            Guards.checkParameter(fragment, "this$0");
            Guards.checkValue(selectAll, "it");
            // Select-all sets count to the pending list size, or null when that list is not
            // loaded. Deselect sets it to 0.
            if (selectAll) {
               MutableLiveData count = fragment.getManageViewModel().count;
               List<DownloadRecord> pending = fragment.getListViewModel().pendingList.getValue();
               count.setValue(pending != null ? Integer.valueOf(pending.size()) : null);
            } else {
               fragment.getManageViewModel().count.setValue(0);
            }
            return;
         }
      }
   }
}
