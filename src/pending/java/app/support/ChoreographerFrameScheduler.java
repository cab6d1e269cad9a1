/*
 * Posts zzdc callbacks to the constructing thread's Choreographer, which must have a Looper. Each
 * callback's zzda wrapper is created once and kept, so reposting reuses it.
 */
package app.support;

import android.annotation.TargetApi;
import android.view.Choreographer;

import com.google.android.gms.internal.cast.zzda;
import com.google.android.gms.internal.cast.zzdc;
import com.google.android.gms.internal.cast.zzdf;

@TargetApi(16)
public final class ChoreographerFrameScheduler extends zzdf {

    public final Choreographer choreographer;

    public ChoreographerFrameScheduler() {
        choreographer = Choreographer.getInstance();
    }

    @Override
	public final void zza(zzdc callback) {
        Choreographer choreographer2 = choreographer;
		if (callback.a == null) {
			callback.a = new zzda(callback);
		}
        choreographer2.postFrameCallback(callback.a);
    }
}
