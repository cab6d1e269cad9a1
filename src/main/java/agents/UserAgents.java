package agents;

import java.util.Arrays;
import java.util.List;

import device.Logger2;

/**
 * Builds IMDBBaseOperation picks from at random for its User-Agent header, which names an Android
 * 8.1.0 BLA-AL00 phone; each entry is a device.Logger2 carrying that phone's build id.
 */
public final class UserAgents {
    private UserAgents() {
    }

    public static final List<Object> agents = Arrays.asList(
            new Logger2("HUAWEIBLA-AL00")
    );
}
