package app.observers;

import app.search.SearchActivity;

import android.content.Intent;

import com.connectsdk.service.capability.RemoteCameraControl;
import com.connectsdk.service.webos.lgcast.common.utils.LocalBroadcastEx;
import com.connectsdk.service.webos.lgcast.remotecamera.api.RemoteCameraApi;
import com.connectsdk.service.webos.lgcast.screenmirroring.service.MirroringService;
import com.connectsdk.service.webos.lgcast.screenmirroring.service.MirroringServiceEvent;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.jvm.internal.Intrinsics;

/**
 * One object implements several callback interfaces. Each method casts owner to its own type, so only
 * the methods that match the owner's actual type may be called; the others throw
 * ClassCastException. (The decompiled class also carried lambdas of the bundled ExoPlayer,
 * Firebase and Facebook libraries; those live in the served libraries themselves, so they are not
 * repeated here.)
 */
public final class CallbackHub implements TabLayoutMediator.TabConfigurationStrategy, LocalBroadcastEx.BroadcastListener,
        MirroringServiceEvent.ScreenOnOffListener {
    public final Object owner;

    public CallbackHub(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        SearchActivity activity = (SearchActivity) this.owner;
        SearchActivity.Companion companion = SearchActivity.Companion;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // position indexes filterTabs directly and must be below its size.
        tab.setText(activity.filterTabs.get(position).getFirst());
    }

    @Override
    public final void onReceive(Intent intent) {
        RemoteCameraApi.f((RemoteCameraControl.RemoteCameraStartListener) this.owner, intent);
    }

    @Override
    public final void onScreenOnOffChanged(boolean on) {
        MirroringService.c((MirroringService) this.owner, on);
    }
}
