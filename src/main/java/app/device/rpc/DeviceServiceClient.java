/*
 * Implements the service calls as a blocking request-reply client over Apache Thrift protocols.
 * Each method writes a CALL message tagged with a freshly incremented seqid_, writes its arguments
 * as a struct that leaves out null reference fields, and flushes the output transport. It then
 * reads the reply from the input protocol. An EXCEPTION reply is rethrown as a
 * TApplicationException and a reply with a different seqid is rejected; value-returning methods
 * take their result from field 0 of the reply struct. Every call shares seqid_ and both protocols
 * and waits for its own reply, so calls on one instance must run one at a time.
 */
package app.device.rpc;

import java.util.List;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;

public final class DeviceServiceClient extends TServiceClient implements DeviceService2 {
  /**
   * Keeps both protocols in this class's own fields as well as handing them to TServiceClient;
   * every call and both getters below use iprot_ and oprot_. Passing the same protocol twice, as
   * Factory.getClient(TProtocol) does, sends and receives over one channel.
   */
  public DeviceServiceClient(TProtocol iprot, TProtocol oprot) {
    super(iprot, oprot);
    iprot_ = iprot;
    oprot_ = oprot;
  }

  /**
   * Public and mutable; reassigning either protocol redirects every later call on this client.
   */
  public TProtocol iprot_;
  public TProtocol oprot_;

  /**
   * Sequence id of the last request sent. It starts at 0, so the first call is tagged 1. Each call
   * pre-increments it and compares the reply's seqid with the new value. After Integer.MAX_VALUE
   * it wraps to Integer.MIN_VALUE, which still matches as long as the reply echoes the value that
   * was sent.
   */
  public int seqid_;

  /**
   * Returns the field this class reads from, so a reassigned iprot_ is what callers of this getter
   * see.
   */
  @Override
  public final TProtocol getInputProtocol() {
    return this.iprot_;
  }

  @Override
  public final TProtocol getOutputProtocol() {
    return this.oprot_;
  }

  @Override
  public final void remoteServicesFound(Device sender, List<ServiceInfo> serviceInfo, String sessionId) throws TException {
    // The seqid is incremented before the header is written, so the value tagged here is the one
    // the seqid test below checks the reply against.
    oprot_.writeMessageBegin(new TMessage("remoteServicesFound", TMessageType.CALL, ++seqid_));
    // Each reference field of the args struct is written only when non-null, so a null sender,
    // list or sessionId is absent on the wire rather than sent as an empty value.
    RemoteServicesFoundArgs args = new RemoteServicesFoundArgs(sender, serviceInfo, sessionId);
    StructWriter.beginStruct("remoteServicesFound_args", oprot_);
    if (args.sender != null) {
      oprot_.writeFieldBegin(RemoteServicesFoundArgs.SENDER_FIELD);
      args.sender.write(oprot_);
      oprot_.writeFieldEnd();
    }
    if (args.serviceInfo != null) {
      oprot_.writeFieldBegin(RemoteServicesFoundArgs.SERVICE_INFO_FIELD);
      // The list header carries the element type and count up front; for example, three
      // ServiceInfo entries give TList(STRUCT, 3) followed by three serialized structs. An empty
      // list writes a header with count 0 and no elements.
      oprot_.writeListBegin(new TList(TType.STRUCT, args.serviceInfo.size()));
      for (ServiceInfo info : args.serviceInfo) {
        info.write(oprot_);
      }
      oprot_.writeListEnd();
      oprot_.writeFieldEnd();
    }
    if (args.sessionId != null) {
      oprot_.writeFieldBegin(RemoteServicesFoundArgs.SESSION_ID_FIELD);
      oprot_.writeString(args.sessionId);
      oprot_.writeFieldEnd();
    }
    oprot_.writeFieldStop();
    oprot_.writeStructEnd();
    oprot_.writeMessageEnd();
    // Flushing pushes the buffered request out before the read below blocks; otherwise a buffered
    // transport could wait for a reply to a request that was never sent.
    oprot_.getTransport().flush();

    TMessage msg = iprot_.readMessageBegin();
    // An EXCEPTION reply carries a TApplicationException body. The body is read and the message
    // closed before rethrowing, so the input protocol is left at the start of the next message.
    if (msg.type == TMessageType.EXCEPTION) {
      TApplicationException x = TApplicationException.read(iprot_);
      iprot_.readMessageEnd();
      throw x;
    }
    // A reply tagged with any other seqid answers some other request; for example, seqid_ 5
    // against a reply tagged 4. The call fails with BAD_SEQUENCE_ID before reading the reply body.
    if (msg.seqid != seqid_) {
      throw new TApplicationException(
        TApplicationException.BAD_SEQUENCE_ID,
        "remoteServicesFound failed: out of sequence response");
    }
    // This call returns nothing, so the reply body is read only to consume it up to the message
    // end; no value from it is used.
    DeregisterUserListenerResult _result = new DeregisterUserListenerResult(0);
    _result.read(iprot_);
    iprot_.readMessageEnd();
  }

