/*
 * Shared audio focus listener that ignores every focus change; its callback only reads a static
 * value from ShortVideoPlayer.
 */
package app.remote;

import android.media.AudioManager;

import app.ui.ShortVideoPlayer;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public static final AudioFocusListener INSTANCE = new AudioFocusListener();

    @Override
    public final void onAudioFocusChange(int focus) {
        int searchKey = ShortVideoPlayer.defaultFlag;
    }
}
