/*
 * Holds settings keyed by the Key enum and orders instances by the PRIORITY entry, where a smaller
 * number comes first.
 */
package app.transport;

import java.util.HashMap;

public final class PriorityMap
        implements Comparable<PriorityMap> {
    public HashMap<Key, Object> values = new HashMap();

    public final void setPriority(int pri) {
        this.values.put(Key.PRIORITY, new Integer(pri));
    }

    public final int compareTo(PriorityMap arg0) {
        // Plain subtraction, so the sign follows which priority is lower: priorities 1 and 10 give
        // -9.
        return getPriority() - arg0.getPriority();
    }

    public final int getPriority() {
        if (this.values.containsKey(Key.PRIORITY)) {
            Object value = this.values.get(Key.PRIORITY);
            if ((value instanceof Integer)) {
                return ((Integer) value).intValue();
            }
        }
        // Fallback when there is no PRIORITY entry or it holds something other than an Integer.
        return 10;
    }

    public static enum Key {
        PRIORITY("priority"), 
        DATA_CHANNEL("dataChannel"), 
        DATA_CHANNEL_RELIABILITY("dataChannelReliability");

        public final String label;

        private Key(String label) {
            this.label = label;
        }

        public final String toString() {
            return this.label;
        }
    }

    public PriorityMap() {
    }
}
