package app.device.rpc;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;

/** Takes one field of a struct being read; returns false for a field it does not know. */
public interface FieldReader {
  boolean read(TField field) throws TException;

  /** Reads a whole struct: each field goes to reader, and one it does not take is skipped. */
  static void readStruct(TProtocol iprot, FieldReader reader) throws TException {
    iprot.readStructBegin();
    for (TField field = iprot.readFieldBegin();
        field.type != TType.STOP; field = iprot.readFieldBegin()) {
      if (!reader.read(field)) {
        TProtocolUtil.skip(iprot, field.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();
  }
}
