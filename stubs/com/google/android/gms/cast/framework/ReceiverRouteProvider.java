/*
 * Part of the Cast framework stand-in (com.google.android.gms.cast.framework): the media routes of
 * the stand-in receivers, as the framework's own route provider offers the Cast devices it finds.
 * Each announced receiver (CastContext.addReceiver) is a remote route of the app's receiver
 * category; choosing it starts a session with it, choosing another route ends that session.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.IntentFilter;

import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouter;

import java.util.ArrayList;
import java.util.List;

final class ReceiverRouteProvider extends MediaRouteProvider {
    private final String category;
    private final SessionManager sessions;
    private final List<String> receivers = new ArrayList<>();

    ReceiverRouteProvider(Context context, String category, SessionManager sessions) {
        super(context);
        this.category = category;
        this.sessions = sessions;
    }

    void add(String friendlyName) {
        receivers.add(friendlyName);
        MediaRouteProviderDescriptor.Builder descriptor = new MediaRouteProviderDescriptor.Builder();
        for (String name : receivers) {
            IntentFilter filter = new IntentFilter();
            filter.addCategory(category);
            descriptor.addRoute(new MediaRouteDescriptor.Builder(name, name)
                    .addControlFilter(filter)
                    .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                    .setDeviceType(MediaRouter.RouteInfo.DEVICE_TYPE_TV)
                    .setEnabled(true)
                    .build());
        }
        setDescriptor(descriptor.build());
    }

    @Override
    public RouteController onCreateRouteController(final String routeId) {
        return new RouteController() {
            @Override
            public void onSelect() {
                sessions.startSession(routeId);
            }

            @Override
            public void onUnselect(int reason) {
                CastSession session = sessions.getCurrentCastSession();
                if (session != null && routeId.equals(session.getCastDevice().getFriendlyName())) {
                    sessions.endCurrentSession(reason == MediaRouter.UNSELECT_REASON_STOPPED);
                }
            }
        };
    }
}
