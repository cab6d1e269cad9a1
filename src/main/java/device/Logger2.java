package device;

/**
 * One entry of agents.UserAgents: the build id a spoofed browser User-Agent names after "Build/".
 */
public class Logger2 {
    public final String buildId;

    public Logger2(String buildId) {
        this.buildId = buildId;
    }
}