  @Override
  public final void remoteServicesLost(Device sender, List<ServiceInfo> serviceInfo, String sessionId) throws TException {
    // Follows the same wire sequence as remoteServicesFound, with its own message and struct
    // names; the field ids come from RemoteServicesFoundArgs.
    oprot_.writeMessageBegin(new TMessage("remoteServicesLost", TMessageType.CALL, ++seqid_));
    RemoteServicesFoundArgs args = new RemoteServicesFoundArgs(sender, serviceInfo, sessionId);
    StructWriter.beginStruct("remoteServicesLost_args", oprot_);
    if (args.sender != null) {
      oprot_.writeFieldBegin(RemoteServicesFoundArgs.SENDER_FIELD);
      args.sender.write(oprot_);
      oprot_.writeFieldEnd();
    }
    if (args.serviceInfo != null) {
      oprot_.writeFieldBegin(RemoteServicesFoundArgs.SERVICE_INFO_FIELD);
      oprot_.writeListBegin(new TList(TType.STRUCT, args.serviceInfo.size()));
      for (ServiceInfo info : args.serviceInfo) {
        info.write(oprot_);
      }
      oprot_.writeListEnd();
      oprot_.writeFieldEnd();
    }
    if (args.sessionId != null) {
      oprot_.writeFieldBegin(RemoteServicesFoundArgs.SESSION_ID_FIELD);
      oprot_.writeString(args.sessionId);
      oprot_.writeFieldEnd();
    }
    oprot_.writeFieldStop();
    oprot_.writeStructEnd();
    oprot_.writeMessageEnd();
    oprot_.getTransport().flush();

    TMessage msg = iprot_.readMessageBegin();
    if (msg.type == TMessageType.EXCEPTION) {
      TApplicationException x = TApplicationException.read(iprot_);
      iprot_.readMessageEnd();
      throw x;
    }
    if (msg.seqid != seqid_) {
      throw new TApplicationException(
        TApplicationException.BAD_SEQUENCE_ID,
        "remoteServicesLost failed: out of sequence response");
    }
    DeregisterUserListenerResult _result = new DeregisterUserListenerResult(0);
    _result.read(iprot_);
    iprot_.readMessageEnd();
  }

  @Override
  public final void registerUserListener(DeviceCallback listener, boolean returnUserInfo) throws TException {
    // returnUserInfo is a primitive, so unlike the listener it is written in every request, and
    // false is sent explicitly.
    oprot_.writeMessageBegin(new TMessage("registerUserListener", TMessageType.CALL, ++seqid_));
    SubscribeRequest args = new SubscribeRequest(listener, returnUserInfo);
    StructWriter.beginStruct("registerUserListener_args", oprot_);
    // A null listener leaves the listener field out of the request entirely.
    if (args.listener != null) {
      oprot_.writeFieldBegin(SubscribeRequest.LISTENER_FIELD);
      args.listener.write(oprot_);
      oprot_.writeFieldEnd();
    }
    oprot_.writeFieldBegin(SubscribeRequest.RETURN_USER_INFO_FIELD);
    oprot_.writeBool(args.returnUserInfo);
    oprot_.writeFieldEnd();
    oprot_.writeFieldStop();
    oprot_.writeStructEnd();
    oprot_.writeMessageEnd();
    oprot_.getTransport().flush();

    TMessage msg = iprot_.readMessageBegin();
    if (msg.type == TMessageType.EXCEPTION) {
      TApplicationException x = TApplicationException.read(iprot_);
      iprot_.readMessageEnd();
      throw x;
    }
    if (msg.seqid != seqid_) {
      throw new TApplicationException(
        TApplicationException.BAD_SEQUENCE_ID,
        "registerUserListener failed: out of sequence response");
    }
    DeregisterUserListenerResult _result = new DeregisterUserListenerResult(0);
    _result.read(iprot_);
    iprot_.readMessageEnd();
  }

