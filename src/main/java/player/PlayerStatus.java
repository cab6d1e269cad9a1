package player;

import java.io.Serializable;

import app.device.rpc.FieldReader;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TType;

/**
 * A player's status: its code (field 1) and playback state (field 2), both sent as i32. flags
 * records which of the two a read found: 0 code, 1 state.
 */
public final class PlayerStatus implements Serializable {
  public StatusCode code;
  public PlaybackState state;
  public boolean[] flags = new boolean[2];

  public PlayerStatus() {
  }

  public void read(TProtocol iprot) throws TException {
    FieldReader.readStruct(iprot, field -> {
      if (field.id == 1 && field.type == TType.I32) {
        code = StatusCode.findByValue(iprot.readI32());
        flags[0] = true;
        return true;
      }
      if (field.id == 2 && field.type == TType.I32) {
        state = new PlaybackState(iprot.readI32());
        flags[1] = true;
        return true;
      }
      return false;
    });
  }
}
