/*
 * Carries a 16-bit version and a string-to-string map as Thrift fields 1 and 2. Because version is
 * a primitive and can never be null, an isset flag records whether read actually received it.
 * compareTo uses that flag, while deepEquals, hashCode, write and toString always use the version
 * value. read builds a new HashMap from the wire and write emits every entry. The copy constructor
 * copies the flag, the version and the map.
 */
package app.device.rpc;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;

public final class Dictionary extends StructBase implements TBase, Serializable  {
  public static final TField versionField = new TField("version", TType.I16, (short) 1);
  public short version;
  public static final TField entriesField = new TField("entries", TType.MAP, (short) 2);
  public Map<String, String> entries;

  // isset id assignments
  private static final int __VERSION_ISSET_ID = 0;
  /**
   * Index 0 is set by read when field 1 arrives with the right type. compareTo only compares
   * version values when this flag is true on both sides, so setting version directly does not mark
   * it as set.
   */
  public boolean[] issetBitfield = new boolean[1];

  public Dictionary() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public Dictionary(Dictionary other) {
    // The flags are copied together with version, so a copy orders the same way as its source in
    // compareTo.
    System.arraycopy(other.issetBitfield, 0, issetBitfield, 0, other.issetBitfield.length);
    this.version = other.version;
    if (other.entries != null) {
      // The new map holds the same key and value strings, but later puts or removals on either map
      // do not affect the other.
      Map<String, String> __this__entries = new HashMap<String, String>();
      for (Map.Entry<String, String> other_element__this__entries : other.entries.entrySet()) {
        
        String other_element_key__this__entries = other_element__this__entries.getKey();
        String other_element_value__this__entries = other_element__this__entries.getValue();
        
        String __this__entries_copy_key = other_element_key__this__entries;
        
        String __this__entries_copy_value = other_element_value__this__entries;
        
        __this__entries.put(__this__entries_copy_key, __this__entries_copy_value);
      }
      this.entries = __this__entries;
    }
  }

  /**
   * Returns a <0, =0, or >0 value depending on how the left object compares with rhs. This method assumes lhs and rhs
   * are not-null and of the same type class.
   */
  @Override
  public final int compareTo(Object rhs) {
    if (!Dictionary.class.equals(rhs.getClass())) {
      return Dictionary.class.getName().compareTo(rhs.getClass().getName());
    } else {
      Dictionary typedRhs = (Dictionary) rhs;
      int lastComparison = 0;

      // An unset version orders before a set one. For example, this unset and rhs holding a set
      // version 3 gives a negative result without comparing the values.
      lastComparison = TBaseHelper.compareTo(this.issetBitfield[__VERSION_ISSET_ID], typedRhs.issetBitfield[__VERSION_ISSET_ID]);
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.issetBitfield[__VERSION_ISSET_ID]) {
        lastComparison = TBaseHelper.compareTo(this.version, typedRhs.version);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      lastComparison = TBaseHelper.compareTo((this.entries != null), (typedRhs.entries != null));
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.entries != null) {
        // Map ordering is delegated to TBaseHelper once both maps are present.
        lastComparison = TBaseHelper.compareTo(this.entries, typedRhs.entries);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      return 0;
    }
  }

  /**
   * Returns whether this instance equals the passed in object
   */
  @Override
  public final boolean equals(Object that) {
    if (that == null) {
      return false;
    }

    if (that instanceof Dictionary) {
      return this.deepEquals((Dictionary) that);
    }
    return false;
  }

  public final boolean deepEquals(Dictionary that) {
    if (that == null) {
      return false;
    }

    // Both flags are constant true, so versions are always compared by value, whatever the isset
    // flags say. An unset version (0) equals a set version of 0.
    boolean this_present_version = true;
    boolean that_present_version = true;
    if (this_present_version || that_present_version) {
      if (!(this_present_version && that_present_version)) {
        return false;
      }
      if (this.version != that.version) {
        return false;
      }
    }

    boolean this_present_entries = true && (this.entries != null);
    boolean that_present_entries = true && (that.entries != null);
    if (this_present_entries || that_present_entries) {
      if (!(this_present_entries && that_present_entries)) {
        return false;
      }
      // Map.equals compares key-value pairs regardless of iteration order, so maps read from
      // differently ordered streams can still be equal.
      if (!this.entries.equals(that.entries)) {
        return false;
      }
    }

    return true;
  }

  @Override
  public final int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder();

    // version is hashed unconditionally, matching deepEquals.
    boolean present_version = true;
    builder.append(present_version);
    if (present_version) {
      builder.append(version);
    }

    boolean present_entries = true && (entries != null);
    builder.append(present_entries);
    if (present_entries) {
      builder.append(entries);
    }

    return builder.toHashCode();
  }

  @Override
  public final void read(TProtocol iprot) throws TException {
    TField field;
    iprot.readStructBegin();
    while (true) {
      field = iprot.readFieldBegin();
      if (field.type == TType.STOP) {
        break;
      }
      switch (field.id) {
      case 1:
        if (field.type == TType.I16) {
          this.version = iprot.readI16();
          // The flag is set only on a correctly typed field 1. A wrong type is skipped and leaves
          // both version and the flag unchanged.
          this.issetBitfield[__VERSION_ISSET_ID] = true;
        } else {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      case 2:
        if (field.type == TType.MAP) {
          {
            TMap map = iprot.readMapBegin();
            // A capacity of twice the entry count keeps the map under HashMap's default load
            // factor while it fills. For example, 6 entries give capacity 12, a table of 16 and a
            // threshold of 12, so no resize happens.
            this.entries = new HashMap<String, String>(
                2 * map.size);
            // Each entry is a key string followed by a value string, the same order write uses. A
            // duplicate key on the wire overwrites the earlier value.
            for (int i = 0; i < map.size; ++i) {
              String key;
              String value;
              key = iprot.readString();
              value = iprot.readString();
              this.entries.put(key, value);
            }
            iprot.readMapEnd();
          }
        } else {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      default:
        TProtocolUtil.skip(iprot, field.type);
        break;
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();
  }

  @Override
  public final void write(TProtocol oprot) throws TException {
    StructWriter.beginStruct("Dictionary", oprot);
    // version is written even if read never set it, in which case the value is 0.
    oprot.writeFieldBegin(versionField);
    oprot.writeI16(this.version);
    oprot.writeFieldEnd();
    if (this.entries != null) {
      oprot.writeFieldBegin(entriesField);
      {
        // The header carries the entry count that read loops over. Entries follow in HashMap
        // iteration order, which read does not depend on.
        oprot.writeMapBegin(new TMap(TType.STRING, TType.STRING, this.entries.size()));
        for (Map.Entry<String, String> entry : this.entries.entrySet()) {
          oprot.writeString(entry.getKey());
          oprot.writeString(entry.getValue());
        }
        oprot.writeMapEnd();
      }
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public final String toString() {
    StringBuffer sb = new StringBuffer("Dictionary");
    sb.append("(");
    sb.append("version:");
    sb.append(this.version);
    sb.append(", ");
    sb.append("entries:");
    if (this.entries == null) {
      sb.append("null");
    } else {
      sb.append(this.entries);
    }
    sb.append(")");
    return sb.toString();
  }
}
