/*
 * Holds one value and an integer type tag and implements two interfaces. Its long-returning
 * methods give fixed results or echo an argument. d casts the value to i_2, zza casts it to zzp
 * and passes the bitmap on, and toString prints a Field when the type is 4. The no-argument
 * constructor sets type 5 with an empty ConcurrentHashMap.
 */
package device;

import android.graphics.Bitmap;

import com.google.android.gms.cast.framework.media.internal.zza;
import com.google.android.gms.cast.framework.media.internal.zzp;
import com.google.android.gms.cast.internal.Logger;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

import p6.b_2;
import q6.i_2;

public final class TypedHolder implements b_2, zza {
    public TypedHolder(Object o, int i) {
        this.value = o;
        this.type = i;
    }

    @Override
    public final long f(long number) {
        return 1L;
    }

    /**
     * Ignores the first argument and returns the second unchanged.
     */
    @Override
    public final long a(long first, long second) {
        return second;
    }

    /**
     * Ignores both arguments and always returns the same large negative constant.
     */
    @Override
    public final long c(long first, long second) {
        return -9223372036854775807L;
    }

    public final int type;
    public Object value;


    /**
     * Only type 4 is printed through the Field; any other type falls back to Object.toString. A
     * type-4 holder whose value is not a Field throws ClassCastException.
     */
    @Override
    public String toString() {
        switch (type) {
            case 4: {
                return ((Field) value).toString();
            }
        }
        return super.toString();
    }

    public TypedHolder() {
        type = 5;
        value = new ConcurrentHashMap();
    }

    /**
     * Forwards the bitmap to c on the held zzp with 3 as the second argument. A value of any other
     * class throws ClassCastException.
     */
    @Override
    public final void zza(Bitmap bitmap)
    {
        zzp owner = (zzp) value;
        Logger logger = zzp.o;
        owner.c(bitmap, 3);
    }

    /**
     * Ignores its argument and returns the same held value on every call; it throws
     * ClassCastException if the value is not an i_2.
     */
    @Override
    public final i_2 d(long number) {
        return (i_2) value;
    }

    @Override
    public final long b(long first, long second) {
        return 0L;
    }

    @Override
    public final long e(long first, long second) {
        return 0L;
    }

    @Override
    public final long getTimeUs(long number) {
        return 0L;
    }

    @Override
    public final boolean g() {
        return true;
    }

    @Override
    public final long h() {
        return 0L;
    }

    @Override
    public final long i(long first, long second) {
        return 1L;
    }
}
