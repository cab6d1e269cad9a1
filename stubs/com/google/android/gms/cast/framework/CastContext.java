/*
 * Stand-in for the Cast framework's CastContext (com.google.android.gms.cast.framework): the
 * shared instance reads the options from the OptionsProvider the manifest names, as the framework
 * does, keeps one SessionManager and offers the stand-in receivers as media routes
 * (ReceiverRouteProvider). No receiver is searched for: a test announces one with addReceiver, as
 * a Cast device found on the network would be. Call it on the main thread.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastMediaControlIntent;

public class CastContext {
    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext instance;

    private final Context app;
    private final CastOptions options;
    private final SessionManager sessionManager;
    private final ReceiverRouteProvider routes;

    private CastContext(Context app, CastOptions options) {
        this.app = app;
        this.options = options;
        MediaRouter router = MediaRouter.getInstance(app);
        sessionManager = new SessionManager(router);
        routes = new ReceiverRouteProvider(app, CastMediaControlIntent.categoryForCast(options.getReceiverApplicationId()), sessionManager);
        router.addProvider(routes);
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        Context app = context.getApplicationContext();
        // One per process: a new Application is a new process.
        if (instance == null || instance.app != app) {
            try {
                String name = app.getPackageManager()
                        .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY);
                OptionsProvider provider = (OptionsProvider) Class.forName(name).getDeclaredConstructor().newInstance();
                instance = new CastContext(app, provider.getCastOptions(app));
            } catch (Exception e) {
                throw new IllegalStateException("Failed to initialize CastContext.", e);
            }
        }
        return instance;
    }

    public CastOptions getCastOptions() {
        return options;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    /** Announces a receiver named friendlyName: the cast button's chooser offers it. */
    public void addReceiver(String friendlyName) {
        routes.add(friendlyName);
    }
}
