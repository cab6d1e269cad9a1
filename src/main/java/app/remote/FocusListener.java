/*
 * Copies the search input's focus state into SearchViewModel.inputFocused: gaining focus sets
 * true, losing it sets false, so observers of that LiveData can react. The host activity must be
 * non-null or the callback throws.
 */
package app.remote;

import android.view.View;

import app.home.SearchViewModel;
import app.ui.SearchActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FocusListener implements View.OnFocusChangeListener {
    public FocusListener(SearchActivity host) {
        super();
        this.host = host;
    }

    public final SearchActivity host;

    @Override
    public final void onFocusChange(View view, boolean focus) {
        SearchActivity searchActivity = this.host;
        int searchKey = SearchActivity.defaultFlag;
        Intrinsics.checkNotNullParameter(searchActivity, "this$0");
        SearchViewModel searchViewModel = (SearchViewModel) searchActivity.getViewModel();
        searchViewModel.inputFocused.setValue(focus);
    }
}
