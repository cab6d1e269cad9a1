/*
 * Reads one Thrift struct from a protocol and discards it field by field until the stop marker.
 * The kind chosen at construction selects a case, but kind 0, kind 1 and the default all perform
 * the same skip.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

public final class FieldSkipper implements Serializable {
   public final int kind;

   public FieldSkipper(int kind) {
      this.kind = kind;
   }

   public final void skipStruct(TProtocol protocol) {
      try {
         switch(this.kind) {
         case 0:
            protocol.readStructBegin();

            while(true) {
               byte type = protocol.readFieldBegin().type;
               if(type == 0) {
                  protocol.readStructEnd();
                  return;
               }

               // TProtocolUtil.skip consumes the whole field value, nested structs and collections
               // included, so the loop resumes at the next field header.
               TProtocolUtil.skip(protocol, type);
               protocol.readFieldEnd();
            }
         case 1:
            protocol.readStructBegin();

            while(true) {
               byte type = protocol.readFieldBegin().type;
               if(type == 0) {
                  protocol.readStructEnd();
                  return;
               }

               TProtocolUtil.skip(protocol, type);
               protocol.readFieldEnd();
            }
         default:
            protocol.readStructBegin();

            while(true) {
               byte type = protocol.readFieldBegin().type;
               if(type == 0) {
                  protocol.readStructEnd();
                  return;
               }

               TProtocolUtil.skip(protocol, type);
               protocol.readFieldEnd();
            }
         }
      } catch (Throwable error) {
         // Any error, including a checked TException, escapes unchanged even though skipStruct
         // declares none; the throw keyword only tells the compiler that this path ends.
         throw rethrow(error);
      }
   }

   // Rethrows any throwable, checked or not, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
