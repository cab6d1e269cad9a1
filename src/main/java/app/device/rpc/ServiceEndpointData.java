/*
 * Describes one service endpoint as three optional Thrift fields: a Device, a ServiceInfo and a
 * list of channel id strings. It converts the endpoint to and from a protocol. Each field is null
 * or set on its own; write sends only the set ones, and read fills only those that arrive with the
 * expected type. equals, hashCode and compareTo walk the fields in id order and check presence
 * before value, so a null field never matches a set one.
 */
package app.device.rpc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

public final class ServiceEndpointData extends StructBase implements TBase, Serializable {
   /**
    * Ids 1 and 2 are structs (type 12) and id 3 is a list (type 15); read matches on these same
    * ids and types.
    */
   public static final TField deviceField = new TField("device", (byte)12, (short)1);
   public static final TField serviceDescriptionField = new TField("serviceDescription", (byte)12, (short)2);
   public static final TField channelIdsField = new TField("channelIds", (byte)15, (short)3);
   public Device device;
   public ServiceInfo serviceDescription;
   public List<String> channelIds;

   public ServiceEndpointData() {
   }

   public ServiceEndpointData(Device device, ServiceInfo serviceDescription, List<String> channelIds) {
      this.device = device;
      this.serviceDescription = serviceDescription;
      this.channelIds = channelIds;
   }

   @Override
   public final int compareTo(Object other) {
      // other must be non-null. Fields are compared in the order device, serviceDescription,
      // channelIds, and the first difference decides.
      if(!this.getClass().equals(other.getClass())) {
         return this.getClass().getName().compareTo(other.getClass().getName());
      } else {
         ServiceEndpointData that = (ServiceEndpointData)other;
         // Presence comes first and a null field sorts before a set one. For example, an endpoint
         // with no device sorts before any endpoint that has one, whatever the later fields hold.
         int result = TBaseHelper.compareTo(this.device != null, that.device != null);
         if(result != 0) {
            return result;
         } else {
            if(this.device != null) {
               result = this.device.compareTo(that.device);
               if(result != 0) {
                  return result;
               }
            }

            result = TBaseHelper.compareTo(this.serviceDescription != null, that.serviceDescription != null);
            if(result != 0) {
               return result;
            } else {
               if(this.serviceDescription != null) {
                  result = this.serviceDescription.compareTo(that.serviceDescription);
                  if(result != 0) {
                     return result;
                  }
               }

               result = TBaseHelper.compareTo(this.channelIds != null, that.channelIds != null);
               if(result != 0) {
                  return result;
               } else {
                  return this.channelIds != null && (result = TBaseHelper.compareTo(this.channelIds, that.channelIds)) != 0?result:0;
               }
            }
         }
      }
   }

   @Override
   public final boolean equals(Object other) {
      if(other == null) {
         return false;
      } else if(other instanceof ServiceEndpointData) {
         ServiceEndpointData that = (ServiceEndpointData)other;
         boolean thisPresent = this.device != null;
         boolean thatPresent = that.device != null;
         // Returns false unless the devices are both null, or both set and equal.
         if((thisPresent || thatPresent) && (!thisPresent || !thatPresent || !this.device.equals(that.device))) {
            return false;
         } else {
            thisPresent = this.serviceDescription != null;
            thatPresent = that.serviceDescription != null;
            // serviceDescription is compared with ServiceInfo.isEqualTo rather than equals.
            // channelIds then match only when both are null or when List.equals holds, and
            // List.equals is false when only that.channelIds is null.
            return !thisPresent && !thatPresent || thisPresent && thatPresent && this.serviceDescription.isEqualTo(that.serviceDescription)?(this.channelIds != null?this.channelIds.equals(that.channelIds):that.channelIds == null):false;
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      HashCodeBuilder builder = new HashCodeBuilder();
      boolean present = this.device != null;
      // Each presence flag is appended before its value, so null and set fields hash differently,
      // in the same field order as equals.
      builder.append(present);
      if(present) {
         builder.append((Object)this.device);
      }

      present = this.serviceDescription != null;
      builder.append(present);
      if(present) {
         builder.append((Object)this.serviceDescription);
      }

      present = this.channelIds != null;
      builder.append(present);
      if(present) {
         builder.append((Object)this.channelIds);
      }

      return builder.toHashCode();
   }

   @Override
   public final void read(TProtocol protocol) throws TException {
      protocol.readStructBegin();

      while(true) {
         TField field = protocol.readFieldBegin();
         if(field.type == 0) {
            protocol.readStructEnd();
            return;
         }

         // A field that repeats replaces the earlier value with a freshly read one.
         switch(field.id) {
         case 1:
            // A field with the right id but the wrong type is skipped rather than failing, as are
            // unknown ids, which keeps the stream aligned.
            if(field.type == 12) {
               this.device = new Device();
               this.device.read(protocol);
               break;
            }

            TProtocolUtil.skip(protocol, field.type);
            break;
         case 2:
            if(field.type == 12) {
               this.serviceDescription = new ServiceInfo();
               this.serviceDescription.read(protocol);
               break;
            }

            TProtocolUtil.skip(protocol, field.type);
            break;
         case 3:
            if(field.type == 15) {
               // The list header's element type is not checked, and every element is read as a
               // string; the ArrayList is presized to the declared count.
               TList list = protocol.readListBegin();
               this.channelIds = new ArrayList<>(list.size);

               for(int i = 0; i < list.size; ++i) {
                  String channelId = protocol.readString();
                  this.channelIds.add(channelId);
               }

               protocol.readListEnd();
               break;
            }

            TProtocolUtil.skip(protocol, field.type);
            break;
         default:
            TProtocolUtil.skip(protocol, field.type);
         }

         protocol.readFieldEnd();
      }
   }

   @Override
   public final String toString() {
      StringBuffer buffer = new StringBuffer("ServiceEndpointData(");
      buffer.append("device:");
      if(this.device == null) {
         buffer.append("null");
      } else {
         buffer.append((Object)this.device);
      }

      buffer.append(", ");
      buffer.append("serviceDescription:");
      if(this.serviceDescription == null) {
         buffer.append("null");
      } else {
         buffer.append((Object)this.serviceDescription);
      }

      buffer.append(", ");
      buffer.append("channelIds:");
      if(this.channelIds == null) {
         buffer.append("null");
      } else {
         buffer.append((Object)this.channelIds);
      }

      buffer.append(")");
      return buffer.toString();
   }

   @Override
   public final void write(TProtocol protocol) throws TException {
      StructWriter.beginStruct("ServiceEndpointData", protocol);
      // Each null field is omitted from the output, so a default-constructed endpoint writes only
      // the stop marker.
      if(this.device != null) {
         protocol.writeFieldBegin(deviceField);
         this.device.write(protocol);
         protocol.writeFieldEnd();
      }

      if(this.serviceDescription != null) {
         protocol.writeFieldBegin(serviceDescriptionField);
         this.serviceDescription.write(protocol);
         protocol.writeFieldEnd();
      }

      if(this.channelIds != null) {
         protocol.writeFieldBegin(channelIdsField);
         // Element type 11 marks strings; the declared size must match the number of strings
         // written.
         TList list = new TList((byte)11, this.channelIds.size());
         protocol.writeListBegin(list);
         Iterator<String> iterator = this.channelIds.iterator();

         while(iterator.hasNext()) {
            String channelId = iterator.next();
            protocol.writeString(channelId);
         }

         protocol.writeListEnd();
         protocol.writeFieldEnd();
      }

      protocol.writeFieldStop();
      protocol.writeStructEnd();
   }
}
