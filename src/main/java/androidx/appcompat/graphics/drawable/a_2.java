package androidx.appcompat.graphics.drawable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;

/** Writes the argument struct of a call that takes no arguments. */
public final class a_2 {

  public static void h(String name, TProtocol oprot) throws TException {
    oprot.writeStructBegin(new TStruct(name));
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }
}
