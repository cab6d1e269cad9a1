/*
 * Holds one device record as a Thrift struct and converts it to and from a TProtocol stream. The
 * nine TField descriptors give each field's wire name, type and id; read dispatches on those ids
 * and write emits them in id order, ending with a stop marker. The two int fields record whether
 * they were set in __isset_vector: setDeviceType, setExtProtocolVersion and read turn the flags
 * on, and write, equals, hashCode, compareTo and toString check the extProtocolVersion flag to
 * decide whether that value counts. Reference fields count as absent when null. The copy
 * constructor builds new ExtendedInfo and ChannelRoute objects rather than sharing the source's.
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

/**
 * Basic information on a device: its name, uuid, type and the routes
 * over which it can be reached.
 */
public class Device extends StructBase implements TBase, Serializable {
  /**
   * The devices friendly name
   */
  public String friendlyName;

  /**
   * A unique id of the device
   */
  public String uuid;

  /**
   * Identifies the type of the device.
   */
  public int deviceType;

  /**
   * Optional nested struct with field id 4; a null value is left off the wire, left out of
   * toString, and treated as absent by equals, hashCode and compareTo.
   */
  public ExtendedInfo exInfo;

  /**
   * Maps route names to route options
   */
  public Map<String, ChannelRoute> routes;

  /**
   * Optional string with field id 6; it is written and printed only when non-null.
   */
  public String accountHint;

  /**
   * Optional string with field id 7; it is written and printed only when non-null.
   */
  public String familyHint;

  /**
   * Optional string with field id 8; it is written and printed only when non-null.
   */
  public String cdsId;

  /**
   * Field id 9. An int cannot be null, so its presence is carried by a set flag instead: assigning
   * this field directly without setExtProtocolVersion leaves it unwritten, unprinted and ignored
   * by equals and hashCode.
   */
  public int extProtocolVersion;

  // isset id assignments
  private static final int __DEVICETYPE_ISSET_ID = 0;
  /**
   * Index of the extProtocolVersion flag; the flag array has two slots, this one and the
   * deviceType flag at index 0.
   */
  private static final int __EXTPROTOCOLVERSION_ISSET_ID = 1;
  /**
   * One flag per int field, set true when that field gets a value through its setter or through
   * read; nothing in this class clears a flag. The array is public, so callers can also set or
   * clear flags directly.
   */
  public boolean[] __isset_vector = new boolean[2];

  /**
   * Read matches incoming field ids 1 to 9 against these descriptors, and write passes them to
   * writeFieldBegin, so name, type and id stay consistent in both directions.
   */
  public final static TField friendlyNameField = new TField("friendlyName", org.apache.thrift.protocol.TType.STRING, (short)1);
  public final static TField uuidField = new TField("uuid", org.apache.thrift.protocol.TType.STRING, (short)2);
  public final static TField deviceTypeField = new TField("deviceType", org.apache.thrift.protocol.TType.I32, (short)3);
  public final static TField exInfoField = new TField("exInfo", org.apache.thrift.protocol.TType.STRUCT, (short)4);
  public final static TField routesField = new TField("routes", org.apache.thrift.protocol.TType.MAP, (short)5);
  public final static TField accountHintField = new TField("accountHint", org.apache.thrift.protocol.TType.STRING, (short)6);
  public final static TField familyHintField = new TField("familyHint", org.apache.thrift.protocol.TType.STRING, (short)7);
  public final static TField cdsIdField = new TField("cdsId", org.apache.thrift.protocol.TType.STRING, (short)8);
  public final static TField extProtocolVersionField = new TField("extProtocolVersion", org.apache.thrift.protocol.TType.I32, (short)9);

