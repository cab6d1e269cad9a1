/*
 * Seek request executed by PlayerDevice.submit on its call thread; the only constructor fixes mode
 * to Absolute, so the service always receives SeekMode.ABSOLUTE.
 */
package player3;

import com.amazon.whisperlink.service.fling.media.SimplePlayerException;

import player.PlayerService;
import player.SeekMode;

import media.SeekOrigin;

public final class SeekCall implements PlayerDevice.MediaCall {

    public final long position;
    public final SeekOrigin mode;

    /**
     * The position reaches the service unchanged, with no range check.
     */
    public SeekCall(long millis) {
        this.position = millis;
        this.mode = SeekOrigin.Absolute;
    }

    @Override
    public final Object invoke(PlayerService pService) throws SimplePlayerException, Exception{
        pService.seek(mode == SeekOrigin.Absolute ?
            SeekMode.ABSOLUTE :
            SeekMode.RELATIVE, (long)position);
        return null;
    }
}
