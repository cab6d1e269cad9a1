/*
 * Pairs one Device with the list of ServiceInfo records it offers, and moves the pair to and from
 * a TProtocol stream as field 1 (a struct) and field 2 (a list of structs). read rebuilds both
 * members from the stream by delegating to Device.read and ServiceInfo.read. write emits the
 * non-null members in the same order through Device.write and ServiceInfo.write. equals, hashCode
 * and compareTo all treat a null member as absent and handle device before services.
 */
package app.device.rpc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

/**
 * This structure combines a device and the list of services
 * provided by this device.
 */
public final class DeviceServices extends StructBase implements TBase, Serializable {
  /**
   * Either member may be null; it is then left off the wire and treated as absent.
   */
  public Device device;
  public List<ServiceInfo> services;

  public final static TField deviceField = new TField("device", org.apache.thrift.protocol.TType.STRUCT, (short)1);
  public final static TField servicesField = new TField("services", org.apache.thrift.protocol.TType.LIST, (short)2);

  public DeviceServices() {
  }

  /**
   * Stores the given references without copying, so later changes to the caller's list or device
   * show up in this object.
   */
  public DeviceServices(Device device, List<ServiceInfo> services) {
    this.device = device;
    this.services = services;
  }

  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof DeviceServices)
      return this.equals((DeviceServices)that);
    return false;
  }

  /**
   * The services list is compared with List.equals, so the same services in another order make the
   * two objects unequal; the device is compared with Device.equals.
   */
  private boolean equals(DeviceServices that) {
    if (that == null)
      return false;

    boolean this_present_device = true && this.device != null;
    boolean that_present_device = true && that.device != null;
    if (this_present_device || that_present_device) {
      if (!(this_present_device && that_present_device))
        return false;
      if (!this.device.equals(that.device))
        return false;
    }

    boolean this_present_services = true && this.services != null;
    boolean that_present_services = true && that.services != null;
    if (this_present_services || that_present_services) {
      if (!(this_present_services && that_present_services))
        return false;
      if (!this.services.equals(that.services))
        return false;
    }

    return true;
  }

  /**
   * A presence flag comes before each value, as in Device.hashCode, so null and non-null members
   * feed different sequences into the builder.
   */
  public int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder();

    boolean present_device = true && (device != null);
    builder.append(present_device);
    if (present_device)
      builder.append(device);

    boolean present_services = true && (services != null);
    builder.append(present_services);
    if (present_services)
      builder.append(services);

    return builder.toHashCode();
  }

  /**
   * Compares device first, then services through TBaseHelper; a null member sorts before a
   * non-null one, and an object of another class is ordered by class name.
   */
  public int compareTo(Object o) {
    if (!getClass().equals(o.getClass())) {
      return getClass().getName().compareTo(o.getClass().getName());
    }

    int lastComparison = 0;
    DeviceServices typedOther = (DeviceServices)o;

    lastComparison = TBaseHelper.compareTo(this.device != null, typedOther.device != null);
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.device != null) {
      lastComparison = this.device.compareTo(typedOther.device);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(this.services != null, typedOther.services != null);
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.services != null) {
      lastComparison = TBaseHelper.compareTo(this.services, typedOther.services);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Like Device.read, this matches fields by id, skips wrong types and unknown ids, and leaves
   * members missing from the stream unchanged. The list is presized to its announced length and
   * filled in wire order.
   */
  public void read(TProtocol iprot) throws TException {
    TField field;
    iprot.readStructBegin();
    while (true)
    {
      field = iprot.readFieldBegin();
      if (field.type == org.apache.thrift.protocol.TType.STOP) { 
        break;
      }
      switch (field.id) {
        case 1: // DEVICE
          if (field.type == org.apache.thrift.protocol.TType.STRUCT) {
            this.device = new Device();
            this.device.read(iprot);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 2: // SERVICES
          if (field.type == org.apache.thrift.protocol.TType.LIST) {
            {
              TList list = iprot.readListBegin();
              this.services = new ArrayList<ServiceInfo>(list.size);
              for (int i = 0; i < list.size; ++i)
              {
                ServiceInfo service;
                service = new ServiceInfo();
                service.read(iprot);
                this.services.add(service);
              }
              iprot.readListEnd();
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

  /**
   * Writes device and then services, leaving out null members. The list header declares STRUCT
   * elements and the element count, which read uses to know how many ServiceInfo structs follow.
   */
  public void write(TProtocol oprot) throws TException {
    StructWriter.beginStruct("DeviceServices", oprot);
    if (this.device != null) {
      oprot.writeFieldBegin(deviceField);
      this.device.write(oprot);
      oprot.writeFieldEnd();
    }
    if (this.services != null) {
      oprot.writeFieldBegin(servicesField);
      {
        oprot.writeListBegin(new TList(org.apache.thrift.protocol.TType.STRUCT, this.services.size()));
        for (ServiceInfo service : this.services)
        {
          service.write(oprot);
        }
        oprot.writeListEnd();
      }
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  /**
   * Unlike Device.toString, this prints both members even when they are null.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer("DeviceServices(");
    sb.append("device:");
    if (this.device == null) {
      sb.append("null");
    } else {
      sb.append(this.device);
    }
    sb.append(", ");
    sb.append("services:");
    if (this.services == null) {
      sb.append("null");
    } else {
      sb.append(this.services);
    }
    sb.append(")");
    return sb.toString();
  }

}
