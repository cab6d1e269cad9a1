/*
 * Stand-in for the Cast framework's CastSession (com.google.android.gms.cast.framework): the
 * session with one stand-in receiver, its device and its media client.
 */
package com.google.android.gms.cast.framework;

import android.os.Parcel;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class CastSession extends Session {
    private final CastDevice castDevice;
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

    CastSession(String friendlyName) {
        // CastDevice is built as the framework receives it, from a parcel (field 2 id, 4 name).
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, friendlyName, false);
        SafeParcelWriter.writeString(parcel, 4, friendlyName, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);
        castDevice = CastDevice.CREATOR.createFromParcel(parcel);
        parcel.recycle();
    }

    public CastDevice getCastDevice() {
        return castDevice;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return connected ? remoteMediaClient : null;
    }
}