  @Override
  public final void deregisterUserListener(DeviceCallback listener) throws TException {
    // Sends at most the listener field, omitted when null, and consumes an empty reply the same
    // way the other void calls do.
    oprot_.writeMessageBegin(new TMessage("deregisterUserListener", TMessageType.CALL, ++seqid_));
    DeregisterUserListenerArgs args = new DeregisterUserListenerArgs(listener);
    StructWriter.beginStruct("deregisterUserListener_args", oprot_);
    if (args.listener != null) {
      oprot_.writeFieldBegin(DeregisterUserListenerArgs.LISTENER_FIELD);
      args.listener.write(oprot_);
      oprot_.writeFieldEnd();
    }
    oprot_.writeFieldStop();
    oprot_.writeStructEnd();
    oprot_.writeMessageEnd();
    oprot_.getTransport().flush();

    TMessage msg = iprot_.readMessageBegin();
    if (msg.type == TMessageType.EXCEPTION) {
      TApplicationException x = TApplicationException.read(iprot_);
      iprot_.readMessageEnd();
      throw x;
    }
    if (msg.seqid != seqid_) {
      throw new TApplicationException(
        TApplicationException.BAD_SEQUENCE_ID,
        "deregisterUserListener failed: out of sequence response");
    }
    DeregisterUserListenerResult _result = new DeregisterUserListenerResult(0);
    _result.read(iprot_);
    iprot_.readMessageEnd();
  }

  @Override
  public final UserInfo getCurrentUserInfo(boolean returnUserInfo) throws TException {
    oprot_.writeMessageBegin(new TMessage("getCurrentUserInfo", TMessageType.CALL, ++seqid_));
    ReturnUserInfoOption args = new ReturnUserInfoOption(returnUserInfo);
    StructWriter.beginStruct("getCurrentUserInfo_args", oprot_);
    // The flag goes out on every call, because a boolean has no null case to omit.
    oprot_.writeFieldBegin(ReturnUserInfoOption.RETURN_USERINFO_FIELD);
    oprot_.writeBool(args.returnUserinfo);
    oprot_.writeFieldEnd();
    oprot_.writeFieldStop();
    oprot_.writeStructEnd();
    oprot_.writeMessageEnd();
    oprot_.getTransport().flush();

    TMessage msg = iprot_.readMessageBegin();
    if (msg.type == TMessageType.EXCEPTION) {
      TApplicationException x = TApplicationException.read(iprot_);
      iprot_.readMessageEnd();
      throw x;
    }
    if (msg.seqid != seqid_) {
      throw new TApplicationException(
        TApplicationException.BAD_SEQUENCE_ID,
        "getCurrentUserInfo failed: out of sequence response");
    }
    // Result fields are read in a loop until the STOP marker. Only field id 0 with struct type
    // becomes the returned UserInfo; any other field is skipped by its wire type, so unexpected
    // fields do not break decoding.
    ServiceResult _result = new ServiceResult();
    iprot_.readStructBegin();
    while (true) {
      TField field = iprot_.readFieldBegin();
      byte type = field.type;
      if (type == TType.STOP) {
        iprot_.readStructEnd();
        iprot_.readMessageEnd();
        UserInfo success = _result.success;
        // If field 0 never arrived, success is still null, for example in a reply holding only a
        // field with id 1. The call then fails with MISSING_RESULT rather than returning null.
        if (success == null) {
          throw new TApplicationException(
            TApplicationException.MISSING_RESULT,
            "getCurrentUserInfo failed: unknown result");
        }
        return success;
      }
      // If field 0 occurs more than once, each occurrence replaces the previous value, so the last
      // one wins.
      if (field.id != 0) {
        TProtocolUtil.skip(iprot_, type);
      } else if (type == TType.STRUCT) {
        (_result.success = new UserInfo()).read(iprot_);
      } else {
        // A field 0 of non-struct type cannot hold a UserInfo, so it is skipped and success stays
        // null.
        TProtocolUtil.skip(iprot_, type);
      }
      // Each field, decoded or skipped, is closed before the next field header is read.
      iprot_.readFieldEnd();
    }
  }

