/*
 * Read-only view of a message's lite flag, number and schema.
 */
package app.support;

import com.google.android.gms.internal.cast.zzrb;

public interface MessageLayout {
    boolean isLite();

    int getNumber();

    zzrb getSchema();
}
