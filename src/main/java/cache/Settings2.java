/*
 * Holds three counts, defaulting to minimum 2, maximum 3 and initial 2.
 */
package cache;

import data.DataObject;

public final class Settings2 extends DataObject {
    public int minCount = 2;
    public int maxCount = 3;
    public int initialCount = 2;
}