  @Override
  public final Device getFullDeviceInfo() throws TException {
    // Takes no arguments, so only the header, the argument struct and the message end are written
    // before the flush.
    oprot_.writeMessageBegin(new TMessage("getFullDeviceInfo", TMessageType.CALL, ++seqid_));
    // empty argument struct
    androidx.appcompat.graphics.drawable.a_2.h("getFullDeviceInfo_args", oprot_);
    oprot_.writeMessageEnd();
    oprot_.getTransport().flush();

    TMessage msg = iprot_.readMessageBegin();
    if (msg.type == TMessageType.EXCEPTION) {
      TApplicationException x = TApplicationException.read(iprot_);
      iprot_.readMessageEnd();
      throw x;
    }
    if (msg.seqid != seqid_) {
      throw new TApplicationException(
        TApplicationException.BAD_SEQUENCE_ID,
        "getFullDeviceInfo failed: out of sequence response");
    }
    // Decoded like getCurrentUserInfo's reply: field 0 is read as a Device struct, everything else
    // is skipped, and MISSING_RESULT is thrown when field 0 never arrives.
    GetFullDeviceInfoResult _result = new GetFullDeviceInfoResult();
    iprot_.readStructBegin();
    while (true) {
      TField field = iprot_.readFieldBegin();
      byte type = field.type;
      if (type == TType.STOP) {
        iprot_.readStructEnd();
        iprot_.readMessageEnd();
        Device success = _result.success;
        if (success == null) {
          throw new TApplicationException(
            TApplicationException.MISSING_RESULT,
            "getFullDeviceInfo failed: unknown result");
        }
        return success;
      }
      if (field.id != 0) {
        TProtocolUtil.skip(iprot_, type);
      } else if (type == TType.STRUCT) {
        (_result.success = new Device()).read(iprot_);
      } else {
        TProtocolUtil.skip(iprot_, type);
      }
      iprot_.readFieldEnd();
    }
  }

  @Override
  public final DeviceServices getDeviceServices() throws TException {
    oprot_.writeMessageBegin(new TMessage("getDeviceServices", TMessageType.CALL, ++seqid_));
    // empty argument struct
    androidx.appcompat.graphics.drawable.a_2.h("getDeviceServices_args", oprot_);
    oprot_.writeMessageEnd();
    oprot_.getTransport().flush();

    TMessage msg = iprot_.readMessageBegin();
    if (msg.type == TMessageType.EXCEPTION) {
      TApplicationException x = TApplicationException.read(iprot_);
      iprot_.readMessageEnd();
      throw x;
    }
    if (msg.seqid != seqid_) {
      throw new TApplicationException(
        TApplicationException.BAD_SEQUENCE_ID,
        "getDeviceServices failed: out of sequence response");
    }
    // Only a struct in field 0 yields the returned DeviceServices; an empty reply struct ends in
    // MISSING_RESULT.
    GetDeviceServicesResult _result = new GetDeviceServicesResult();
    iprot_.readStructBegin();
    while (true) {
      TField field = iprot_.readFieldBegin();
      byte type = field.type;
      if (type == TType.STOP) {
        iprot_.readStructEnd();
        iprot_.readMessageEnd();
        DeviceServices success = _result.success;
        if (success == null) {
          throw new TApplicationException(
            TApplicationException.MISSING_RESULT,
            "getDeviceServices failed: unknown result");
        }
        return success;
      }
      if (field.id != 0) {
        TProtocolUtil.skip(iprot_, type);
      } else if (type == TType.STRUCT) {
        (_result.success = new DeviceServices()).read(iprot_);
      } else {
        TProtocolUtil.skip(iprot_, type);
      }
      iprot_.readFieldEnd();
    }
  }

