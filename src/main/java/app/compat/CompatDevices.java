package app.compat;

/**
 * Build.DEVICE names whose picker rows use radio buttons; none are listed.
 */
public final class CompatDevices {
    public static final String[] devices = {};

    private CompatDevices() {
    }
}
