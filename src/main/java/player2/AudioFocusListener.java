/*
 * Shared singleton registered for audio focus changes; its callback changes no state, so gaining
 * or losing focus has no effect through this listener.
 */
package player2;

import android.media.AudioManager;

import audio.AudioFocusState;

/**
 * 音频焦点改变监听
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public static final AudioFocusListener INSTANCE = new AudioFocusListener();

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // 焦点变化不做处理，只读取共享状态
        int current = AudioFocusState.current;
    }
}
