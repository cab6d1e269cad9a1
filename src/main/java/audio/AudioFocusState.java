package audio;

/**
 * The audio focus state the players share; AudioFocusListener reads it on every focus change.
 */
public final class AudioFocusState {
    public static int current;

    private AudioFocusState() {
    }
}
