package app.remote;

import androidx.lifecycle.Observer;

import app.settings2.UserViewModel;
import app.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 * Shared observer. A true value refetches common and notice config through the shared
 * UserViewModel, and false does nothing.
 */
public final class ResultObserver implements Observer {
    public static final ResultObserver INSTANCE = new ResultObserver();

    @Override
    public final void onChanged(Object it) {
        int defaultPage = MainActivity.DEFAULT_PAGE;
        Intrinsics.checkNotNullExpressionValue((Boolean) it, "it");
        // A null value throws on unboxing.
        if (((Boolean) it).booleanValue()) {
            UserViewModel userViewModel = UserViewModel.Companion.getSharedInstance();
            Objects.requireNonNull(userViewModel);
            // Both requests are launched one after the other on the shared UserViewModel, and each
            // result goes to its own handlers there.
            userViewModel.fetchCommonConfig();
            userViewModel.fetchNoticeIfNeed();
        }
    }
}