  @Override
  public final DeviceServices exchangeDeviceServices(DeviceServices deviceServices, String sessionId) throws TException {
    // The sessionId parameter travels in the args field named explorerId; either argument is left
    // out when null.
    oprot_.writeMessageBegin(new TMessage("exchangeDeviceServices", TMessageType.CALL, ++seqid_));
    ExchangeDeviceServicesArgs args = new ExchangeDeviceServicesArgs(deviceServices, sessionId);
    StructWriter.beginStruct("exchangeDeviceServices_args", oprot_);
    if (args.deviceServices != null) {
      oprot_.writeFieldBegin(ExchangeDeviceServicesArgs.DEVICE_SERVICES_FIELD);
      args.deviceServices.write(oprot_);
      oprot_.writeFieldEnd();
    }
    if (args.explorerId != null) {
      oprot_.writeFieldBegin(ExchangeDeviceServicesArgs.EXPLORER_ID_FIELD);
      oprot_.writeString(args.explorerId);
      oprot_.writeFieldEnd();
    }
    oprot_.writeFieldStop();
    oprot_.writeStructEnd();
    oprot_.writeMessageEnd();
    oprot_.getTransport().flush();

    TMessage msg = iprot_.readMessageBegin();
    if (msg.type == TMessageType.EXCEPTION) {
      TApplicationException x = TApplicationException.read(iprot_);
      iprot_.readMessageEnd();
      throw x;
    }
    if (msg.seqid != seqid_) {
      throw new TApplicationException(
        TApplicationException.BAD_SEQUENCE_ID,
        "exchangeDeviceServices failed: out of sequence response");
    }
    // The reply's field 0 carries the DeviceServices returned by the other side; a reply without
    // it raises MISSING_RESULT.
    ExchangeDeviceServicesResult _result = new ExchangeDeviceServicesResult();
    iprot_.readStructBegin();
    while (true) {
      TField field = iprot_.readFieldBegin();
      byte type = field.type;
      if (type == TType.STOP) {
        iprot_.readStructEnd();
        iprot_.readMessageEnd();
        DeviceServices success = _result.success;
        if (success == null) {
          throw new TApplicationException(
            TApplicationException.MISSING_RESULT,
            "exchangeDeviceServices failed: unknown result");
        }
        return success;
      }
      if (field.id != 0) {
        TProtocolUtil.skip(iprot_, type);
      } else if (type == TType.STRUCT) {
        (_result.success = new DeviceServices()).read(iprot_);
      } else {
        TProtocolUtil.skip(iprot_, type);
      }
      iprot_.readFieldEnd();
    }
  }

  @Override
  public final DeviceServices getDeviceServicesBySid(String sessionId) throws TException {
    oprot_.writeMessageBegin(new TMessage("getDeviceServicesBySid", TMessageType.CALL, ++seqid_));
    // A null sessionId sends an argument struct that contains no fields at all.
    SessionIdArgs args = new SessionIdArgs(sessionId);
    StructWriter.beginStruct("getDeviceServicesBySid_args", oprot_);
    if (args.sid != null) {
      oprot_.writeFieldBegin(SessionIdArgs.SID_FIELD);
      oprot_.writeString(args.sid);
      oprot_.writeFieldEnd();
    }
    oprot_.writeFieldStop();
    oprot_.writeStructEnd();
    oprot_.writeMessageEnd();
    oprot_.getTransport().flush();

    TMessage msg = iprot_.readMessageBegin();
    if (msg.type == TMessageType.EXCEPTION) {
      TApplicationException x = TApplicationException.read(iprot_);
      iprot_.readMessageEnd();
      throw x;
    }
    if (msg.seqid != seqid_) {
      throw new TApplicationException(
        TApplicationException.BAD_SEQUENCE_ID,
        "getDeviceServicesBySid failed: out of sequence response");
    }
    GetDeviceServicesBySidResult _result = new GetDeviceServicesBySidResult();
    iprot_.readStructBegin();
    while (true) {
      TField field = iprot_.readFieldBegin();
      byte type = field.type;
      if (type == TType.STOP) {
        iprot_.readStructEnd();
        iprot_.readMessageEnd();
        DeviceServices success = _result.success;
        if (success == null) {
          throw new TApplicationException(
            TApplicationException.MISSING_RESULT,
            "getDeviceServicesBySid failed: unknown result");
        }
        return success;
      }
      if (field.id != 0) {
        TProtocolUtil.skip(iprot_, type);
      } else if (type == TType.STRUCT) {
        (_result.success = new DeviceServices()).read(iprot_);
      } else {
        TProtocolUtil.skip(iprot_, type);
      }
      iprot_.readFieldEnd();
    }
  }

