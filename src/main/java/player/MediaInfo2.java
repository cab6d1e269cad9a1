/*
 * Decodes a player's media description from a Thrift struct: read passes a callback to
 * FieldReader.readStruct that stores each string field it recognizes and returns true for it.
 */
package player;

import java.io.Serializable;

import app.device.rpc.FieldReader;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TType;

/** What a player is playing: the media's location (field 1) and title (field 2). */
public final class MediaInfo2 implements Serializable {
  public String mediaLoc;
  public String mediaTitle;

  public MediaInfo2() {
  }

  public void read(TProtocol iprot) throws TException {
    FieldReader.readStruct(iprot, field -> {
      if (field.id == 1 && field.type == TType.STRING) {
        mediaLoc = iprot.readString();
        return true;
      }
      if (field.id == 2 && field.type == TType.STRING) {
        mediaTitle = iprot.readString();
        return true;
      }
      // Any other id, or a known id with another type, returns false, and a field that never
      // arrives stays null.
      return false;
    });
  }
}
