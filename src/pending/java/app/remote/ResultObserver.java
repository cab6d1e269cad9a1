package app.remote;

import androidx.lifecycle.Observer;

import app.settings2.CommonConfigFetcher;
import app.settings2.NoticeConfigFetcher;
import app.settings2.NoticeConfigurer;
import app.settings2.RequestConfigurer;
import app.settings2.UserViewModel;
import app.ui.MainActivity;

import h8.Intrinsics;

import java.util.Objects;

import request.RequestKt;

/**
 * Shared observer. A true value refetches common and notice config through the shared
 * UserViewModel, and false does nothing.
 */
public final class ResultObserver implements Observer {
    public static final ResultObserver INSTANCE = new ResultObserver();

    @Override
    public final void onChanged(Object it) {
        int defaultPage = MainActivity.DEFAULT_PAGE;
        Intrinsics.e((Boolean) it, "it");
        // A null value throws on unboxing.
        if (((Boolean) it).booleanValue()) {
            UserViewModel.Companion companion = UserViewModel.Companion;
            UserViewModel userViewModel = UserViewModel.sharedInstance;
            Objects.requireNonNull(userViewModel);
            // Both requests are launched one after the other on the shared UserViewModel, and each
            // result goes to its own configurer.
            RequestKt.launchRequest(userViewModel, new CommonConfigFetcher(null), new RequestConfigurer(userViewModel));
            RequestKt.launchRequest(userViewModel, new NoticeConfigFetcher(null), new NoticeConfigurer(userViewModel));
        }
    }
}
