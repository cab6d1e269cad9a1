/*
 * Stand-in for the Cast framework's SessionManager (com.google.android.gms.cast.framework): keeps
 * the current session and tells the listeners. A session starts when a receiver's route is chosen
 * (ReceiverRouteProvider) and ends with endCurrentSession, which gives the route back to the
 * phone. Listeners are called on the caller's thread.
 */
package com.google.android.gms.cast.framework;

import androidx.mediarouter.media.MediaRouter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SessionManager {
    private final List<SessionManagerListener<CastSession>> listeners = new CopyOnWriteArrayList<>();
    private final MediaRouter router;
    private CastSession current;

    SessionManager(MediaRouter router) {
        this.router = router;
    }

    @SuppressWarnings("unchecked")
    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        listeners.add((SessionManagerListener<CastSession>) listener);
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        listeners.remove(listener);
    }

    public CastSession getCurrentCastSession() {
        return current;
    }

    void startSession(String friendlyName) {
        CastSession session = new CastSession(friendlyName);
        for (SessionManagerListener<CastSession> listener : listeners) {
            listener.onSessionStarting(session);
        }
        session.connected = true;
        current = session;
        for (SessionManagerListener<CastSession> listener : listeners) {
            listener.onSessionStarted(session, friendlyName);
        }
    }

    public void endCurrentSession(boolean stopCasting) {
        CastSession session = current;
        if (session == null) {
            return;
        }
        for (SessionManagerListener<CastSession> listener : listeners) {
            listener.onSessionEnding(session);
        }
        if (stopCasting) {
            session.getRemoteMediaClient().stop();
        }
        session.connected = false;
        current = null;
        for (SessionManagerListener<CastSession> listener : listeners) {
            listener.onSessionEnded(session, 0);
        }
        if (!router.getSelectedRoute().isDefault()) {
            router.getDefaultRoute().select();
        }
    }
}
