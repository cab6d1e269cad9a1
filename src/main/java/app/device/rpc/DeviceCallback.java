/*
 * Holds a device, a callback service description and two optional strings, and moves them to and
 * from a Thrift protocol. read fills the fields by Thrift field id and skips unknown ids or wrong
 * types, while write emits only the non-null fields and then a stop marker. compareTo, deepEquals
 * and hashCode all walk the four fields in id order. Each treats a null field as absent: two
 * absent values match, one absent value does not. equals only checks the type and hands off to
 * deepEquals.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;

public final class DeviceCallback extends StructBase implements TBase, Serializable  {
  /**
   * The field ids and types in these descriptors tag the values that write emits, and they must
   * match the cases in read's switch, or written data will be skipped on reading.
   */
  public static final TField deviceField = new TField("device", TType.STRUCT, (short) 1);
  public Device device;
  public static final TField callbackServiceField = new TField("callbackService", TType.STRUCT, (short) 2);
  public ServiceInfo callbackService;
  public static final TField commChannelIdField = new TField("commChannelId", TType.STRING, (short) 3);
  public String commChannelId;
  public static final TField connInfoField = new TField("connInfo", TType.STRING, (short) 4);
  public String connInfo;

  /**
   * All four fields start null. read only assigns fields it finds in the input, so on a reused
   * instance, fields missing from the stream keep their old values.
   */
  public DeviceCallback() {
  }

  /**
   * commChannelId and connInfo stay null here, so write leaves them out.
   */
  public DeviceCallback(
      Device device,
      ServiceInfo callbackService)
  {
    this();
    this.device = device;
    this.callbackService = callbackService;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public DeviceCallback(DeviceCallback other) {
    // Nested structs are rebuilt through their own constructors, while the strings are shared,
    // which is enough because String is immutable. A null source field leaves the copy's field
    // null.
    if (other.device != null) {
      this.device = new Device(other.device);
    }
    if (other.callbackService != null) {
      this.callbackService = new ServiceInfo(other.callbackService);
    }
    if (other.commChannelId != null) {
      this.commChannelId = other.commChannelId;
    }
    if (other.connInfo != null) {
      this.connInfo = other.connInfo;
    }
  }

  /**
   * Returns a <0, =0, or >0 value depending on how the left object compares with rhs. This method assumes lhs and rhs
   * are not-null and of the same type class.
   */
  @Override
  public final int compareTo(Object rhs) {
    // Objects of another class are ordered by class name, so the result is consistent but
    // unrelated to field contents.
    if (!DeviceCallback.class.equals(rhs.getClass())) {
      return DeviceCallback.class.getName().compareTo(rhs.getClass().getName());
    } else {
      DeviceCallback typedRhs = (DeviceCallback) rhs;
      int lastComparison = 0;

      // Presence is compared before value, and false orders before true, so a missing device sorts
      // first. For example, this.device null and rhs.device set gives a negative result before any
      // Device comparison runs.
      lastComparison = TBaseHelper.compareTo((this.device != null), (typedRhs.device != null));
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.device != null) {
        // Only reached when both sides have a device. The first field that differs decides the
        // order, in id order 1 to 4.
        lastComparison = this.device.compareTo(typedRhs.device);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      lastComparison = TBaseHelper.compareTo((this.callbackService != null), (typedRhs.callbackService != null));
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.callbackService != null) {
        lastComparison = this.callbackService.compareTo(typedRhs.callbackService);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      lastComparison = TBaseHelper.compareTo(
          (this.commChannelId != null),
          (typedRhs.commChannelId != null));
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.commChannelId != null) {
        // Both strings are non-null here, because the presence check above returned already if
        // only one side had a value.
        lastComparison = TBaseHelper.compareTo(this.commChannelId, typedRhs.commChannelId);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      lastComparison = TBaseHelper.compareTo((this.connInfo != null), (typedRhs.connInfo != null));
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.connInfo != null) {
        lastComparison = TBaseHelper.compareTo(this.connInfo, typedRhs.connInfo);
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
    // The class is final, so the instanceof check below admits only DeviceCallback instances.
    if (that == null) {
      return false;
    }

    if (that instanceof DeviceCallback) {
      return this.deepEquals((DeviceCallback) that);
    }
    return false;
  }

  public final boolean deepEquals(DeviceCallback that) {
    if (that == null) {
      return false;
    }

    // Both null counts as equal and the method moves on to the next field. Exactly one null
    // returns false.
    boolean this_present_device = true && (this.device != null);
    boolean that_present_device = true && (that.device != null);
    if (this_present_device || that_present_device) {
      if (!(this_present_device && that_present_device)) {
        return false;
      }
      // Nested structs are compared with their typed equals or isEqualTo, while the string fields
      // use String.equals.
      if (!this.device.equals(that.device)) {
        return false;
      }
    }

    boolean this_present_callbackService = true && (this.callbackService != null);
    boolean that_present_callbackService = true && (that.callbackService != null);
    if (this_present_callbackService || that_present_callbackService) {
      if (!(this_present_callbackService && that_present_callbackService)) {
        return false;
      }
      if (!this.callbackService.isEqualTo(that.callbackService)) {
        return false;
      }
    }

    boolean this_present_commChannelId = true && (this.commChannelId != null);
    boolean that_present_commChannelId = true && (that.commChannelId != null);
    if (this_present_commChannelId || that_present_commChannelId) {
      if (!(this_present_commChannelId && that_present_commChannelId)) {
        return false;
      }
      if (!this.commChannelId.equals(that.commChannelId)) {
        return false;
      }
    }

    boolean this_present_connInfo = true && (this.connInfo != null);
    boolean that_present_connInfo = true && (that.connInfo != null);
    if (this_present_connInfo || that_present_connInfo) {
      if (!(this_present_connInfo && that_present_connInfo)) {
        return false;
      }
      if (!this.connInfo.equals(that.connInfo)) {
        return false;
      }
    }

    return true;
  }

  @Override
  public final int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder();

    // The presence flag is hashed before the value, so null fields still shift the hash, in the
    // same field order that equals uses.
    boolean present_device = true && (device != null);
    builder.append(present_device);
    if (present_device) {
      builder.append(device);
    }

    boolean present_callbackService = true && (callbackService != null);
    builder.append(present_callbackService);
    if (present_callbackService) {
      builder.append(callbackService);
    }

    boolean present_commChannelId = true && (commChannelId != null);
    builder.append(present_commChannelId);
    if (present_commChannelId) {
      builder.append(commChannelId);
    }

    boolean present_connInfo = true && (connInfo != null);
    builder.append(present_connInfo);
    if (present_connInfo) {
      builder.append(connInfo);
    }

    return builder.toHashCode();
  }

  @Override
  public final void read(TProtocol iprot) throws TException {
    TField field;
    // Fields are read until a STOP header arrives, so their order in the stream does not matter.
    iprot.readStructBegin();
    while (true) {
      field = iprot.readFieldBegin();
      if (field.type == TType.STOP) {
        break;
      }
      switch (field.id) {
      case 1:
        if (field.type == TType.STRUCT) {
          // A fresh Device is built before reading, so no values from an earlier device carry over
          // into the new one.
          this.device = new Device();
          this.device.read(iprot);
        } else {
          // A known id with an unexpected type is skipped as a whole value, which keeps the stream
          // aligned for the next field header.
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      case 2:
        if (field.type == TType.STRUCT) {
          this.callbackService = new ServiceInfo();
          this.callbackService.read(iprot);
        } else {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      case 3:
        if (field.type == TType.STRING) {
          this.commChannelId = iprot.readString();
        } else {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      case 4:
        if (field.type == TType.STRING) {
          this.connInfo = iprot.readString();
        } else {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      // Unknown ids are skipped, so input carrying extra fields still reads without error.
      default:
        TProtocolUtil.skip(iprot, field.type);
        break;
      }
      // readFieldEnd runs for every field, including skipped ones, to balance each readFieldBegin.
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();
  }

  @Override
  public final String toString() {
    // device and callbackService are always printed, as "null" when missing, while the two strings
    // appear only when set. An empty instance prints DeviceCallback(device:null,
    // callbackService:null).
    StringBuffer sb = new StringBuffer("DeviceCallback");
    sb.append("(");
    sb.append("device:");
    if (this.device == null) {
      sb.append("null");
    } else {
      sb.append(this.device);
    }
    sb.append(", ");
    sb.append("callbackService:");
    if (this.callbackService == null) {
      sb.append("null");
    } else {
      sb.append(this.callbackService);
    }
    if (this.commChannelId != null) {
      sb.append(", ");
      sb.append("commChannelId:");
      if (this.commChannelId == null) {
        sb.append("null");
      } else {
        sb.append(this.commChannelId);
      }
    }
    if (this.connInfo != null) {
      sb.append(", ");
      sb.append("connInfo:");
      if (this.connInfo == null) {
        sb.append("null");
      } else {
        sb.append(this.connInfo);
      }
    }
    sb.append(")");
    return sb.toString();
  }

  @Override
  public final void write(TProtocol oprot) throws TException {
    // The struct is opened through StructWriter under this name and closed by writeStructEnd at
    // the end of the method.
    StructWriter.beginStruct("DeviceCallback", oprot);
    // Null fields are left out entirely rather than written as empty, which read handles by
    // leaving them unassigned.
    if (this.device != null) {
      oprot.writeFieldBegin(deviceField);
      this.device.write(oprot);
      oprot.writeFieldEnd();
    }
    if (this.callbackService != null) {
      oprot.writeFieldBegin(callbackServiceField);
      this.callbackService.write(oprot);
      oprot.writeFieldEnd();
    }
    if (this.commChannelId != null) {
      if (this.commChannelId != null) {
        oprot.writeFieldBegin(commChannelIdField);
        oprot.writeString(this.commChannelId);
        oprot.writeFieldEnd();
      }
    }
    if (this.connInfo != null) {
      if (this.connInfo != null) {
        oprot.writeFieldBegin(connInfoField);
        oprot.writeString(this.connInfo);
        oprot.writeFieldEnd();
      }
    }
    // The stop marker is what ends read's loop on the other side.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }
}
