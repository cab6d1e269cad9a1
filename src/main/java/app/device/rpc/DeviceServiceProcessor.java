/*
 * Serves incoming calls. It reads one message header, picks a branch by method name, decodes that
 * method's arguments and calls the handler viewed as an EndpointDiscoveryService. It then writes a
 * REPLY tagged with the request's seqid, so the caller's sequence check passes. Three names are
 * handled; any other name gets an UNKNOWN_METHOD exception reply. A TProtocolException raised
 * while handling turns into a PROTOCOL_ERROR exception reply and a false return value.
 */
package app.device.rpc;

import app.discovery.EndpointDiscoveryService;
import device.ServiceHandler;
import filters.FilterAdapter;
import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public final class DeviceServiceProcessor<I extends ServiceHandler> implements TProcessor {
  /**
   * iface_ must also implement EndpointDiscoveryService. Each handled method casts it to that
   * type, so any other handler fails with ClassCastException on its first call.
   */
  public DeviceServiceProcessor(ServiceHandler iface) {
    iface_ = iface;
  }

  public ServiceHandler iface_;

  @Override
  public final boolean process(TProtocol iprot, TProtocol oprot) throws TException {
    TMessage msg = iprot.readMessageBegin();
    // The seqid is captured before any argument is read, so every reply, including error replies,
    // echoes the caller's sequence id.
    int seqid = msg.seqid;
    boolean succeeded = true;
    try {
      if (msg.name.equals("addServiceFilter")) {
        AddServiceFilterArgs args = new AddServiceFilterArgs();
        args.read(iprot);
        iprot.readMessageEnd();
        ((EndpointDiscoveryService) iface_).subscribe(args.filter, args.callback);
        oprot.writeMessageBegin(new TMessage("addServiceFilter", TMessageType.REPLY, seqid));
        oprot.writeStructBegin(new TStruct("addServiceFilter_result"));
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        oprot.writeMessageEnd();
        oprot.getTransport().flush();
      } else if (msg.name.equals("removeServiceFilter")) {
        RemoveServiceFilterArgs args = new RemoveServiceFilterArgs();
        args.read(iprot);
        iprot.readMessageEnd();
        EndpointDiscoveryService service = (EndpointDiscoveryService) iface_;
        // A null filter is rejected before the handler is called. The IllegalArgumentException is
        // not a TProtocolException, so it leaves process without any reply being written.
        if (args.filter == null) {
          throw new IllegalArgumentException("filter cannot be null.");
        }
        service.unsubscribe(new FilterAdapter(args.filter), args.callback);
        oprot.writeMessageBegin(new TMessage("removeServiceFilter", TMessageType.REPLY, seqid));
        oprot.writeStructBegin(new TStruct("removeServiceFilter_result"));
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        oprot.writeMessageEnd();
        oprot.getTransport().flush();
      } else if (msg.name.equals("refresh")) {
        RefreshArgs args = new RefreshArgs();
        args.read(iprot);
        iprot.readMessageEnd();
        RefreshResult result = new RefreshResult();
        result.success = ((EndpointDiscoveryService) iface_).refreshFilter(args.filter, args.callback);
        // Marking success as set makes the boolean field go out even when it is false; otherwise a
        // false result would be absent from the reply.
        result.__isset_vector[0] = true;
        oprot.writeMessageBegin(new TMessage("refresh", TMessageType.REPLY, seqid));
        oprot.writeStructBegin(new TStruct("refresh_result"));
        if (result.__isset_vector[0]) {
          oprot.writeFieldBegin(RefreshResult.SUCCESS_FIELD);
          oprot.writeBool(result.success);
          oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        oprot.writeMessageEnd();
        oprot.getTransport().flush();
      } else {
        // The unknown method's arguments are skipped as a single struct, so the input sits at the
        // end of this message before the error reply is written.
        TProtocolUtil.skip(iprot, TType.STRUCT);
        iprot.readMessageEnd();
        TApplicationException x = new TApplicationException(TApplicationException.UNKNOWN_METHOD, "Invalid method name: '"+msg.name+"'");
        oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, msg.seqid));
        x.write(oprot);
        oprot.writeMessageEnd();
        oprot.getTransport().flush();
      }
    } catch (TProtocolException e) {
      iprot.readMessageEnd();
      TApplicationException x = new TApplicationException(TApplicationException.PROTOCOL_ERROR, e.getMessage());
      // The error reply reuses the request's name and seqid, so the client can match it to its
      // pending call.
      oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, seqid));
      x.write(oprot);
      oprot.writeMessageEnd();
      oprot.getTransport().flush();
      succeeded = false;
    }
    // True on every path that finishes without a protocol error, including an unknown method name.
    return succeeded;
  }

}
