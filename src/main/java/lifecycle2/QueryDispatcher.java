/*
 * Declares a callback for a move from one AnnounceState to another, with a logger.
 */
package lifecycle2;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import logging.Logger2;
import state.AnnounceState;

public interface QueryDispatcher {

    /**
     * Lint flags callers outside this library, its group or subclasses.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void dispatch(@NonNull Logger2 logger, @NonNull AnnounceState from, @NonNull AnnounceState to);
}
