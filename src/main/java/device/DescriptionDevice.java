/*
 * Base for list devices whose description is a public field returned as is; it stays null until a
 * subclass or caller assigns it.
 */
package device;

import java.util.HashMap;

import app.device.rpc.ServiceInfo;

public abstract class DescriptionDevice extends DeviceDefaults implements ListDevice {

    public DescriptionDevice() {
        Class<?>[] iFaces = getInterfaces();
        HashMap newCallbacks = new HashMap<>();
        if (iFaces != null && iFaces.length != 0) {
            for (Class<?> iFace : iFaces) {
                newCallbacks.put(iFace, null);
            }
        }
    }

    /**
     * Returns null by default. The constructor calls it, so an override runs before any subclass
     * field initializers have run.
     */
    public Class<?>[] getInterfaces() {
        return null;
    }

    @Override
    public final ServiceInfo getDescription() {
        return description;
    }

    public ServiceInfo description = null;
}
