/*
 * Serves the server side of a Thrift device service. process reads one message header, picks a
 * branch by method name, decodes that method's arguments, calls the matching method on the wrapped
 * DeviceService2 and writes a REPLY with the same name and sequence id. Some argument structs are
 * parsed inline and others through their own read methods. Each branch consumes the whole argument
 * struct and calls readMessageEnd before the service call and the reply. An unknown name gets an
 * UNKNOWN_METHOD exception reply, and a protocol decoding error gets a PROTOCOL_ERROR reply and a
 * false return.
 */
package app.device.rpc;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public final class DeviceServiceProcessor2<I extends DeviceService2> implements TProcessor {
    /**
     * This is the target of every dispatched call; process reads the field on each message, so
     * replacing it takes effect from the next message on.
     */
    public DeviceService2 service;

    public DeviceServiceProcessor2(DeviceService2 service) {
        this.service = service;
    }

    @Override
    public final boolean process(TProtocol inProtocol, TProtocol outProtocol) throws TException {
        SubscribeRequest subscribeRequest;
        DeregisterUserListenerArgs deregisterUserListenerArgs;
        ReturnUserInfoOption returnUserInfoOption;
        GetLocalServiceArgs getLocalServiceArgs;
        SessionIdArgs sessionIdArgs;
        RemoteServicesFoundArgs remoteServicesFoundArgs;
        DataProviderArgs dataProviderArgs;
        // The sequence id is kept so that each reply carries the client's id and can be matched to
        // its request.
        TMessage message = inProtocol.readMessageBegin();
        int seqid = message.seqid;
        // Only TProtocolException is caught; any other exception from decoding, from the service
        // or from writing leaves process without a reply.
        try {
            TField field;
            ServiceResult serviceResult;
            DescriptionResult descriptionResult;
            SuccessResult successResult;
            // Method names are compared exactly and case-sensitively; the first matching branch
            // handles the message, and the final else takes every other name.
            if (message.name.equals("getFullDeviceInfo")) {
                // This method takes no arguments, but the argument struct on the wire still has to
                // be consumed before readMessageEnd, and skipFields does that here.
                new NoArgs(0).skipFields(inProtocol);
                // Because readMessageEnd comes after the arguments are consumed and before the
                // service runs, a protocol error in the arguments surfaces before the service is
                // called.
                inProtocol.readMessageEnd();
                GetFullDeviceInfoResult getFullDeviceInfoResult = new GetFullDeviceInfoResult();
                getFullDeviceInfoResult.success = this.service.getFullDeviceInfo();
                // Message type 2 is Thrift REPLY; the name and seqid echo the request.
                outProtocol.writeMessageBegin(new TMessage("getFullDeviceInfo", (byte) 2, seqid));
                // The result struct is named after the method with a _result suffix, the same
                // pattern every branch below uses.
                outProtocol.writeStructBegin(new TStruct("getFullDeviceInfo_result"));
                // A null result omits field 0 entirely, so the client receives a result struct
                // holding only the STOP marker.
                if (getFullDeviceInfoResult.success != null) {
                    outProtocol.writeFieldBegin(GetFullDeviceInfoResult.SUCCESS_FIELD);
                    getFullDeviceInfoResult.success.write(outProtocol);
                    outProtocol.writeFieldEnd();
                }
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                // Flushing the transport is what sends the buffered reply, and every branch ends
                // this way.
                outProtocol.getTransport().flush();
            } else if (message.name.equals("registerUserListener")) {
                subscribeRequest = new SubscribeRequest();
                // SubscribeRequest.read decodes listener and returnUserInfo, which are passed
                // straight to the service.
                subscribeRequest.read(inProtocol);
                inProtocol.readMessageEnd();
                // The service call returns nothing, so the reply is an empty result struct made of
                // just the STOP marker.
                this.service.registerUserListener(subscribeRequest.listener, subscribeRequest.returnUserInfo);
                outProtocol.writeMessageBegin(new TMessage("registerUserListener", (byte) 2, seqid));
                outProtocol.writeStructBegin(new TStruct("registerUserListener_result"));
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
            } else if (message.name.equals("deregisterUserListener")) {
                deregisterUserListenerArgs = new DeregisterUserListenerArgs();
                inProtocol.readStructBegin();
                // Inline decode of the argument struct: the loop reads field headers until type 0
                // (STOP). Field 1 must be a STRUCT (12) to become the listener; anything else is
                // skipped so the stream stays aligned.
                while (true) {
                    field = inProtocol.readFieldBegin();
                    if (field.type == (byte) 0) {
                        // This break leaves the while loop, while the breaks inside the switch
                        // below only leave the switch.
                        break;
                    }
                    switch (field.id) {
                        case 1:
                            if (field.type != (byte) 12) {
                                TProtocolUtil.skip(inProtocol, field.type);
                                break;
                            } else {
                                deregisterUserListenerArgs.listener = new DeviceCallback();
                                deregisterUserListenerArgs.listener.read(inProtocol);
                                break;
                            }
                        default:
                            TProtocolUtil.skip(inProtocol, field.type);
                            break;
                    }
                    // readFieldEnd runs after both the read path and the skip path, closing the
                    // field either way.
                    inProtocol.readFieldEnd();
                }
                inProtocol.readStructEnd();
                inProtocol.readMessageEnd();
                // If field 1 was absent or mistyped, listener is still null here, and null is what
                // the service receives.
                this.service.deregisterUserListener(deregisterUserListenerArgs.listener);
                outProtocol.writeMessageBegin(new TMessage("deregisterUserListener", (byte) 2, seqid));
                outProtocol.writeStructBegin(new TStruct("deregisterUserListener_result"));
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
            } else if (message.name.equals("getCurrentUserInfo")) {
                returnUserInfoOption = new ReturnUserInfoOption();
                // Same header loop as above, but here field 1 fills a boolean and its flag.
                inProtocol.readStructBegin();
                while (true) {
                    field = inProtocol.readFieldBegin();
                    if (field.type == (byte) 0) {
                        break;
                    }
                    switch (field.id) {
                        case 1:
                            // Type 2 is BOOL. If field 1 is absent or has another type,
                            // returnUserinfo keeps its initial value and __isset_vector[0] stays false.
                            if (field.type != (byte) 2) {
                                TProtocolUtil.skip(inProtocol, field.type);
                                break;
                            } else {
                                returnUserInfoOption.returnUserinfo = inProtocol.readBool();
                                returnUserInfoOption.__isset_vector[0] = true;
                                break;
                            }
                        default:
                            TProtocolUtil.skip(inProtocol, field.type);
                            break;
                    }
                    inProtocol.readFieldEnd();
                }
                inProtocol.readStructEnd();
                inProtocol.readMessageEnd();
                serviceResult = new ServiceResult();
                // Only the value is passed; __isset_vector[0] is not consulted.
                serviceResult.success = this.service.getCurrentUserInfo(returnUserInfoOption.returnUserinfo);
                outProtocol.writeMessageBegin(new TMessage("getCurrentUserInfo", (byte) 2, seqid));
                outProtocol.writeStructBegin(new TStruct("getCurrentUserInfo_result"));
                if (serviceResult.success != null) {
                    outProtocol.writeFieldBegin(ServiceResult.SUCCESS_FIELD);
                    serviceResult.success.write(outProtocol);
                    outProtocol.writeFieldEnd();
                }
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
            } else if (message.name.equals("getLocalService")) {
                getLocalServiceArgs = new GetLocalServiceArgs();
                inProtocol.readStructBegin();
                while (true) {
                    field = inProtocol.readFieldBegin();
                    if (field.type == (byte) 0) {
                        break;
                    }
                    switch (field.id) {
                        case 1:
                            // Type 11 is STRING; an absent or mistyped field 1 leaves serviceName
                            // null, which is passed on as is.
                            if (field.type != (byte) 11) {
                                TProtocolUtil.skip(inProtocol, field.type);
                                break;
                            } else {
                                getLocalServiceArgs.serviceName = inProtocol.readString();
                                break;
                            }
                        default:
                            TProtocolUtil.skip(inProtocol, field.type);
                            break;
                    }
                    inProtocol.readFieldEnd();
                }
                inProtocol.readStructEnd();
                inProtocol.readMessageEnd();
                descriptionResult = new DescriptionResult();
                descriptionResult.success = this.service.getLocalService(getLocalServiceArgs.serviceName);
                outProtocol.writeMessageBegin(new TMessage("getLocalService", (byte) 2, seqid));
                outProtocol.writeStructBegin(new TStruct("getLocalService_result"));
                if (descriptionResult.success != null) {
                    outProtocol.writeFieldBegin(DescriptionResult.SUCCESS_FIELD);
                    descriptionResult.success.write(outProtocol);
                    outProtocol.writeFieldEnd();
                }
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
            } else if (message.name.equals("getDeviceServices")) {
                // Same argument handling as getFullDeviceInfo: nothing is passed to the service.
                new NoArgs(0).skipFields(inProtocol);
                inProtocol.readMessageEnd();
                GetDeviceServicesResult getDeviceServicesResult = new GetDeviceServicesResult();
                getDeviceServicesResult.success = this.service.getDeviceServices();
                outProtocol.writeMessageBegin(new TMessage("getDeviceServices", (byte) 2, seqid));
                outProtocol.writeStructBegin(new TStruct("getDeviceServices_result"));
                if (getDeviceServicesResult.success != null) {
                    outProtocol.writeFieldBegin(GetDeviceServicesResult.SUCCESS_FIELD);
                    getDeviceServicesResult.success.write(outProtocol);
                    outProtocol.writeFieldEnd();
                }
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
            } else if (message.name.equals("exchangeDeviceServices")) {
                ExchangeDeviceServicesArgs exchangeDeviceServicesArgs = new ExchangeDeviceServicesArgs();
                // The argument struct, including its STOP marker, is consumed by
                // ExchangeDeviceServicesArgs.read before readMessageEnd is called.
                exchangeDeviceServicesArgs.read(inProtocol);
                inProtocol.readMessageEnd();
                ExchangeDeviceServicesResult exchangeDeviceServicesResult = new ExchangeDeviceServicesResult();
                // Both arguments may be null if their fields were missing from the request.
                exchangeDeviceServicesResult.success = this.service.exchangeDeviceServices(exchangeDeviceServicesArgs.deviceServices, exchangeDeviceServicesArgs.explorerId);
                outProtocol.writeMessageBegin(new TMessage("exchangeDeviceServices", (byte) 2, seqid));
                outProtocol.writeStructBegin(new TStruct("exchangeDeviceServices_result"));
                if (exchangeDeviceServicesResult.success != null) {
                    outProtocol.writeFieldBegin(ExchangeDeviceServicesResult.SUCCESS_FIELD);
                    exchangeDeviceServicesResult.success.write(outProtocol);
                    outProtocol.writeFieldEnd();
                }
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
            } else if (message.name.equals("getDeviceServicesBySid")) {
                sessionIdArgs = new SessionIdArgs();
                inProtocol.readStructBegin();
                while (true) {
                    field = inProtocol.readFieldBegin();
                    if (field.type == (byte) 0) {
                        break;
                    }
                    switch (field.id) {
                        case 1:
                            // Field 1 must be a STRING to set sid; for example, a field 1 sent as
                            // an integer is skipped and sid stays null.
                            if (field.type != (byte) 11) {
                                TProtocolUtil.skip(inProtocol, field.type);
                                break;
                            } else {
                                sessionIdArgs.sid = inProtocol.readString();
                                break;
                            }
                        default:
                            TProtocolUtil.skip(inProtocol, field.type);
                            break;
                    }
                    inProtocol.readFieldEnd();
                }
                inProtocol.readStructEnd();
                inProtocol.readMessageEnd();
                successResult = new SuccessResult();
                successResult.success = this.service.getDeviceServicesBySid(sessionIdArgs.sid);
                outProtocol.writeMessageBegin(new TMessage("getDeviceServicesBySid", (byte) 2, seqid));
                outProtocol.writeStructBegin(new TStruct("getDeviceServicesBySid_result"));
                if (successResult.success != null) {
                    outProtocol.writeFieldBegin(SuccessResult.SUCCESS_FIELD);
                    successResult.success.write(outProtocol);
                    outProtocol.writeFieldEnd();
                }
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
            } else if (message.name.equals("remoteServicesFound")) {
                remoteServicesFoundArgs = new RemoteServicesFoundArgs();
                remoteServicesFoundArgs.read(inProtocol);
                inProtocol.readMessageEnd();
                // The handler returns nothing, and the empty result struct is written only after
                // the service call returns.
                this.service.remoteServicesFound(remoteServicesFoundArgs.sender, remoteServicesFoundArgs.serviceInfo, remoteServicesFoundArgs.sessionId);
                outProtocol.writeMessageBegin(new TMessage("remoteServicesFound", (byte) 2, seqid));
                outProtocol.writeStructBegin(new TStruct("remoteServicesFound_result"));
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
            } else if (message.name.equals("remoteServicesLost")) {
                // The lost notification is decoded with RemoteServicesFoundArgs, so its arguments
                // are read by the same field rules as remoteServicesFound.
                RemoteServicesFoundArgs remoteServicesLostArgs = new RemoteServicesFoundArgs();
                remoteServicesLostArgs.read(inProtocol);
                inProtocol.readMessageEnd();
                // Decoded members may be null if their fields were absent, and they are passed to
                // remoteServicesLost without checks.
                this.service.remoteServicesLost(remoteServicesLostArgs.sender, remoteServicesLostArgs.serviceInfo, remoteServicesLostArgs.sessionId);
                outProtocol.writeMessageBegin(new TMessage("remoteServicesLost", (byte) 2, seqid));
                outProtocol.writeStructBegin(new TStruct("remoteServicesLost_result"));
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
            } else if (message.name.equals("getDataExporterFor")) {
                dataProviderArgs = new DataProviderArgs();
                inProtocol.readStructBegin();
                while (true) {
                    field = inProtocol.readFieldBegin();
                    if (field.type == (byte) 0) {
                        break;
                    }
                    switch (field.id) {
                        case 1:
                            // dataProvider is set only from a STRING field 1; otherwise the
                            // service gets null.
                            if (field.type != (byte) 11) {
                                TProtocolUtil.skip(inProtocol, field.type);
                                break;
                            } else {
                                dataProviderArgs.dataProvider = inProtocol.readString();
                                break;
                            }
                        default:
                            TProtocolUtil.skip(inProtocol, field.type);
                            break;
                    }
                    inProtocol.readFieldEnd();
                }
                inProtocol.readStructEnd();
                inProtocol.readMessageEnd();
                CallbackResult callbackResult = new CallbackResult();
                // The returned callback is written as field 0 only when non-null, using
                // CallbackResult's field descriptor.
                callbackResult.success = this.service.getDataExporterFor(dataProviderArgs.dataProvider);
                outProtocol.writeMessageBegin(new TMessage("getDataExporterFor", (byte) 2, seqid));
                outProtocol.writeStructBegin(new TStruct("getDataExporterFor_result"));
                if (callbackResult.success != null) {
                    outProtocol.writeFieldBegin(CallbackResult.SUCCESS_FIELD);
                    callbackResult.success.write(outProtocol);
                    outProtocol.writeFieldEnd();
                }
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
            } else {
                // For an unknown method, the arguments are skipped as one STRUCT (type 12) so that
                // the input stays aligned past this message.
                TProtocolUtil.skip(inProtocol, (byte) 12);
                inProtocol.readMessageEnd();
                // Code 1 is TApplicationException.UNKNOWN_METHOD; for example, a call named ping
                // yields the text Invalid method name: 'ping'.
                TApplicationException tApplicationException = new TApplicationException(1, "Invalid method name: '" + message.name + "'");
                // Message type 3 is Thrift EXCEPTION; the exception struct takes the place of the
                // usual result struct.
                outProtocol.writeMessageBegin(new TMessage(message.name, (byte) 3, message.seqid));
                tApplicationException.write(outProtocol);
                // The exception reply is ended and flushed the same way as a normal reply.
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
            }
            // true is returned for every known name and also after an unknown-method reply.
            return true;
        } catch (TProtocolException e) {
            // The input message is closed with readMessageEnd even though the argument struct may
            // have been only partly read.
            inProtocol.readMessageEnd();
            // Code 7 is TApplicationException.PROTOCOL_ERROR; it carries the protocol exception's
            // message back under the request's name and seqid.
            TApplicationException tApplicationException2 = new TApplicationException(7, e.getMessage());
            outProtocol.writeMessageBegin(new TMessage(message.name, (byte) 3, seqid));
            tApplicationException2.write(outProtocol);
            outProtocol.writeMessageEnd();
            outProtocol.getTransport().flush();
            // false signals that decoding failed, after the error reply has been flushed.
            return false;
        }
    }
}
