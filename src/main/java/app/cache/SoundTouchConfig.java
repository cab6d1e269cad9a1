/*
 * Settings holder named "soundtouch" with one channel and sequenceMs 4.
 */
package app.cache;

public final class SoundTouchConfig {
    public String name;
    public int channels, sequenceMs = 4;

    public SoundTouchConfig() {
        super();
        name = "soundtouch";
        channels = 1;
    }
}
