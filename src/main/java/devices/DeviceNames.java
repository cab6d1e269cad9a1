package devices;

/**
 * Build.DEVICE code names of Amazon Fire TV devices.
 */
public final class DeviceNames {
    public static final String[] AMAZON_DEVICES = {
            "bueller", "montoya", "sloane", "tank", "needle", "mantis", "sheldon"
    };

    private DeviceNames() {}
}
