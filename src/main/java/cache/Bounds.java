/*
 * Holds a start and end pair, both -1 until assigned.
 */
package cache;

import data.DataObject;

public final class Bounds extends DataObject {
    public long start = -1L;
    public long end = -1L;
}
