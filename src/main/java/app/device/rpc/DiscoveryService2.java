/*
 * Client side of a discovery RPC with two calls, refreshComplete and servicesUpdate, each taking a
 * string filter map and returning a boolean. Each call writes a CALL message carrying an
 * incremented sequence number and an argument struct, flushes the output transport, then reads the
 * reply from the input protocol. The reply is rejected if it is an exception message or if its
 * sequence number differs from the one just sent; otherwise its result struct must hold the
 * boolean in field 0. The Args and Result classes only hold values, and the client reads and
 * writes their fields inline.
 */
package app.device.rpc;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

public final class DiscoveryService2 {
   public interface DiscoveryServiceIface {
      boolean refreshComplete(Map<String, String> filter) throws TException;

      boolean servicesUpdate(Map<String, String> filter, List<ServiceEndpointData> serviceEndpointList) throws TException;
   }

   /**
    * Calls on one client must not overlap: they share seqid_ and both protocols, and each call
    * takes the next reply on iprot_ as its own.
    */
   public static final class DiscoveryServiceClient extends TServiceClient implements DiscoveryServiceIface {
      public TProtocol iprot_;
      public TProtocol oprot_;
      /**
       * Incremented before every request. Overflow wraps, so 2147483647 becomes -2147483648, and
       * the reply is checked against that same wrapped value, so matching still works.
       */
      public int seqid_;

      public DiscoveryServiceClient(TProtocol iprot, TProtocol oprot) {
         super(iprot, oprot);
         this.iprot_ = iprot;
         this.oprot_ = oprot;
      }

      @Override
      public final TProtocol getInputProtocol() {
         return this.iprot_;
      }

      @Override
      public final TProtocol getOutputProtocol() {
         return this.oprot_;
      }

      @Override
      public final boolean refreshComplete(Map<String, String> filter) throws TException {
         TProtocol out = this.oprot_;
         // Message type 1 is a Thrift CALL.
         TMessage message = new TMessage("refreshComplete", (byte)1, ++this.seqid_);
         out.writeMessageBegin(message);
         RefreshCompleteArgs args = new RefreshCompleteArgs(filter);
         out = this.oprot_;
         StructWriter.beginStruct("refreshComplete_args", out);
         // A null filter is left out of the struct rather than sent as an empty map.
         if(args.filter != null) {
            out.writeFieldBegin(RefreshCompleteArgs.filterField);
            // Key and value types 11 mark strings; the size written here must equal the number of
            // entries that follow.
            TMap map = new TMap((byte)11, (byte)11, args.filter.size());
            out.writeMapBegin(map);
            Iterator<Map.Entry<String, String>> entries = args.filter.entrySet().iterator();

            while(entries.hasNext()) {
               Map.Entry<String, String> entry = entries.next();
               out.writeString(entry.getKey());
               out.writeString(entry.getValue());
            }

            out.writeMapEnd();
            out.writeFieldEnd();
         }

         out.writeFieldStop();
         out.writeStructEnd();
         this.oprot_.writeMessageEnd();
         this.oprot_.getTransport().flush();
         TMessage response = this.iprot_.readMessageBegin();
         // Type 3 is an exception reply. It is checked before the sequence number, so the server's
         // error is thrown even when the reply's number differs.
         if(response.type == 3) {
            TApplicationException error = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw error;
         } else if(response.seqid != this.seqid_) {
            // Code 4 is Thrift's bad-sequence-id error.
            throw new TApplicationException(4, "refreshComplete failed: out of sequence response");
         } else {
            TProtocol in = this.iprot_;
            RefreshCompleteResult result = new RefreshCompleteResult();
            in.readStructBegin();

            while(true) {
               TField field = in.readFieldBegin();
               if(field.type == 0) {
                  in.readStructEnd();
                  this.iprot_.readMessageEnd();
                  // Code 5, missing result, is raised when the struct ended without a boolean in
                  // field 0, so a reply without a result never yields a default false.
                  if(!result.resultSet[0]) {
                     throw new TApplicationException(5, "refreshComplete failed: unknown result");
                  }

                  return result.result;
               }

               switch(field.id) {
               case 0:
                  // Field 0 is decoded only when it has type 2, boolean; other types and ids are
                  // skipped.
                  if(field.type == 2) {
                     result.result = in.readBool();
                     result.resultSet[0] = true;
                     break;
                  }

                  TProtocolUtil.skip(in, field.type);
                  break;
               default:
                  TProtocolUtil.skip(in, field.type);
               }

               in.readFieldEnd();
            }
         }
      }

