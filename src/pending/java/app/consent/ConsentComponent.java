/*
 * Acts as either of two objects, chosen by constructor. The no-argument form is an event manager:
 * its seven fields hold synchronized sets, and the notify methods call each listener in the
 * listeners set. The two-argument form wires a dependency graph from a zzaj module and zzbc
 * options, and zza returns the zzay held in store. The methods cast fields back to what one form
 * stored: the notify methods expect listeners to be a Set, and zza expects store to be a zzcl.
 */
package app.consent;

import com.google.android.gms.internal.consent_sdk.zzaj;
import com.google.android.gms.internal.consent_sdk.zzal;
import com.google.android.gms.internal.consent_sdk.zzap;
import com.google.android.gms.internal.consent_sdk.zzar;
import com.google.android.gms.internal.consent_sdk.zzat;
import com.google.android.gms.internal.consent_sdk.zzay;
import com.google.android.gms.internal.consent_sdk.zzaz;
import com.google.android.gms.internal.consent_sdk.zzbc;
import com.google.android.gms.internal.consent_sdk.zzbh;
import com.google.android.gms.internal.consent_sdk.zzbj;
import com.google.android.gms.internal.consent_sdk.zzbn;
import com.google.android.gms.internal.consent_sdk.zzcf;
import com.google.android.gms.internal.consent_sdk.zzcg;
import com.google.android.gms.internal.consent_sdk.zzch;
import com.google.android.gms.internal.consent_sdk.zzci;
import com.google.android.gms.internal.consent_sdk.zzcl;

import connection.WhisperLog;

import consentdeps.PrimaryProvider;
import consentdeps.SecondaryProvider;

import events.EventListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ConsentComponent implements zzat {
    public final Object dependencies;
    public final Object self;
    public final Object clock;
    public final Object listeners;
    public final Object store;
    public final Object sink;
    public final Object forwarder;

    // Event manager form: every field holds a synchronized set of listeners.
    public ConsentComponent() {
        this.dependencies = Collections.synchronizedSet(new HashSet());
        this.self = Collections.synchronizedSet(new HashSet());
        this.clock = Collections.synchronizedSet(new HashSet());
        this.listeners = Collections.synchronizedSet(new HashSet());
        this.store = Collections.synchronizedSet(new HashSet());
        this.sink = Collections.synchronizedSet(new HashSet());
        this.forwarder = Collections.synchronizedSet(new HashSet());
    }

    public ConsentComponent(zzaj module, zzbc options) {
        this.self = this;
        this.dependencies = module;
        // clock is built once and shared by sink, forwarder and the zzaz provider below.
        this.clock = zzcg.zza(new zzbj(module.c));
        this.listeners = zzci.zza(options);
        // store starts as an empty zzcf and goes to sink now. zzcf.zza receives it only at the
        // end, together with the zzaz provider, which needs forwarder and so needs sink; this
        // order lets them refer to each other despite the cycle.
        this.store = new zzcf();
        zzch appProvider = module.c;
        zzap primaryProvider = PrimaryProvider.INSTANCE;
        zzar secondaryProvider = SecondaryProvider.INSTANCE;
        zzcl loaderProvider = module.j;
        zzal settings = module.k;
        zzcl stateProvider = module.d;
        this.sink = new zzbn(appProvider, (zzcl) this.clock, primaryProvider, secondaryProvider, loaderProvider, settings, (zzcl) this.store, stateProvider);
        this.forwarder = new zzbh((zzcl) this.clock, primaryProvider, (zzcl) this.sink);
        zzch formAppProvider = module.c;
        zzcl factoryProvider = module.e;
        zzcl formStateProvider = module.d;
        zzcf.zza((zzcl) this.store, zzcg.zza(new zzaz(formAppProvider, factoryProvider, (zzcl) this.clock, formStateProvider, (zzcl) this.listeners, (zzcl) this.forwarder)));
    }

    public final void notifyStarted() {
        // Iterating a synchronized set needs its lock held; without it, a concurrent add or remove
        // could throw ConcurrentModificationException partway through the loop.
        synchronized (((Set) this.listeners)) {
            for (EventListener listener : (Set<EventListener>) this.listeners) {
                try {
                    listener.onStarted();
                } catch (Exception e) {
                    WhisperLog.logError("EventManager", "Exception when calling listener :" + listener, null);
                }
            }
        }
    }

    public final void notifyStopped() {
        // Same locking and per-listener guard as notifyStarted.
        synchronized (((Set) this.listeners)) {
            for (EventListener listener : (Set<EventListener>) this.listeners) {
                try {
                    listener.onStopped();
                } catch (Exception e) {
                    WhisperLog.logError("EventManager", "Exception when calling listener :" + listener, null);
                }
            }
        }
    }

    @Override // com.google.android.gms.internal.consent_sdk.zzat
    public final zzay zza() {
        // Needs store to be the zzcf from the two-argument constructor; the cast fails on the
        // synchronized set the no-argument form puts there.
        return (zzay) ((zzcl) this.store).zzb();
    }
}