  /**
   * Leaves every reference field null, both ints at zero and both set flags false, so write on a
   * fresh instance emits only deviceType with value 0.
   */
  public Device() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public Device(Device other) {
    // Allocates a separate flag array so that later setter calls on the copy do not change the
    // source's flags.
    __isset_vector = new boolean[__isset_vector.length];
    System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
    // Strings are immutable, so sharing the reference is enough; a null source field stays null
    // here.
    if (other.friendlyName != null) {
      this.friendlyName = other.friendlyName;
    }
    if (other.uuid != null) {
      this.uuid = other.uuid;
    }
    this.deviceType = other.deviceType;
    // The nested struct is rebuilt through its own copy constructor instead of being shared.
    if (other.exInfo != null) {
      this.exInfo = new ExtendedInfo(other.exInfo);
    }
    // Builds a new HashMap with the same keys and a new ChannelRoute per value, so adding or
    // replacing entries on either map leaves the other map unchanged. A null source map stays
    // null.
    if (other.routes != null) {
      HashMap<String,ChannelRoute> __this__routes = new HashMap<String,ChannelRoute>();
      for (Map.Entry<String, ChannelRoute> other_element : other.routes.entrySet()) {

        String other_element_key = other_element.getKey();
        ChannelRoute other_element_value = other_element.getValue();

        String __this__routes_copy_key = other_element_key;

        ChannelRoute __this__routes_copy_value = new ChannelRoute(other_element_value);

        __this__routes.put(__this__routes_copy_key, __this__routes_copy_value);
      }
      this.routes = __this__routes;
    }
    if (other.accountHint != null) {
      this.accountHint = other.accountHint;
    }
    if (other.familyHint != null) {
      this.familyHint = other.familyHint;
    }
    if (other.cdsId != null) {
      this.cdsId = other.cdsId;
    }
    this.extProtocolVersion = other.extProtocolVersion;
  }

  /**
   * Use this rather than assigning deviceType directly when compareTo should treat the value as
   * present; write, equals and hashCode use deviceType whether or not its flag is set.
   */
  public final void setDeviceType(int deviceType) {
    this.deviceType = deviceType;
    __isset_vector[__DEVICETYPE_ISSET_ID] = true;
  }

  /**
   * Treats a null map as zero routes, so callers need no null check.
   */
  public final int getRouteCount() {
    return (this.routes == null) ? 0 : this.routes.size();
  }

  /**
   * Creates the map on first use; a repeated key replaces the earlier route, as HashMap.put does.
   */
  public final void putRoute(String key, ChannelRoute val) {
    if (this.routes == null) {
      this.routes = new HashMap<String,ChannelRoute>();
    }
    this.routes.put(key, val);
  }

  /**
   * Sets the value and its flag together, which is what makes write, equals, hashCode and toString
   * include it.
   */
  public final void setExtProtocolVersion(int extProtocolVersion) {
    this.extProtocolVersion = extProtocolVersion;
    __isset_vector[__EXTPROTOCOLVERSION_ISSET_ID] = true;
  }