  @Override
  public final DeviceCallback getDataExporterFor(String providerPId) throws TException {
    oprot_.writeMessageBegin(new TMessage("getDataExporterFor", TMessageType.CALL, ++seqid_));
    // The provider id is sent as the string field dataProvider and is omitted when null.
    DataProviderArgs args = new DataProviderArgs(providerPId);
    StructWriter.beginStruct("getDataExporterFor_args", oprot_);
    if (args.dataProvider != null) {
      oprot_.writeFieldBegin(DataProviderArgs.DATA_PROVIDER_FIELD);
      oprot_.writeString(args.dataProvider);
      oprot_.writeFieldEnd();
    }
    oprot_.writeFieldStop();
    oprot_.writeStructEnd();
    oprot_.writeMessageEnd();
    oprot_.getTransport().flush();

    TMessage msg = iprot_.readMessageBegin();
    if (msg.type == TMessageType.EXCEPTION) {
      TApplicationException x = TApplicationException.read(iprot_);
      iprot_.readMessageEnd();
      throw x;
    }
    if (msg.seqid != seqid_) {
      throw new TApplicationException(
        TApplicationException.BAD_SEQUENCE_ID,
        "getDataExporterFor failed: out of sequence response");
    }
    // A DeviceCallback is decoded from field 0 like the other results; if it is missing, the call
    // raises MISSING_RESULT instead of returning null.
    GetDataExporterForResult _result = new GetDataExporterForResult();
    iprot_.readStructBegin();
    while (true) {
      TField field = iprot_.readFieldBegin();
      byte type = field.type;
      if (type == TType.STOP) {
        iprot_.readStructEnd();
        iprot_.readMessageEnd();
        DeviceCallback success = _result.success;
        if (success == null) {
          throw new TApplicationException(
            TApplicationException.MISSING_RESULT,
            "getDataExporterFor failed: unknown result");
        }
        return success;
      }
      if (field.id != 0) {
        TProtocolUtil.skip(iprot_, type);
      } else if (type == TType.STRUCT) {
        (_result.success = new DeviceCallback()).read(iprot_);
      } else {
        TProtocolUtil.skip(iprot_, type);
      }
      iprot_.readFieldEnd();
    }
  }

  @Override
  public final ServiceInfo getLocalService(String serviceName) throws TException {
    oprot_.writeMessageBegin(new TMessage("getLocalService", TMessageType.CALL, ++seqid_));
    // The service name is sent as the serviceName string field and is omitted when null.
    GetLocalServiceArgs args = new GetLocalServiceArgs(serviceName);
    StructWriter.beginStruct("getLocalService_args", oprot_);
    if (args.serviceName != null) {
      oprot_.writeFieldBegin(GetLocalServiceArgs.SERVICE_NAME_FIELD);
      oprot_.writeString(args.serviceName);
      oprot_.writeFieldEnd();
    }
    oprot_.writeFieldStop();
    oprot_.writeStructEnd();
    oprot_.writeMessageEnd();
    oprot_.getTransport().flush();

    TMessage msg = iprot_.readMessageBegin();
    if (msg.type == TMessageType.EXCEPTION) {
      TApplicationException x = TApplicationException.read(iprot_);
      iprot_.readMessageEnd();
      throw x;
    }
    if (msg.seqid != seqid_) {
      throw new TApplicationException(
        TApplicationException.BAD_SEQUENCE_ID,
        "getLocalService failed: out of sequence response");
    }
    // Field 0 is decoded as a ServiceInfo; any other field or type is skipped.
    GetLocalServiceResult _result = new GetLocalServiceResult();
    iprot_.readStructBegin();
    while (true) {
      TField field = iprot_.readFieldBegin();
      byte type = field.type;
      if (type == TType.STOP) {
        iprot_.readStructEnd();
        iprot_.readMessageEnd();
        ServiceInfo success = _result.success;
        if (success == null) {
          throw new TApplicationException(
            TApplicationException.MISSING_RESULT,
            "getLocalService failed: unknown result");
        }
        return success;
      }
      if (field.id != 0) {
        TProtocolUtil.skip(iprot_, type);
      } else if (type == TType.STRUCT) {
        (_result.success = new ServiceInfo()).read(iprot_);
      } else {
        TProtocolUtil.skip(iprot_, type);
      }
      iprot_.readFieldEnd();
    }
  }

  /**
   * Creates clients for code written against TServiceClientFactory. The one-argument form uses a
   * single protocol for requests and replies, while the two-argument form keeps them apart. Each
   * new client starts with seqid_ at 0.
   */
  public static final class Factory implements TServiceClientFactory {
    @Override
    public final TServiceClient getClient(TProtocol prot) {
      return new DeviceServiceClient(prot, prot);
    }
    @Override
    public final TServiceClient getClient(TProtocol iprot, TProtocol oprot) {
      return new DeviceServiceClient(iprot, oprot);
    }
  }
}
