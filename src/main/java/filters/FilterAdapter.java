package filters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A discovery filter as subscribers send it: a map of string parameters, read through the
 * accessors below. Two adapters are equal when their maps are equal, so one can key a registry.
 */
public final class FilterAdapter {
    /** Channels whose devices are found by passive (any-account) search. */
    public static final List<String> PASSIVE_CHANNELS = Collections.unmodifiableList(Arrays.asList("inet", "cloud"));

    public final Map<String, String> filterMap;
    public final Map<String, String> params;
    public final Boolean allowCloud;

    public FilterAdapter(Map<String, String> filterMap) {
        this.filterMap = filterMap;
        this.params = filterMap;
        String cloud = filterMap.get("AllowCloud");
        this.allowCloud = cloud == null ? null : Boolean.valueOf(cloud);
    }

    public String getServiceType() {
        return params.get("ServiceType");
    }

    public boolean isSameAccount() {
        return Boolean.parseBoolean(params.get("SameAccount"));
    }

    public boolean isTimedSearch() {
        return Boolean.parseBoolean(params.get("TimedSearch"));
    }

    public List<String> getActiveTransports() {
        return parseChannels(params.get("ActiveTransports"));
    }

    /** A comma-separated list, trimmed, without empty entries; empty (never null) for null. */
    public List<String> parseChannels(String channels) {
        List<String> list = new ArrayList<>();
        if (channels != null) {
            for (String channel : channels.split(",")) {
                if (!channel.trim().isEmpty()) {
                    list.add(channel.trim());
                }
            }
        }
        return list;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FilterAdapter && filterMap.equals(((FilterAdapter) o).filterMap);
    }

    @Override
    public int hashCode() {
        return filterMap.hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(filterMap);
    }
}
