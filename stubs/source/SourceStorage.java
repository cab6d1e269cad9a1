/*
 * Stand-in for AndroidVideoCache's SourceInfoStorage (com.danikula.videocache.sourcestorage; no
 * registry serves the library), which remembered each url's length and mime type. Nothing here
 * reads it, so only the constructor the app calls is kept.
 */
package source;

import android.content.Context;

public final class SourceStorage {
    public SourceStorage(Context context) {
    }
}