      @Override
      public final boolean servicesUpdate(Map<String, String> filter, List<ServiceEndpointData> serviceEndpointList) throws TException {
         TProtocol out = this.oprot_;
         TMessage message = new TMessage("servicesUpdate", (byte)1, ++this.seqid_);
         out.writeMessageBegin(message);
         ServicesUpdateArgs args = new ServicesUpdateArgs(filter, serviceEndpointList);
         out = this.oprot_;
         StructWriter.beginStruct("servicesUpdate_args", out);
         if(args.filter != null) {
            out.writeFieldBegin(ServicesUpdateArgs.filterField);
            TMap map = new TMap((byte)11, (byte)11, args.filter.size());
            out.writeMapBegin(map);
            Iterator<Map.Entry<String, String>> entries = args.filter.entrySet().iterator();

            while(entries.hasNext()) {
               Map.Entry<String, String> entry = entries.next();
               out.writeString(entry.getKey());
               out.writeString(entry.getValue());
            }

            out.writeMapEnd();
            out.writeFieldEnd();
         }

         // Field 2 carries the endpoints as a list of structs, element type 12, each serialized by
         // ServiceEndpointData.write; endpoints in the list must be non-null.
         if(args.serviceEndpointList != null) {
            out.writeFieldBegin(ServicesUpdateArgs.serviceEndpointListField);
            TList list = new TList((byte)12, args.serviceEndpointList.size());
            out.writeListBegin(list);
            Iterator<ServiceEndpointData> endpoints = args.serviceEndpointList.iterator();

            while(endpoints.hasNext()) {
               ServiceEndpointData endpoint = endpoints.next();
               endpoint.write(out);
            }

            out.writeListEnd();
            out.writeFieldEnd();
         }

         out.writeFieldStop();
         out.writeStructEnd();
         this.oprot_.writeMessageEnd();
         this.oprot_.getTransport().flush();
         // The reply is handled in the same order as in refreshComplete: exception check, then
         // sequence check, then field 0.
         TMessage response = this.iprot_.readMessageBegin();
         if(response.type == 3) {
            TApplicationException error = TApplicationException.read(this.iprot_);
            this.iprot_.readMessageEnd();
            throw error;
         } else if(response.seqid != this.seqid_) {
            throw new TApplicationException(4, "servicesUpdate failed: out of sequence response");
         } else {
            TProtocol in = this.iprot_;
            ServicesUpdateResult result = new ServicesUpdateResult();
            in.readStructBegin();

            while(true) {
               TField field = in.readFieldBegin();
               if(field.type == 0) {
                  in.readStructEnd();
                  this.iprot_.readMessageEnd();
                  if(!result.resultSet[0]) {
                     throw new TApplicationException(5, "servicesUpdate failed: unknown result");
                  }

                  return result.result;
               }

               switch(field.id) {
               case 0:
                  if(field.type == 2) {
                     result.result = in.readBool();
                     result.resultSet[0] = true;
                     break;
                  }

                  TProtocolUtil.skip(in, field.type);
                  break;
               default:
                  TProtocolUtil.skip(in, field.type);
               }

               in.readFieldEnd();
            }
         }
      }

      public static final class DiscoveryServiceClientFactory implements TServiceClientFactory {
         @Override
         public final TServiceClient getClient(TProtocol protocol) {
            // One protocol serves both directions, so requests and replies share a single
            // transport.
            return new DiscoveryServiceClient(protocol, protocol);
         }

         @Override
         public final TServiceClient getClient(TProtocol iprot, TProtocol oprot) {
            return new DiscoveryServiceClient(iprot, oprot);
         }
      }
   }

   public static final class RefreshCompleteResult implements Serializable {
      static {
         new TField("success", (byte)2, (short)0);
      }

      public boolean result;
      /**
       * resultSet[0] records whether field 0 was read, so a real false can be told apart from an
       * absent result.
       */
      public boolean[] resultSet;

      public RefreshCompleteResult() {
         this.resultSet = new boolean[1];
      }
   }

   public static final class RefreshCompleteArgs implements Serializable {
      /**
       * Id 1 with type 13, the Thrift map type.
       */
      public static final TField filterField = new TField("filter", (byte)13, (short)1);
      public Map<String, String> filter;

      public RefreshCompleteArgs(Map<String, String> filter) {
         this.filter = filter;
      }
   }

   public static final class ServicesUpdateResult implements Serializable {
      static {
         new TField("success", (byte)2, (short)0);
      }

      public boolean result;
      public boolean[] resultSet;

      public ServicesUpdateResult() {
         this.resultSet = new boolean[1];
      }
   }

   public static final class ServicesUpdateArgs implements Serializable {
      public static final TField filterField = new TField("filter", (byte)13, (short)1);
      /**
       * Id 2 with type 15, the Thrift list type.
       */
      public static final TField serviceEndpointListField = new TField("serviceEndpointList", (byte)15, (short)2);
      public Map<String, String> filter;
      public List<ServiceEndpointData> serviceEndpointList;

      public ServicesUpdateArgs(Map<String, String> filter, List<ServiceEndpointData> serviceEndpointList) {
         this.filter = filter;
         this.serviceEndpointList = serviceEndpointList;
      }
   }
}
