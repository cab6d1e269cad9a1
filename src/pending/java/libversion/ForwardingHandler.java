/*
 * Forwards calls on several callback interfaces to one delegate object, casting it to the type
 * each method needs: a ValueProvider of Context for get, a RemoteMediaPlayer for the status
 * callbacks, and a zzkt for onResponse. A delegate of any other type makes that cast throw
 * ClassCastException. The zzam callbacks that have no matching listener do nothing.
 */
package libversion;

import android.content.Context;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.cast.internal.zzam;
import com.google.android.gms.measurement.internal.zzkt;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import network.ResponseCallback;
import provider.ValueProvider;

public final class ForwardingHandler implements ValueProvider, zzam, ResponseCallback {
    /**
     * Volatile, so a reference written by one thread is seen by other threads reading it.
     */
    public static volatile ForwardingHandler instance;

    public final Object delegate;

    /**
     * Mode 4 selects an empty ConcurrentHashMap, and every other mode an empty HashSet.
     */
    public ForwardingHandler(int mode) {
        if (mode != 4) {
            this.delegate = new HashSet();
            return;
        }
        this.delegate = new ConcurrentHashMap();
    }

    public ForwardingHandler(Object obj) {
        this.delegate = obj;
    }

    @Override // provider.ValueProvider
    public final Object get() {
        // Resolves a Context from the wrapped provider on every call and returns its package name;
        // a null name throws NullPointerException with the message below.
        String packageName = ((Context) ((ValueProvider) this.delegate).get()).getPackageName();
        Objects.requireNonNull(packageName, "Cannot return null from a non-@Nullable @Provides method");
        return packageName;
    }

    @Override // com.google.android.gms.cast.internal.zzam
    public final void zza() {
    }

    @Override // com.google.android.gms.cast.internal.zzam
    public final void zzb(MediaError mediaError) {
    }

    @Override // com.google.android.gms.cast.internal.zzam
    public final void zzc() {
        // Reads the listener at call time, so a listener set or cleared on the player later takes
        // effect on the next callback; a null listener is skipped.
        RemoteMediaPlayer.OnMetadataUpdatedListener onMetadataUpdatedListener = ((RemoteMediaPlayer) this.delegate).f;
        if (onMetadataUpdatedListener != null) {
            onMetadataUpdatedListener.onMetadataUpdated();
        }
    }

    @Override // com.google.android.gms.cast.internal.zzam
    public final void zzd() {
        // Same pattern as zzc, for the preload-status listener.
        RemoteMediaPlayer.OnPreloadStatusUpdatedListener onPreloadStatusUpdatedListener = ((RemoteMediaPlayer) this.delegate).d;
        if (onPreloadStatusUpdatedListener != null) {
            onPreloadStatusUpdatedListener.onPreloadStatusUpdated();
        }
    }

    @Override // com.google.android.gms.cast.internal.zzam
    public final void zze(int[] iArr) {
    }

    @Override // com.google.android.gms.cast.internal.zzam
    public final void zzf(int[] iArr, int i2) {
    }

    @Override // com.google.android.gms.cast.internal.zzam
    public final void zzg(MediaQueueItem[] mediaQueueItemArr) {
    }

    @Override // com.google.android.gms.cast.internal.zzam
    public final void zzh(int[] iArr) {
    }

    @Override // com.google.android.gms.cast.internal.zzam
    public final void zzi(List list, List list2, int i2) {
    }

    @Override // com.google.android.gms.cast.internal.zzam
    public final void zzj(int[] iArr) {
    }

    @Override // com.google.android.gms.cast.internal.zzam
    public final void zzk() {
        // Same pattern as zzc, for the queue-status listener.
        RemoteMediaPlayer.OnQueueStatusUpdatedListener onQueueStatusUpdatedListener = ((RemoteMediaPlayer) this.delegate).e;
        if (onQueueStatusUpdatedListener != null) {
            onQueueStatusUpdatedListener.onQueueStatusUpdated();
        }
    }

    @Override // com.google.android.gms.cast.internal.zzam
    public final void zzl() {
    }

    @Override // com.google.android.gms.cast.internal.zzam
    public final void zzm() {
        // Same pattern as zzc, for the general status listener.
        RemoteMediaPlayer.OnStatusUpdatedListener onStatusUpdatedListener = ((RemoteMediaPlayer) this.delegate).g;
        if (onStatusUpdatedListener != null) {
            onStatusUpdatedListener.onStatusUpdated();
        }
    }

    /**
     * Passes all five response arguments unchanged to the delegate's h method.
     */
    @Override // network.ResponseCallback
    public final void onResponse(String str, int i2, Throwable th, byte[] bArr, Map map) {
        ((zzkt) this.delegate).h(str, i2, th, bArr, map);
    }
}
