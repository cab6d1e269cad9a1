/*
 * Holds one chunk of bytes with its length and offset.
 */
package cache;

import data.DataObject;

public final class Fragment2 extends DataObject {
    public byte[] data;
    public int length;
    public long offset;
}
