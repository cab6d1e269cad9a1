/*
 * Holds one device route as a Thrift struct and moves it to and from a TProtocol by hand. read
 * fills fields by id, write emits them in id order, and equals, hashCode and compareTo all go
 * through the same id-ordered arrays. A string counts as present when it is non-null. Each of the
 * four ints counts as present only through issetFlags, which the setters and read keep in step.
 * localAddress and publicAddress never reach the wire, equals, hashCode or compareTo; only the
 * copy constructor and direct assignment carry them.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;

/**
 * One way to reach a device: its address, host name and path, and the ports it listens on. The
 * int fields record in issetFlags whether they were set: 0 unsecurePort, 1 securePort, 2 port,
 * 3 flags.
 */
public final class ChannelRoute extends StructBase implements TBase, Serializable {
  public static final TField ipv4Field = new TField("ipv4", TType.STRING, (short) 1);
  public static final TField hostNameField = new TField("hostName", TType.STRING, (short) 2);
  public static final TField addressField = new TField("address", TType.STRING, (short) 3);
  public static final TField pathField = new TField("path", TType.STRING, (short) 4);
  public static final TField idField = new TField("id", TType.STRING, (short) 5);
  public static final TField unsecurePortField = new TField("unsecurePort", TType.I32, (short) 6);
  public static final TField securePortField = new TField("securePort", TType.I32, (short) 7);
  public static final TField portField = new TField("port", TType.I32, (short) 8);
  public static final TField flagsField = new TField("flags", TType.I32, (short) 9);

  public String ipv4;
  public String hostName;
  /** Not on the wire: the UDP transport's target addresses, local preferred. */
  public String localAddress;
  public String publicAddress;
  public String address;
  public String path;
  public String id;
  public int unsecurePort;
  public int securePort;
  public int port;
  public int flags;
  /**
   * Indexes follow ints(). Assigning an int field directly leaves its flag false, so write omits
   * that field and compareTo treats it as absent.
   */
  public boolean[] issetFlags = new boolean[4];

  public ChannelRoute() {
  }

  public ChannelRoute(ChannelRoute other) {
    // Copies the set flags too, so a copied route writes the same int fields as the original.
    System.arraycopy(other.issetFlags, 0, issetFlags, 0, issetFlags.length);
    this.ipv4 = other.ipv4;
    this.hostName = other.hostName;
    this.localAddress = other.localAddress;
    this.publicAddress = other.publicAddress;
    this.address = other.address;
    this.path = other.path;
    this.id = other.id;
    this.unsecurePort = other.unsecurePort;
    this.securePort = other.securePort;
    this.port = other.port;
    this.flags = other.flags;
  }

  public final void setUnsecurePort(int unsecurePort) {
    this.unsecurePort = unsecurePort;
    issetFlags[0] = true;
  }

  public final void setSecurePort(int securePort) {
    this.securePort = securePort;
    issetFlags[1] = true;
  }

  public final void setPort(int port) {
    this.port = port;
    issetFlags[2] = true;
  }

  public final void setFlags(int flags) {
    this.flags = flags;
    issetFlags[3] = true;
  }

  private String[] strings() {
    // This order must match the TField arrays in write and the cases in read: ipv4, hostName,
    // address, path, id.
    return new String[] {ipv4, hostName, address, path, id};
  }

  private int[] ints() {
    return new int[] {unsecurePort, securePort, port, flags};
  }

  @Override
  public boolean equals(Object that) {
    // Equality is compareTo's, so two routes that differ only in localAddress or publicAddress are
    // equal.
    return that instanceof ChannelRoute && compareTo(that) == 0;
  }

  @Override
  public int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder();
    for (String value : strings()) {
      builder.append(value);
    }
    appendSet(builder, issetFlags, ints());
    return builder.toHashCode();
  }

  /** Fields in id order; an absent value sorts before a present one. */
  @Override
  public int compareTo(Object o) {
    if (!getClass().equals(o.getClass())) {
      // Objects of another class are ordered by class name, which keeps the cast below from
      // failing.
      return getClass().getName().compareTo(o.getClass().getName());
    }
    ChannelRoute other = (ChannelRoute) o;
    int c = compareStrings(strings(), other.strings());
    return c != 0 ? c : compareSet(issetFlags, ints(), other.issetFlags, other.ints());
  }

  @Override
  public void read(TProtocol iprot) throws TException {
    iprot.readStructBegin();
    while (true) {
      TField field = iprot.readFieldBegin();
      if (field.type == TType.STOP) {
        break;
      }
      // A field is taken only when both its id and its type match; for example, id 3 sent as I32
      // falls through to skip.
      if (field.id >= 1 && field.id <= 5 && field.type == TType.STRING) {
        String value = iprot.readString();
        switch (field.id) {
          case 1: ipv4 = value; break;
          case 2: hostName = value; break;
          case 3: address = value; break;
          case 4: path = value; break;
          // Only id 5 reaches default, because the range test has already limited ids to 1 through
          // 5.
          default: id = value; break;
        }
      } else if (field.id >= 6 && field.id <= 9 && field.type == TType.I32) {
        int value = iprot.readI32();
        switch (field.id) {
          // Going through the setters marks the int as set; for example, field 7 carrying 443 sets
          // securePort and issetFlags[1].
          case 6: setUnsecurePort(value); break;
          case 7: setSecurePort(value); break;
          case 8: setPort(value); break;
          default: setFlags(value); break;
        }
      } else {
        // Unknown ids and mismatched types are skipped, so extra fields are passed over instead of
        // failing the read.
        TProtocolUtil.skip(iprot, field.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();
  }

  @Override
  public void write(TProtocol oprot) throws TException {
    StructWriter.beginStruct("ChannelRoute", oprot);
    TField[] stringFields = {ipv4Field, hostNameField, addressField, pathField, idField};
    String[] values = strings();
    for (int i = 0; i < values.length; i++) {
      // A null string is left out, not written as empty.
      if (values[i] != null) {
        oprot.writeFieldBegin(stringFields[i]);
        oprot.writeString(values[i]);
        oprot.writeFieldEnd();
      }
    }
    TField[] intFields = {unsecurePortField, securePortField, portField, flagsField};
    int[] intValues = ints();
    for (int i = 0; i < intFields.length; i++) {
      // For example, a route where only setPort(8080) was called writes field 8 and none of 6, 7
      // or 9, even though those hold 0.
      if (issetFlags[i]) {
        oprot.writeFieldBegin(intFields[i]);
        oprot.writeI32(intValues[i]);
        oprot.writeFieldEnd();
      }
    }
    // The stop field ends the struct; read's loop breaks on it.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public String toString() {
    // Prints the ints whether or not they are set, so an unset port shows as 0.
    return "ChannelRoute(ipv4:" + ipv4 + ", hostName:" + hostName + ", address:" + address
        + ", path:" + path + ", id:" + id + ", unsecurePort:" + unsecurePort
        + ", securePort:" + securePort + ", port:" + port + ", flags:" + flags + ")";
  }
}
