/*
 * Carries a service description over Thrift, and orders and hashes it by its wire fields. read and
 * write map ids 1 to 7 onto the fields, and both the setters and read mark issetFlags. write sends
 * a number only when its flag is set, so a number assigned directly without a setter is not sent.
 * compareTo, equals, isEqualTo and hashCode all work from serviceId, the numbers with their flags
 * and appData, and leave friendlyName out, so two descriptions that differ only there are equal.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TType;

/**
 * Describes a service: its id, who may reach it and how, its capability flags, its version and
 * the lowest version it still serves, and the app data it carries. The number fields record in
 * issetFlags whether they were set: 0 accessLevel, 1 security, 2 flags, 3 version, 4 minVersion.
 */
public final class ServiceInfo extends StructBase implements TBase, Serializable {
  public static final TField serviceIdField = new TField("serviceId", TType.STRING, (short) 1);
  public static final TField accessLevelField = new TField("accessLevel", TType.I32, (short) 2);
  public static final TField securityField = new TField("security", TType.I32, (short) 3);
  public static final TField flagsField = new TField("flags", TType.I32, (short) 4);
  public static final TField versionField = new TField("version", TType.I16, (short) 5);
  public static final TField minVersionField = new TField("minVersion", TType.I16, (short) 6);
  public static final TField appDataField = new TField("appData", TType.STRING, (short) 7);

  public String serviceId;
  public int accessLevel;
  public int security;
  public int flags;
  public short version;
  public short minVersion;
  public String appData;
  /** Not on the wire: the name an mDNS record announces. */
  public String friendlyName;
  public boolean[] issetFlags = new boolean[5];

  public ServiceInfo() {
  }

  /**
   * This constructor goes through the setters, so accessLevel and version are marked set and will
   * be written, while security, flags and minVersion stay unset.
   */
  public ServiceInfo(String serviceId, int accessLevel, short version) {
    this.serviceId = serviceId;
    setAccessLevel(accessLevel);
    setVersion(version);
  }

  public ServiceInfo(ServiceInfo other) {
    // Copies the flag values into this object's own array, so later setter calls on either copy do
    // not change the other's flags.
    System.arraycopy(other.issetFlags, 0, issetFlags, 0, issetFlags.length);
    this.serviceId = other.serviceId;
    this.accessLevel = other.accessLevel;
    this.security = other.security;
    this.flags = other.flags;
    this.version = other.version;
    this.minVersion = other.minVersion;
    this.appData = other.appData;
    this.friendlyName = other.friendlyName;
  }

  public final void setAccessLevel(int accessLevel) {
    this.accessLevel = accessLevel;
    issetFlags[0] = true;
  }

  public final void setSecurity(int security) {
    this.security = security;
    issetFlags[1] = true;
  }

  public final void setVersion(short version) {
    this.version = version;
    issetFlags[3] = true;
  }

  /**
   * The order matches issetFlags indexes 0 to 4, so flag i goes with numbers()[i]; version and
   * minVersion are widened from short to int.
   */
  private int[] numbers() {
    return new int[] {accessLevel, security, flags, version, minVersion};
  }

  public final boolean isEqualTo(ServiceInfo that) {
    // Unlike compareTo, a null argument gives false rather than an exception.
    return that != null && compareTo(that) == 0;
  }

  @Override
  public boolean equals(Object that) {
    return that instanceof ServiceInfo && compareTo(that) == 0;
  }

  @Override
  public int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder();
    builder.append(serviceId);
    appendSet(builder, issetFlags, numbers());
    builder.append(appData);
    return builder.toHashCode();
  }

  /** Fields in id order; an absent value sorts before a present one. */
  @Override
  public int compareTo(Object o) {
    // A null o throws NullPointerException at getClass; an object of another class is ordered by
    // class name instead of by field.
    if (!getClass().equals(o.getClass())) {
      return getClass().getName().compareTo(o.getClass().getName());
    }
    ServiceInfo other = (ServiceInfo) o;
    int c = compareStrings(new String[] {serviceId}, new String[] {other.serviceId});
    if (c == 0) {
      // Numbers are compared only once serviceId ties, and appData only once those tie as well,
      // which gives field-id order.
      c = compareSet(issetFlags, numbers(), other.issetFlags, other.numbers());
    }
    return c != 0 ? c : compareStrings(new String[] {appData}, new String[] {other.appData});
  }

  @Override
  public void read(TProtocol iprot) throws TException {
    FieldReader.readStruct(iprot, field -> {
      if (field.id == 1 && field.type == TType.STRING) {
        serviceId = iprot.readString();
      } else if (field.id == 7 && field.type == TType.STRING) {
        appData = iprot.readString();
      } else if (field.id >= 2 && field.id <= 4 && field.type == TType.I32) {
        int value = iprot.readI32();
        // Only ids 2 to 4 reach this switch, so the default case is field 4, flags.
        switch (field.id) {
          case 2: accessLevel = value; break;
          case 3: security = value; break;
          default: flags = value; break;
        }
        // The flag index is the field id minus 2; security (id 3), for example, marks
        // issetFlags[1], and flags (id 4) marks issetFlags[2].
        issetFlags[field.id - 2] = true;
      } else if ((field.id == 5 || field.id == 6) && field.type == TType.I16) {
        short value = iprot.readI16();
        if (field.id == 5) {
          version = value;
        } else {
          minVersion = value;
        }
        // The same mapping applies here: version (id 5) marks issetFlags[3] and minVersion (id 6)
        // marks issetFlags[4].
        issetFlags[field.id - 2] = true;
      } else {
        return false;
      }
      return true;
    });
  }

  @Override
  public void write(TProtocol oprot) throws TException {
    StructWriter.beginStruct("Description", oprot);
    if (serviceId != null) {
      oprot.writeFieldBegin(serviceIdField);
      oprot.writeString(serviceId);
      oprot.writeFieldEnd();
    }
    // The three I32 fields sit at issetFlags and numbers() indexes 0 to 2, so one loop writes
    // them; the I16 fields follow separately because they need writeI16.
    TField[] intFields = {accessLevelField, securityField, flagsField};
    int[] values = numbers();
    for (int i = 0; i < intFields.length; i++) {
      if (issetFlags[i]) {
        oprot.writeFieldBegin(intFields[i]);
        oprot.writeI32(values[i]);
        oprot.writeFieldEnd();
      }
    }
    if (issetFlags[3]) {
      oprot.writeFieldBegin(versionField);
      oprot.writeI16(version);
      oprot.writeFieldEnd();
    }
    if (issetFlags[4]) {
      oprot.writeFieldBegin(minVersionField);
      oprot.writeI16(minVersion);
      oprot.writeFieldEnd();
    }
    if (appData != null) {
      oprot.writeFieldBegin(appDataField);
      oprot.writeString(appData);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public String toString() {
    // Numbers print even when unset, showing 0 on a fresh object, and friendlyName is not printed.
    return "Description(serviceId:" + serviceId + ", accessLevel:" + accessLevel + ", security:"
        + security + ", flags:" + flags + ", version:" + version + ", minVersion:" + minVersion
        + ", appData:" + appData + ")";
  }
}
