package com.amazon.whisperlink.service.fling.media;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;

import player.RepeatMode;

/**
 * Stand-in for WhisperPlay's media-player exception (the WhisperLink SDK is not served): the
 * error a player service sends back as a struct, with its code (field 1, {@code c}) and message
 * (field 2). The member the app's player client calls: read it from a reply.
 */
public class SimplePlayerException extends TException {
  public RepeatMode c;
  private String message;

  public SimplePlayerException() {
  }

  @Override
  public String getMessage() {
    return message;
  }

  public void read(TProtocol iprot) throws TException {
    iprot.readStructBegin();
    for (TField field = iprot.readFieldBegin();
        field.type != TType.STOP; field = iprot.readFieldBegin()) {
      if (field.id == 1 && field.type == TType.I32) {
        c = new RepeatMode(iprot.readI32());
      } else if (field.id == 2 && field.type == TType.STRING) {
        message = iprot.readString();
      } else {
        TProtocolUtil.skip(iprot, field.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();
  }
}
