package media;

public interface StatusListener {
    void onStatusChange(StatusInfo status, long position);
}
