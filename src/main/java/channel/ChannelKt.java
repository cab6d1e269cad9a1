package channel;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.channels.ReceiveChannel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChannelKt {
    /**
     * A null cause cancels with no exception. A CancellationException is passed through, and any
     * other cause is wrapped with the original kept as its cause.
     */
    public static final void cancelChannel(@NotNull ReceiveChannel<?> channel, @Nullable Throwable cause) {
        CancellationException cancellationException = null;
        if (cause != null) {
            if (cause instanceof CancellationException) {
                cancellationException = (CancellationException) cause;
            }
            if (cancellationException == null) {
                cancellationException = new CancellationException("Channel was consumed, consumer had failed");
                cancellationException.initCause(cause);
            }
        }
        channel.cancel(cancellationException);
    }
}
