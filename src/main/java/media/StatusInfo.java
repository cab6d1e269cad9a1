package media;

/**
 * A player's status as its code, 1 to 8.
 */
public final class StatusInfo {
    public final int status;

    public StatusInfo(int status) {
        this.status = status;
    }
}
