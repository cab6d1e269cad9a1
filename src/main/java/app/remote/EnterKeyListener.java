/*
 * Handles the Enter key in the search screen's input: on key release it hides the soft keyboard,
 * then either closes the activity with result -1 (RESULT_OK) when a stored search key equals the
 * typed keyword, or asks the SearchViewModel to load results. Both the binding and the activity
 * must be non-null when a key arrives.
 */
package app.remote;

import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;

import app.binding2.AbstractListBinding;
import app.binding3.TouchListeners;
import app.home.SearchViewModel;
import app.settings2.UserViewModel;
import app.ui.SearchActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class EnterKeyListener implements View.OnKeyListener {
    public EnterKeyListener(AbstractListBinding binding, SearchActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    public final AbstractListBinding binding;
    public final SearchActivity activity;

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        AbstractListBinding abstractListBinding = this.binding;
        SearchActivity activity2 = this.activity;
        int searchKey = SearchActivity.defaultFlag;
        Intrinsics.checkNotNullParameter(abstractListBinding, "$this_apply");
        Intrinsics.checkNotNullParameter(activity2, "this$0");
        // 66 is KEYCODE_ENTER and action 1 is ACTION_UP, so the work runs once per press, on
        // release.
        if (keyCode == 66 && event.getAction() == 1) {
            IBinder iBinder = abstractListBinding.searchInput.getWindowToken();
            if (iBinder != null) {
                TouchListeners.hideKeyboard(iBinder);
            }
            UserViewModel userViewModel = UserViewModel.Companion.getSharedInstance();
            // The shortcut needs getFirstOpen() false and a non-blank stored key; e.g. stored
            // "abc" with typed "abc" finishes without loading, while typed "abd" falls through to
            // load().
            if (!userViewModel.getFirstOpen()) {
                String str = userViewModel.getBSearchKey();
                boolean z = false;
                if (str == null || StringsKt.isBlank(str)) {
                    z = true;
                }
                if (!z && Intrinsics.areEqual(userViewModel.getBSearchKey(), ((SearchViewModel) activity2.getViewModel()).keywordContent.getValue())) {
                    activity2.setResult(-1);
                    activity2.finish();
                    return false;
                }
            }
            ((SearchViewModel) activity2.getViewModel()).load();
        }
        // Returning false leaves the event unconsumed, so the view's own key handling still runs.
        return false;
    }
}
