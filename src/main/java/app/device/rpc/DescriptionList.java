/*
 * Holds one optional list of ServiceInfo records and moves it over Thrift. write emits the list as
 * field 1 when it is set, and read rebuilds it, skipping anything it does not recognise. equals,
 * hashCode and compareTo all treat a null list as its own state, so a null list and an empty list
 * differ in every comparison.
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

public final class DescriptionList extends StructBase implements TBase, Serializable {
   public static final TField servicesField = new TField("services", (byte)15, (short)1);
   /**
    * Null means absent: write then omits field 1, and read leaves it null unless field 1 arrives
    * as a list.
    */
   public List<ServiceInfo> services;

   public DescriptionList() {
   }

   public DescriptionList(List<ServiceInfo> services) {
      this.services = services;
   }

   @Override
   public final int compareTo(Object other) {
      // other must be non-null, since its class is read first; objects of different classes order
      // by class name.
      if(!this.getClass().equals(other.getClass())) {
         return this.getClass().getName().compareTo(other.getClass().getName());
      } else {
         DescriptionList that = (DescriptionList)other;
         // TBaseHelper orders false before true, so an object with a null list sorts before one
         // with a list; the lists themselves are compared only when both are set.
         int result = TBaseHelper.compareTo(this.services != null, that.services != null);
         if(result != 0) {
            return result;
         } else {
            return this.services != null && (result = TBaseHelper.compareTo(this.services, that.services)) != 0?result:0;
         }
      }
   }

   @Override
   public final boolean equals(Object other) {
      if(other == null) {
         return false;
      } else if(other instanceof DescriptionList) {
         DescriptionList that = (DescriptionList)other;
         boolean thisPresent = this.services != null;
         boolean thatPresent = that.services != null;
         return !thisPresent && !thatPresent || thisPresent && thatPresent && this.services.equals(that.services);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      HashCodeBuilder builder = new HashCodeBuilder();
      boolean present = this.services != null;
      // The presence flag is mixed in first, so a null list and an empty list hash differently,
      // matching equals.
      builder.append(present);
      if(present) {
         builder.append((Object)this.services);
      }

      return builder.toHashCode();
   }

   @Override
   public final void read(TProtocol protocol) throws TException {
      protocol.readStructBegin();

      while(true) {
         TField field = protocol.readFieldBegin();
         // Type 0 is the stop marker that ends the struct.
         if(field.type == 0) {
            protocol.readStructEnd();
            return;
         }

         switch(field.id) {
         case 1:
            // Only a list-typed field 1 is decoded; any other type under id 1, and any unknown id,
            // is skipped so the stream stays aligned.
            if(field.type == 15) {
               TList list = protocol.readListBegin();
               // The list header's element type is not checked, and every element is read as a
               // ServiceInfo; a repeated field 1 replaces the earlier list.
               this.services = new ArrayList<>(list.size);

               for(int i = 0; i < list.size; ++i) {
                  ServiceInfo service = new ServiceInfo();
                  service.read(protocol);
                  this.services.add(service);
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
      StringBuffer buffer = new StringBuffer("DescriptionList(");
      buffer.append("services:");
      if(this.services == null) {
         buffer.append("null");
      } else {
         buffer.append((Object)this.services);
      }

      buffer.append(")");
      return buffer.toString();
   }

   @Override
   public final void write(TProtocol protocol) throws TException {
      StructWriter.beginStruct("DescriptionList", protocol);
      if(this.services != null) {
         protocol.writeFieldBegin(servicesField);
         // Element type 12 marks struct elements; every element must be non-null, since each one
         // writes itself.
         TList list = new TList((byte)12, this.services.size());
         protocol.writeListBegin(list);
         Iterator<ServiceInfo> iterator = this.services.iterator();

         while(iterator.hasNext()) {
            ServiceInfo service = iterator.next();
            service.write(protocol);
         }

         protocol.writeListEnd();
         protocol.writeFieldEnd();
      }

      protocol.writeFieldStop();
      protocol.writeStructEnd();
   }
}
