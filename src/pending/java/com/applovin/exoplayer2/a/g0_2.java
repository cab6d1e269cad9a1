/*
 * Combines a deferred player event with a feature-gate callback that starts automatic app event
 * logging. invoke() casts d and e according to kind. Kinds 0 and 1 route to a_2 static handlers;
 * kinds 3 and 4 report a player error or an audio sink error; and kind 2, along with every other
 * unlisted kind, reports cues. logAppActivation() reads d as settings and e as an app id. It
 * starts AutoLogger only when both the settings flag and the user's auto-log setting are enabled,
 * and it passes any Throwable to CrashGuard.
 */
package com.applovin.exoplayer2.a;

import analytics.Listener;

import appevents.AutoLogger;
import appevents.FeatureGate;

import com.applovin.exoplayer2.c.e_2;
import com.google.android.exoplayer2.PlaybackException;

import crashreport.CrashGuard;

import java.util.List;

import playerutil.ListenerList;

import runtime.Intrinsics;

import app.social.FacebookSdk;
import social.UserSettings;

public final class g0_2 implements com.applovin.exoplayer2.l.p_2.a_2, FeatureGate.Callback, ListenerList.Event {

    // Selects which callback invoke() delivers.
    public final int c;
    public final Object d;
    public final Object e;

    /**
     * Each guarded block runs only while CrashGuard.isReported returns false for its class. Any
     * Throwable inside is handed to CrashGuard.reportCrash instead of propagating. A null settings
     * object makes enabledInSettings false, so logging never starts.
     */
    public final void logAppActivation() {
        com.facebook.internal.u_2 settings = (com.facebook.internal.u_2) this.d;
        String appId = (String) this.e;
        AutoLogger logger = AutoLogger.INSTANCE;
        if (!CrashGuard.isReported(AutoLogger.class)) {
            try {
                // A null appId throws here. The outer catch reports it against AutoLogger, and
                // logging is skipped.
                Intrinsics.checkNotNullParameter(appId, "$appId");
                // Starts false, so if reading the user setting is skipped or throws, logging stays
                // off.
                boolean autoLogEnabled = false;
                boolean enabledInSettings = settings != null && settings.j;
                FacebookSdk sdk = FacebookSdk.INSTANCE;
                UserSettings instance = UserSettings.INSTANCE;
                if (!CrashGuard.isReported(UserSettings.class)) {
                    try {
                        instance.ensureInitialized();
                        autoLogEnabled = UserSettings.autoLogEvents.isEnabled();
                    } catch (Throwable th) {
                        CrashGuard.reportCrash(th, UserSettings.class);
                    }
                }
                if (enabledInSettings && autoLogEnabled) {
                    AutoLogger.INSTANCE.start(appId);
                }
            } catch (Throwable th2) {
                CrashGuard.reportCrash(th2, AutoLogger.class);
            }
        }
    }

    @Override
    public final void invoke(Object obj) {
        switch (c) {
            case 0:
                a_2.o((b_2.a_2) this.d, (Exception) this.e, (b_2) obj);
                break;
            case 1:
                a_2.s((b_2.a_2) this.d, (e_2) this.e, (b_2) obj);
                // Returning here has the same effect as the break used by the other cases.
                return;
            case 3: {
                Listener.Event event = (Listener.Event) this.d;
                PlaybackException playbackException = (PlaybackException) this.e;
                ((Listener) obj).onPlayerError(event, playbackException);
                break;
            }
            case 4: {
                Listener.Event event = (Listener.Event) this.d;
                Exception exc = (Exception) this.e;
                ((Listener) obj).onAudioSinkError(event, exc);
                break;
            }
            // Kind 2 has no case of its own, so it lands here with every other unlisted kind and
            // must carry a List of cues.
            default: {
                Listener.Event event = (Listener.Event) this.d;
                List cues = (List) this.e;
                ((Listener) obj).onCues(event, cues);
                break;
            }
        }
    }

    /**
     * Nothing checks the kind against the two objects. A mismatch surfaces only as a
     * ClassCastException when invoke() or logAppActivation() casts them.
     */
    public g0_2(Object first, Object second, int kind) {
        this.c = kind;
        this.d = first;
        this.e = second;
    }
}
