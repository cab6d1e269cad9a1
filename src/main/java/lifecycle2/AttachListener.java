/*
 * Callback invoked on attach, given the logger to write to.
 */
package lifecycle2;

import androidx.annotation.NonNull;

import logging.Logger2;

public interface AttachListener {

    void onAttach(@NonNull Logger2 logger);

}
