/*
 * Callback invoked on detach, given the logger to write to.
 */
package lifecycle2;

import androidx.annotation.NonNull;

import logging.Logger2;

public interface DetachListener {

    void onDetach(@NonNull Logger2 logger);

}