  /**
   * Any argument that is not a Device, including null, is unequal; Device arguments go to the
   * field-by-field overload.
   */
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof Device)
      return this.equals((Device)that);
    return false;
  }

  /**
   * Two fields match when both are absent, or both are present and equal. Presence means non-null
   * for references and the set flag for extProtocolVersion. For example, two devices whose
   * extProtocolVersion flags are both false are equal even if one holds 3 and the other 0. The
   * routes map uses Map.equals, so entry order does not matter.
   */
  public final boolean equals(Device that) {
    if (that == null)
      return false;

    boolean this_present_friendlyName = true && this.friendlyName != null;
    boolean that_present_friendlyName = true && that.friendlyName != null;
    if (this_present_friendlyName || that_present_friendlyName) {
      if (!(this_present_friendlyName && that_present_friendlyName))
        return false;
      if (!this.friendlyName.equals(that.friendlyName))
        return false;
    }

    boolean this_present_uuid = true && this.uuid != null;
    boolean that_present_uuid = true && that.uuid != null;
    if (this_present_uuid || that_present_uuid) {
      if (!(this_present_uuid && that_present_uuid))
        return false;
      if (!this.uuid.equals(that.uuid))
        return false;
    }

    // deviceType has no presence test here, so both flags are always true and only the two values
    // decide.
    boolean this_present_deviceType = true;
    boolean that_present_deviceType = true;
    if (this_present_deviceType || that_present_deviceType) {
      if (!(this_present_deviceType && that_present_deviceType))
        return false;
      if (this.deviceType != that.deviceType)
        return false;
    }

    boolean this_present_exInfo = true && this.exInfo != null;
    boolean that_present_exInfo = true && that.exInfo != null;
    if (this_present_exInfo || that_present_exInfo) {
      if (!(this_present_exInfo && that_present_exInfo))
        return false;
      if (!this.exInfo.equals(that.exInfo))
        return false;
    }

    boolean this_present_routes = true && this.routes != null;
    boolean that_present_routes = true && that.routes != null;
    if (this_present_routes || that_present_routes) {
      if (!(this_present_routes && that_present_routes))
        return false;
      if (!this.routes.equals(that.routes))
        return false;
    }

    boolean this_present_accountHint = true && this.accountHint != null;
    boolean that_present_accountHint = true && that.accountHint != null;
    if (this_present_accountHint || that_present_accountHint) {
      if (!(this_present_accountHint && that_present_accountHint))
        return false;
      if (!this.accountHint.equals(that.accountHint))
        return false;
    }

    boolean this_present_familyHint = true && this.familyHint != null;
    boolean that_present_familyHint = true && that.familyHint != null;
    if (this_present_familyHint || that_present_familyHint) {
      if (!(this_present_familyHint && that_present_familyHint))
        return false;
      if (!this.familyHint.equals(that.familyHint))
        return false;
    }

    boolean this_present_cdsId = true && this.cdsId != null;
    boolean that_present_cdsId = true && that.cdsId != null;
    if (this_present_cdsId || that_present_cdsId) {
      if (!(this_present_cdsId && that_present_cdsId))
        return false;
      if (!this.cdsId.equals(that.cdsId))
        return false;
    }

    boolean this_present_extProtocolVersion = true && this.__isset_vector[__EXTPROTOCOLVERSION_ISSET_ID];
    boolean that_present_extProtocolVersion = true && that.__isset_vector[__EXTPROTOCOLVERSION_ISSET_ID];
    if (this_present_extProtocolVersion || that_present_extProtocolVersion) {
      if (!(this_present_extProtocolVersion && that_present_extProtocolVersion))
        return false;
      if (this.extProtocolVersion != that.extProtocolVersion)
        return false;
    }

    return true;
  }

  /**
   * Appends a presence boolean before each value, following the same presence rules as equals, so
   * devices that equals accepts feed the same sequence into the builder and hash alike.
   */
  @Override
  public int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder();

    boolean present_friendlyName = true && (friendlyName != null);
    builder.append(present_friendlyName);
    if (present_friendlyName)
      builder.append(friendlyName);

    boolean present_uuid = true && (uuid != null);
    builder.append(present_uuid);
    if (present_uuid)
      builder.append(uuid);

    boolean present_deviceType = true;
    builder.append(present_deviceType);
    if (present_deviceType)
      builder.append(deviceType);

    boolean present_exInfo = true && (exInfo != null);
    builder.append(present_exInfo);
    if (present_exInfo)
      builder.append(exInfo);

    boolean present_routes = true && (routes != null);
    builder.append(present_routes);
    if (present_routes)
      builder.append(routes);

    boolean present_accountHint = true && (accountHint != null);
    builder.append(present_accountHint);
    if (present_accountHint)
      builder.append(accountHint);

    boolean present_familyHint = true && (familyHint != null);
    builder.append(present_familyHint);
    if (present_familyHint)
      builder.append(familyHint);

    boolean present_cdsId = true && (cdsId != null);
    builder.append(present_cdsId);
    if (present_cdsId)
      builder.append(cdsId);

    boolean present_extProtocolVersion = true && (__isset_vector[__EXTPROTOCOLVERSION_ISSET_ID]);
    builder.append(present_extProtocolVersion);
    if (present_extProtocolVersion)
      builder.append(extProtocolVersion);

    return builder.toHashCode();
  }

  /**
   * Orders devices field by field in id order and returns the first non-zero result; within a
   * field an absent value sorts before a present one. An argument of another class is ordered by
   * class name. Here deviceType counts as present only through its set flag, so when earlier
   * fields tie, a device built with setDeviceType sorts after one whose deviceType was only
   * assigned directly.
   */
  public final int compareTo(Object o) {
    if (!getClass().equals(o.getClass())) {
      return getClass().getName().compareTo(o.getClass().getName());
    }

    int lastComparison = 0;
    Device typedOther = (Device)o;

    lastComparison = TBaseHelper.compareTo(this.friendlyName != null, typedOther.friendlyName != null);
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.friendlyName != null) {
      lastComparison = TBaseHelper.compareTo(this.friendlyName, typedOther.friendlyName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(this.uuid != null, typedOther.uuid != null);
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.uuid != null) {
      lastComparison = TBaseHelper.compareTo(this.uuid, typedOther.uuid);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(__isset_vector[__DEVICETYPE_ISSET_ID], typedOther.__isset_vector[__DEVICETYPE_ISSET_ID]);
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (__isset_vector[__DEVICETYPE_ISSET_ID]) {
      lastComparison = TBaseHelper.compareTo(this.deviceType, typedOther.deviceType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(this.exInfo != null, typedOther.exInfo != null);
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.exInfo != null) {
      lastComparison = this.exInfo.compareTo(typedOther.exInfo);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(this.routes != null, typedOther.routes != null);
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.routes != null) {
      lastComparison = TBaseHelper.compareTo(this.routes, typedOther.routes);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(this.accountHint != null, typedOther.accountHint != null);
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.accountHint != null) {
      lastComparison = TBaseHelper.compareTo(this.accountHint, typedOther.accountHint);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(this.familyHint != null, typedOther.familyHint != null);
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.familyHint != null) {
      lastComparison = TBaseHelper.compareTo(this.familyHint, typedOther.familyHint);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(this.cdsId != null, typedOther.cdsId != null);
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.cdsId != null) {
      lastComparison = TBaseHelper.compareTo(this.cdsId, typedOther.cdsId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(__isset_vector[__EXTPROTOCOLVERSION_ISSET_ID], typedOther.__isset_vector[__EXTPROTOCOLVERSION_ISSET_ID]);
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (__isset_vector[__EXTPROTOCOLVERSION_ISSET_ID]) {
      lastComparison = TBaseHelper.compareTo(this.extProtocolVersion, typedOther.extProtocolVersion);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Reads fields until the STOP marker and matches each by id. A known id with an unexpected wire
   * type, and any unknown id, is passed to TProtocolUtil.skip, which keeps the stream aligned.
   * Fields missing from the stream keep whatever value this object already had, so reading into a
   * reused instance can mix old and new data.
   */
  public final void read(TProtocol iprot) throws TException {
    TField field;
    iprot.readStructBegin();
    while (true)
    {
      field = iprot.readFieldBegin();
      if (field.type == org.apache.thrift.protocol.TType.STOP) { 
        break;
      }
      switch (field.id) {
        case 1: // FRIENDLY_NAME
          if (field.type == org.apache.thrift.protocol.TType.STRING) {
            this.friendlyName = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 2: // UUID
          if (field.type == org.apache.thrift.protocol.TType.STRING) {
            this.uuid = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 3: // DEVICE_TYPE
          if (field.type == org.apache.thrift.protocol.TType.I32) {
            this.deviceType = iprot.readI32();
            __isset_vector[__DEVICETYPE_ISSET_ID] = true;
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 4: // EX_INFO
          if (field.type == org.apache.thrift.protocol.TType.STRUCT) {
            // A fresh ExtendedInfo is created and reads its own fields from the same stream before
            // control returns to this loop.
            this.exInfo = new ExtendedInfo();
            this.exInfo.read(iprot);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 5: // ROUTES
          if (field.type == org.apache.thrift.protocol.TType.MAP) {
            {
              TMap map = iprot.readMapBegin();
              // Replaces any existing routes. The capacity is twice the announced entry count, so
              // 3 entries give capacity 6, which holds them without resizing. Each entry is a
              // string key followed by a ChannelRoute struct, and a repeated key keeps the later
              // route.
              this.routes = new HashMap<String,ChannelRoute>(2*map.size);
              for (int i = 0; i < map.size; ++i)
              {
                String key;
                ChannelRoute value; 
                key = iprot.readString();
                value = new ChannelRoute();
                value.read(iprot);
                this.routes.put(key, value);
              }
              iprot.readMapEnd();
            }
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 6: // ACCOUNT_HINT
          if (field.type == org.apache.thrift.protocol.TType.STRING) {
            this.accountHint = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 7: // FAMILY_HINT
          if (field.type == org.apache.thrift.protocol.TType.STRING) {
            this.familyHint = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 8: // CDS_ID
          if (field.type == org.apache.thrift.protocol.TType.STRING) {
            this.cdsId = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 9: // EXT_PROTOCOL_VERSION
          if (field.type == org.apache.thrift.protocol.TType.I32) {
            this.extProtocolVersion = iprot.readI32();
            __isset_vector[__EXTPROTOCOLVERSION_ISSET_ID] = true;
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

  /**
   * Emits only present fields, in id order, then a stop marker. deviceType is written every time,
   * even as 0 with its flag false, while extProtocolVersion is written only when its flag is set.
   * The map header declares STRING keys, STRUCT values and the entry count, and read relies on
   * that count when it reads the routes back.
   */
  public final void write(TProtocol oprot) throws TException {
    StructWriter.beginStruct("Device", oprot);
    if (this.friendlyName != null) {
      oprot.writeFieldBegin(friendlyNameField);
      oprot.writeString(this.friendlyName);
      oprot.writeFieldEnd();
    }
    if (this.uuid != null) {
      oprot.writeFieldBegin(uuidField);
      oprot.writeString(this.uuid);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldBegin(deviceTypeField);
    oprot.writeI32(this.deviceType);
    oprot.writeFieldEnd();
    if (this.exInfo != null) {
      if (this.exInfo != null) {
        oprot.writeFieldBegin(exInfoField);
        this.exInfo.write(oprot);
        oprot.writeFieldEnd();
      }
    }
    if (this.routes != null) {
      if (this.routes != null) {
        oprot.writeFieldBegin(routesField);
        {
          oprot.writeMapBegin(new TMap(org.apache.thrift.protocol.TType.STRING, org.apache.thrift.protocol.TType.STRUCT, this.routes.size()));
          for (Map.Entry<String, ChannelRoute> entry : this.routes.entrySet())
          {
            oprot.writeString(entry.getKey());
            entry.getValue().write(oprot);
          }
          oprot.writeMapEnd();
        }
        oprot.writeFieldEnd();
      }
    }
    if (this.accountHint != null) {
      if (this.accountHint != null) {
        oprot.writeFieldBegin(accountHintField);
        oprot.writeString(this.accountHint);
        oprot.writeFieldEnd();
      }
    }
    if (this.familyHint != null) {
      if (this.familyHint != null) {
        oprot.writeFieldBegin(familyHintField);
        oprot.writeString(this.familyHint);
        oprot.writeFieldEnd();
      }
    }
    if (this.cdsId != null) {
      if (this.cdsId != null) {
        oprot.writeFieldBegin(cdsIdField);
        oprot.writeString(this.cdsId);
        oprot.writeFieldEnd();
      }
    }
    if (__isset_vector[__EXTPROTOCOLVERSION_ISSET_ID]) {
      oprot.writeFieldBegin(extProtocolVersionField);
      oprot.writeI32(this.extProtocolVersion);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  /**
   * Always prints friendlyName, uuid and deviceType, showing a null string as the word null. The
   * later fields appear only when non-null or, for extProtocolVersion, when flagged, so an unset
   * field is missing from the output rather than printed as null. A new Device prints
   * Device(friendlyName:null, uuid:null, deviceType:0).
   */
  public final String toString() {
    StringBuffer sb = new StringBuffer("Device(");
    sb.append("friendlyName:");
    if (this.friendlyName == null) {
      sb.append("null");
    } else {
      sb.append(this.friendlyName);
    }
    sb.append(", ");
    sb.append("uuid:");
    if (this.uuid == null) {
      sb.append("null");
    } else {
      sb.append(this.uuid);
    }
    sb.append(", ");
    sb.append("deviceType:");
    sb.append(this.deviceType);
    if (this.exInfo != null) {
      sb.append(", ");
      sb.append("exInfo:");
      if (this.exInfo == null) {
        sb.append("null");
      } else {
        sb.append(this.exInfo);
      }
    }
    if (this.routes != null) {
      sb.append(", ");
      sb.append("routes:");
      if (this.routes == null) {
        sb.append("null");
      } else {
        sb.append(this.routes);
      }
    }
    if (this.accountHint != null) {
      sb.append(", ");
      sb.append("accountHint:");
      if (this.accountHint == null) {
        sb.append("null");
      } else {
        sb.append(this.accountHint);
      }
    }
    if (this.familyHint != null) {
      sb.append(", ");
      sb.append("familyHint:");
      if (this.familyHint == null) {
        sb.append("null");
      } else {
        sb.append(this.familyHint);
      }
    }
    if (this.cdsId != null) {
      sb.append(", ");
      sb.append("cdsId:");
      if (this.cdsId == null) {
        sb.append("null");
      } else {
        sb.append(this.cdsId);
      }
    }
    if (__isset_vector[__EXTPROTOCOLVERSION_ISSET_ID]) {
      sb.append(", ");
      sb.append("extProtocolVersion:");
      sb.append(this.extProtocolVersion);
    }
    sb.append(")");
    return sb.toString();
  }

}
