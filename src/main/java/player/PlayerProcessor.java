/*
 * Handles one incoming Thrift call per process invocation: it decodes the arguments of
 * notifyStatusChange, hands them to the wrapped callback and writes an empty reply under the
 * caller's sequence id. Any other method name, or a protocol error while reading, is answered with
 * a Thrift application exception instead.
 */
package player;

import app.device.rpc.FieldReader;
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
import player3.DeviceStatusCallback;

/**
 * Serves the status callback a player calls back on: notifyStatusChange(uuid (1), status (2), position (3)).
 */
public final class PlayerProcessor<I extends DeviceStatusCallback> implements TProcessor {
  public final I iface_;

  public PlayerProcessor(I iface) {
    iface_ = iface;
  }

  @Override
  public final boolean process(final TProtocol iprot, TProtocol oprot) throws TException {
    TMessage msg = iprot.readMessageBegin();
    int seqid = msg.seqid;
    try {
      if (msg.name.equals("notifyStatusChange")) {
        // Lambda captures must be effectively final, so each decoded argument lives in a one-slot
        // array or a prebuilt object.
        final String[] uuid = new String[1];
        // A status field that never arrives still leaves a non-null status with both flags false;
        // a missing uuid stays null and a missing position stays 0.
        final PlayerStatus status = new PlayerStatus();
        final long[] position = new long[1];
        FieldReader.readStruct(iprot, field -> {
          if (field.id == 1 && field.type == TType.STRING) {
            uuid[0] = iprot.readString();
            return true;
          }
          if (field.id == 2 && field.type == TType.STRUCT) {
            status.read(iprot);
            return true;
          }
          if (field.id == 3 && field.type == TType.I64) {
            position[0] = iprot.readI64();
            return true;
          }
          return false;
        });
        iprot.readMessageEnd();
        iface_.notifyStatusChange(uuid[0], status, position[0]);
        // The method returns nothing, so the reply is an empty result struct.
        oprot.writeMessageBegin(new TMessage("notifyStatusChange", TMessageType.REPLY, seqid));
        oprot.writeStructBegin(new TStruct("notifyStatusChange_result"));
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        oprot.writeMessageEnd();
        oprot.getTransport().flush();
      } else {
        // The unread arguments are skipped so the input stays aligned for the next message.
        TProtocolUtil.skip(iprot, TType.STRUCT);
        iprot.readMessageEnd();
        TApplicationException x = new TApplicationException(TApplicationException.UNKNOWN_METHOD,
            "Invalid method name: '" + msg.name + "'");
        oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, seqid));
        x.write(oprot);
        oprot.writeMessageEnd();
        oprot.getTransport().flush();
      }
    } catch (TProtocolException e) {
      // A malformed message is answered with PROTOCOL_ERROR, and process reports false instead of
      // true.
      iprot.readMessageEnd();
      TApplicationException x = new TApplicationException(TApplicationException.PROTOCOL_ERROR, e.getMessage());
      oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, seqid));
      x.write(oprot);
      oprot.writeMessageEnd();
      oprot.getTransport().flush();
      return false;
    }
    return true;
  }
}
