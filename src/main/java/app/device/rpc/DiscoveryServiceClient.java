/*
 * Implements the DeviceService3 remote calls as a blocking Thrift client. Each public method calls
 * a private send_ method, which writes one CALL message named after the method and flushes it, and
 * then the matching recv_ method, which reads the reply from the input protocol. Besides the two
 * protocols, the only state the calls share is sequenceId: send_ increments it and recv_ requires
 * the reply to carry the same value, so every send_ must be followed by its own recv_ before the
 * next call starts. EXCEPTION replies are rethrown as TApplicationException, and return values
 * come from field id 0 of the reply struct.
 */
package app.device.rpc;

import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

/** Thrift client for the discovery service; every call sends a request and reads the matching reply. */
public final class DiscoveryServiceClient extends TServiceClient implements DeviceService3 {
    /**
     * Id of the latest request; it starts at 0, so the first call sends 1. Each send_
     * pre-increments it and the matching recv_ compares the reply's seqid against it, so a reply
     * carrying any other id is rejected with code 4. At Integer.MAX_VALUE the next increment wraps
     * to Integer.MIN_VALUE. The comparison still matches as long as the reply echoes that wrapped
     * value.
     */
    public int sequenceId;
    /**
     * Protocol that every recv_ method reads replies from. It is also handed to the TServiceClient
     * constructor, but the methods in this class use only this field, and getInputProtocol returns
     * it.
     */
    public TProtocol inputProtocol;
    /**
     * Protocol that every send_ method writes requests to and flushes. When the one-argument
     * factory method builds the client, it is the same object as inputProtocol.
     */
    public TProtocol outputProtocol;

    /**
     * Lets generic Thrift code that works with a TServiceClientFactory build this client from
     * protocols alone. Each call returns a new client with its own sequenceId starting at 0.
     */
    public static final class ClientFactory implements TServiceClientFactory {
        /**
         * Uses separate protocol objects for the two directions. Requests are written to
         * outputProtocol and replies are read from the first argument.
         */
        @Override
        public final TServiceClient getClient(TProtocol protocol, TProtocol outputProtocol) {
            return new DiscoveryServiceClient(protocol, outputProtocol);
        }

        /**
         * Passes the one protocol as both input and output, so replies are read from the same
         * object that requests are written to.
         */
        @Override
        public final TServiceClient getClient(TProtocol protocol) {
            return new DiscoveryServiceClient(protocol, protocol);
        }
    }

    /**
     * Stores the protocols both in the superclass and in this class's own public fields. The send_
     * and recv_ methods and the two getters at the end read only the fields of this class.
     */
    public DiscoveryServiceClient(TProtocol inputProtocol, TProtocol outputProtocol) {
        super(inputProtocol, outputProtocol);
        this.inputProtocol = inputProtocol;
        this.outputProtocol = outputProtocol;
    }

    /**
     * Blocking round trip. The request is fully written and flushed before the reply is read, and
     * both halves must run without another call in between, because recv_getAppId checks the reply
     * against the id this send produced.
     */
    @Override
    public final String getAppId(String sessId) throws TException {
        send_getAppId(sessId);
        return recv_getAppId();
    }

    private void send_getAppId(String sessId) throws TException {
        // Message type 1 is Thrift's CALL. The pre-increment makes the id written here equal to
        // the value recv_getAppId will expect back. For example, on a fresh client this writes
        // seqid 1.
        this.outputProtocol.writeMessageBegin(new TMessage("getAppId", (byte) 1, ++this.sequenceId));
        // The args object only drives the field writes below. Its sessId field is what decides
        // whether the field is sent at all.
        GetAppIdArgs args = new GetAppIdArgs(sessId);
        TProtocol oprot = this.outputProtocol;
        StructWriter.beginStruct("getAppId_args", oprot);
        // A null sessId is left out of the struct rather than written as an empty string, so the
        // server sees the field as absent.
        if (args.sessId != null) {
            oprot.writeFieldBegin(GetAppIdArgs.SESS_ID_FIELD_DESC);
            oprot.writeString(args.sessId);
            oprot.writeFieldEnd();
        }
        // The STOP marker ends the field list. Without it, a reader on the other side would take
        // the following bytes as another field header.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        // Flushing before recv_getAppId blocks on the reply matters. A buffered transport could
        // otherwise hold the request back while the client waits for an answer to it.
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Reads one reply message and returns the string from field 0. It throws in three cases: the
     * server sent an exception, the sequence id does not match, or no usable field 0 was found.
     */
    private String recv_getAppId() throws TException {
        TMessage msg = this.inputProtocol.readMessageBegin();
        // Type 3 is Thrift's EXCEPTION message. The serialized TApplicationException is read and
        // the message end is consumed before it is rethrown to the caller.
        if (msg.type == (byte) 3) {
            TApplicationException x = TApplicationException.read(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
            throw x;
        } else if (msg.seqid != this.sequenceId) {
            throw new TApplicationException(4, "getAppId failed: out of sequence response");
        } else {
            // Holder for field 0. It stays null unless a field 0 of string type arrives.
            AppIdResult result = new AppIdResult();
            TProtocol iprot = this.inputProtocol;
            iprot.readStructBegin();
            // Reads fields in whatever order they arrive, until STOP. Unrecognised ids are
            // skipped, so extra fields in a reply do not stop field 0 from being found.
            while (true) {
                TField field = iprot.readFieldBegin();
                byte type = field.type;
                // Type 0 is STOP, the end of the reply struct. For example, a reply holding only
                // STOP leaves success null, and the call fails with code 5 (MISSING_RESULT)
                // instead of returning null.
                if (type == 0) {
                    iprot.readStructEnd();
                    // The message end is read before the null check, so the reply is fully
                    // consumed even when the call then throws code 5.
                    this.inputProtocol.readMessageEnd();
                    if (result.success != null) {
                        return result.success;
                    }
                    throw new TApplicationException(5, "getAppId failed: unknown result");
                }
                // field 0 carries the return value
                if (field.id != 0) {
                    // A field with any other id is skipped whole, including nested structs and
                    // lists, so the next readFieldBegin lands on a field header.
                    TProtocolUtil.skip(iprot, type);
                } else if (type == 11) {
                    result.success = iprot.readString();
                } else {
                    TProtocolUtil.skip(iprot, type);
                }
                // Closes the current field before the loop reads the next header, keeping the
                // protocol's begin and end calls paired.
                iprot.readFieldEnd();
            }
        }
    }

    /**
     * Takes no arguments and returns the list decoded from field 0 of the reply. An empty list
     * from the server comes back as an empty list, not an exception.
     */
    @Override
    public final List<DeviceServices> getDevicesAndAllExplorerRoutes() throws TException {
        // Unlike the calls that take arguments, the send_ half here builds no args object. It
        // passes only the struct name and the output protocol to a helper before ending the
        // message.
        send_getDevicesAndAllExplorerRoutes();
        return recv_getDevicesAndAllExplorerRoutes();
    }

    private void send_getDevicesAndAllExplorerRoutes() throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("getDevicesAndAllExplorerRoutes", (byte) 1, ++this.sequenceId));
        androidx.appcompat.graphics.drawable.a_2.h("getDevicesAndAllExplorerRoutes_args", this.outputProtocol);
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Same header checks and field loop as recv_getAppId, but the value is stored in
     * result.devices and decoded as a list of structs.
     */
    private List<DeviceServices> recv_getDevicesAndAllExplorerRoutes() throws TException {
        TMessage msg = this.inputProtocol.readMessageBegin();
        if (msg.type == (byte) 3) {
            TApplicationException x = TApplicationException.read(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
            throw x;
        } else if (msg.seqid != this.sequenceId) {
            throw new TApplicationException(4, "getDevicesAndAllExplorerRoutes failed: out of sequence response");
        } else {
            GetDevicesAndAllExplorerRoutesResult result = new GetDevicesAndAllExplorerRoutesResult();
            TProtocol iprot = this.inputProtocol;
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                byte type = field.type;
                // Reaching STOP with result.devices still null means no list-typed field 0 was
                // seen, so the call throws code 5.
                if (type == 0) {
                    iprot.readStructEnd();
                    this.inputProtocol.readMessageEnd();
                    if (result.devices != null) {
                        return result.devices;
                    }
                    throw new TApplicationException(5, "getDevicesAndAllExplorerRoutes failed: unknown result");
                }
                if (field.id != 0) {
                    TProtocolUtil.skip(iprot, type);
                } else if (type == 15) {
                    TList list = iprot.readListBegin();
                    // The list is sized from the element count in the list header. A count of 0
                    // produces an empty, non-null list, so the STOP check above returns it rather
                    // than throwing.
                    result.devices = new ArrayList<>(list.size);
                    for (int i = 0; i < list.size; i++) {
                        DeviceServices deviceServices = new DeviceServices();
                        // Each DeviceServices instance reads exactly one element from iprot. The
                        // loop runs list.size times; for example, a header count of 3 gives three
                        // reads and three adds.
                        deviceServices.read(iprot);
                        result.devices.add(deviceServices);
                    }
                    // Closes the list before readFieldEnd, matching the readListBegin above.
                    iprot.readListEnd();
                } else {
                    TProtocolUtil.skip(iprot, type);
                }
                iprot.readFieldEnd();
            }
        }
    }

    /**
     * Sends the five registration values and returns the DeviceCallback decoded from the reply. It
     * fails with code 5 if the reply carries no struct in field 0.
     */
    @Override
    public final DeviceCallback registerCallback(String cbIdPrefix, String internalTransport, int accessLevel, short version, int security) throws TException {
        send_registerCallback(cbIdPrefix, internalTransport, accessLevel, version, security);
        return recv_registerCallback();
    }

    private void send_registerCallback(String cbIdPrefix, String internalTransport, int accessLevel, short version, int security) throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("registerCallback", (byte) 1, ++this.sequenceId));
        // The args object holds the five values for the writes below. The two strings are optional
        // on the wire, while the three numbers are primitives and are always written.
        ServiceRegistration args = new ServiceRegistration(cbIdPrefix, internalTransport, accessLevel, version, security);
        TProtocol oprot = this.outputProtocol;
        StructWriter.beginStruct("registerCallback_args", oprot);
        // A null cbIdPrefix or internalTransport leaves that field out, whereas a numeric 0 is
        // still sent as an explicit 0.
        if (args.cbIdPrefix != null) {
            oprot.writeFieldBegin(ServiceRegistration.CB_ID_PREFIX_FIELD);
            oprot.writeString(args.cbIdPrefix);
            oprot.writeFieldEnd();
        }
        if (args.internalTransport != null) {
            oprot.writeFieldBegin(ServiceRegistration.INTERNAL_TRANSPORT_FIELD);
            oprot.writeString(args.internalTransport);
            oprot.writeFieldEnd();
        }
        // The three numeric fields are written unconditionally, each with its own descriptor from
        // ServiceRegistration. A Thrift reader matches them by field id, not by position.
        oprot.writeFieldBegin(ServiceRegistration.ACCESS_LEVEL_FIELD);
        oprot.writeI32(args.accessLevel);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(ServiceRegistration.VERSION_FIELD);
        // The version is a Java short and goes out as I16; accessLevel and security go out as I32.
        oprot.writeI16(args.version);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(ServiceRegistration.SECURITY_FIELD);
        oprot.writeI32(args.security);
        oprot.writeFieldEnd();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Decodes the reply into a new DeviceCallback created here. It is not the object passed to
     * registerCallback, which is only written in the request.
     */
    private DeviceCallback recv_registerCallback() throws TException {
        TMessage msg = this.inputProtocol.readMessageBegin();
        if (msg.type == (byte) 3) {
            TApplicationException x = TApplicationException.read(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
            throw x;
        } else if (msg.seqid != this.sequenceId) {
            throw new TApplicationException(4, "registerCallback failed: out of sequence response");
        } else {
            RegisterCallbackResult result = new RegisterCallbackResult();
            TProtocol iprot = this.inputProtocol;
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                byte type = field.type;
                if (type == 0) {
                    iprot.readStructEnd();
                    this.inputProtocol.readMessageEnd();
                    if (result.success != null) {
                        return result.success;
                    }
                    throw new TApplicationException(5, "registerCallback failed: unknown result");
                }
                // Only a field 0 of type 12 (STRUCT) fills result.success: a new DeviceCallback is
                // created and reads its own fields from iprot. Field 0 of any other type is
                // skipped below.
                if (field.id != 0) {
                    TProtocolUtil.skip(iprot, type);
                } else if (type == 12) {
                    (result.success = new DeviceCallback()).read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, type);
                }
                iprot.readFieldEnd();
            }
        }
    }

    /**
     * Void call that still waits for the reply, so a TApplicationException or a sequence mismatch
     * reaches the caller as an exception.
     */
    @Override
    public final void addRegistrarListener(DeviceCallback cb) throws TException {
        send_addRegistrarListener(cb);
        recv_addRegistrarListener();
    }

    private void send_addRegistrarListener(DeviceCallback cb) throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("addRegistrarListener", (byte) 1, ++this.sequenceId));
        AddRegistrarListenerArgs args = new AddRegistrarListenerArgs(cb);
        TProtocol oprot = this.outputProtocol;
        StructWriter.beginStruct("addRegistrarListener_args", oprot);
        // A null callback sends an argument struct with no fields.
        if (args.listener != null) {
            oprot.writeFieldBegin(AddRegistrarListenerArgs.LISTENER_FIELD);
            // The DeviceCallback writes its own nested struct between the field begin and end.
            args.listener.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Checks the reply header like every recv_ method here. After that, no value is read out of
     * the body for the caller.
     */
    private void recv_addRegistrarListener() throws TException {
        TMessage msg = this.inputProtocol.readMessageBegin();
        if (msg.type == (byte) 3) {
            TApplicationException x = TApplicationException.read(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
            throw x;
        } else if (msg.seqid != this.sequenceId) {
            throw new TApplicationException(4, "addRegistrarListener failed: out of sequence response");
        } else {
            // The reply body is passed to a NoArgs instance built with 1 before readMessageEnd.
            // This method itself inspects none of its fields.
            new NoArgs(1).skipFields(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
        }
    }

    /**
     * Void counterpart of addRegistrarListener with its own message name and argument type.
     */
    @Override
    public final void removeRegistrarListener(DeviceCallback cb) throws TException {
        send_removeRegistrarListener(cb);
        recv_removeRegistrarListener();
    }

    private void send_removeRegistrarListener(DeviceCallback cb) throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("removeRegistrarListener", (byte) 1, ++this.sequenceId));
        // The argument goes out under RemoveRegistrarListenerArgs.CALLBACK_FIELD_DESC, a
        // descriptor separate from the one addRegistrarListener uses.
        RemoveRegistrarListenerArgs args = new RemoveRegistrarListenerArgs(cb);
        TProtocol oprot = this.outputProtocol;
        StructWriter.beginStruct("removeRegistrarListener_args", oprot);
        // A null callback is omitted, leaving the struct with only the STOP marker.
        if (args.callback != null) {
            oprot.writeFieldBegin(RemoveRegistrarListenerArgs.CALLBACK_FIELD_DESC);
            args.callback.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Header handling is identical to the other void replies. Only the body step differs.
     */
    private void recv_removeRegistrarListener() throws TException {
        TMessage msg = this.inputProtocol.readMessageBegin();
        if (msg.type == (byte) 3) {
            TApplicationException x = TApplicationException.read(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
            throw x;
        } else if (msg.seqid != this.sequenceId) {
            throw new TApplicationException(4, "removeRegistrarListener failed: out of sequence response");
        } else {
            // Same body handling as recv_addRegistrarListener, except that NoArgs is constructed
            // with 2.
            new NoArgs(2).skipFields(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
        }
    }

    /**
     * Same wire shape as getDevicesAndAllExplorerRoutes: no arguments, and a list of
     * DeviceServices in field 0 of the reply.
     */
    @Override
    public final List<DeviceServices> getAllServices() throws TException {
        // The send_ half again writes no argument fields of its own, because the method has no
        // parameters.
        send_getAllServices();
        return recv_getAllServices();
    }

    private void send_getAllServices() throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("getAllServices", (byte) 1, ++this.sequenceId));
        androidx.appcompat.graphics.drawable.a_2.h("getAllServices_args", this.outputProtocol);
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Differs from recv_getDevicesAndAllExplorerRoutes only in the result holder and the message
     * name used in errors.
     */
    private List<DeviceServices> recv_getAllServices() throws TException {
        TMessage msg = this.inputProtocol.readMessageBegin();
        if (msg.type == (byte) 3) {
            TApplicationException x = TApplicationException.read(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
            throw x;
        } else if (msg.seqid != this.sequenceId) {
            throw new TApplicationException(4, "getAllServices failed: out of sequence response");
        } else {
            GetAllServicesResult result = new GetAllServicesResult();
            TProtocol iprot = this.inputProtocol;
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                byte type = field.type;
                if (type == 0) {
                    iprot.readStructEnd();
                    this.inputProtocol.readMessageEnd();
                    if (result.success != null) {
                        return result.success;
                    }
                    throw new TApplicationException(5, "getAllServices failed: unknown result");
                }
                if (field.id != 0) {
                    TProtocolUtil.skip(iprot, type);
                } else if (type == 15) {
                    TList list = iprot.readListBegin();
                    // Capacity comes from the wire count, and a count of 0 yields an empty list
                    // that is returned as is.
                    result.success = new ArrayList<>(list.size);
                    for (int i = 0; i < list.size; i++) {
                        DeviceServices deviceServices = new DeviceServices();
                        deviceServices.read(iprot);
                        result.success.add(deviceServices);
                    }
                    iprot.readListEnd();
                } else {
                    TProtocolUtil.skip(iprot, type);
                }
                iprot.readFieldEnd();
            }
        }
    }

    /**
     * Returns the list of ServiceInfo decoded from the reply. There are no arguments, so the
     * request carries only the message header and the argument struct.
     */
    @Override
    public final List<ServiceInfo> getLocalRegisteredServices() throws TException {
        send_getLocalRegisteredServices();
        return recv_getLocalRegisteredServices();
    }

    private void send_getLocalRegisteredServices() throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("getLocalRegisteredServices", (byte) 1, ++this.sequenceId));
        androidx.appcompat.graphics.drawable.a_2.h("getLocalRegisteredServices_args", this.outputProtocol);
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Same loop shape as the other list-returning calls, with each element decoded as a
     * ServiceInfo.
     */
    private List<ServiceInfo> recv_getLocalRegisteredServices() throws TException {
        TMessage msg = this.inputProtocol.readMessageBegin();
        if (msg.type == (byte) 3) {
            TApplicationException x = TApplicationException.read(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
            throw x;
        } else if (msg.seqid != this.sequenceId) {
            throw new TApplicationException(4, "getLocalRegisteredServices failed: out of sequence response");
        } else {
            GetLocalRegisteredServicesResult result = new GetLocalRegisteredServicesResult();
            TProtocol iprot = this.inputProtocol;
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                byte type = field.type;
                if (type == 0) {
                    iprot.readStructEnd();
                    this.inputProtocol.readMessageEnd();
                    if (result.success != null) {
                        return result.success;
                    }
                    throw new TApplicationException(5, "getLocalRegisteredServices failed: unknown result");
                }
                if (field.id != 0) {
                    TProtocolUtil.skip(iprot, type);
                } else if (type == 15) {
                    TList list = iprot.readListBegin();
                    result.success = new ArrayList<>(list.size);
                    for (int i = 0; i < list.size; i++) {
                        ServiceInfo serviceInfo = new ServiceInfo();
                        serviceInfo.read(iprot);
                        result.success.add(serviceInfo);
                    }
                    iprot.readListEnd();
                } else {
                    TProtocolUtil.skip(iprot, type);
                }
                iprot.readFieldEnd();
            }
        }
    }

    /**
     * Registers a service description together with the transports it supports, and returns the
     * ServiceInfo the server sends back.
     */
    @Override
    public final ServiceInfo registerService(ServiceInfo description, List<String> internalTransportsSupported) throws TException {
        send_registerService(description, internalTransportsSupported);
        return recv_registerService();
    }

    private void send_registerService(ServiceInfo description, List<String> internalTransportsSupported) throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("registerService", (byte) 1, ++this.sequenceId));
        // Either argument may be null, and each null one is simply left out of the request struct
        // below.
        RegisterServiceArgs args = new RegisterServiceArgs(description, internalTransportsSupported);
        TProtocol oprot = this.outputProtocol;
        StructWriter.beginStruct("registerService_args", oprot);
        // The description is written as a nested struct by its own write method.
        if (args.description != null) {
            oprot.writeFieldBegin(RegisterServiceArgs.DESCRIPTION_FIELD);
            args.description.write(oprot);
            oprot.writeFieldEnd();
        }
        if (args.internalTransportsSupported != null) {
            oprot.writeFieldBegin(RegisterServiceArgs.INTERNAL_TRANSPORTS_FIELD);
            // Element type 11 is STRING, and the count comes from size() before iterating, so the
            // list must not change while it is written. For example, two names produce a header of
            // (STRING, 2) followed by two strings.
            oprot.writeListBegin(new TList((byte) 11, args.internalTransportsSupported.size()));
            for (String transport : args.internalTransportsSupported) {
                oprot.writeString(transport);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Returns the ServiceInfo decoded from field 0, a new object rather than the description
     * passed in.
     */
    private ServiceInfo recv_registerService() throws TException {
        TMessage msg = this.inputProtocol.readMessageBegin();
        if (msg.type == (byte) 3) {
            TApplicationException x = TApplicationException.read(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
            throw x;
        } else if (msg.seqid != this.sequenceId) {
            throw new TApplicationException(4, "registerService failed: out of sequence response");
        } else {
            RegisterServiceResult result = new RegisterServiceResult();
            TProtocol iprot = this.inputProtocol;
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                byte type = field.type;
                if (type == 0) {
                    iprot.readStructEnd();
                    this.inputProtocol.readMessageEnd();
                    if (result.success != null) {
                        return result.success;
                    }
                    throw new TApplicationException(5, "registerService failed: unknown result");
                }
                // Field 0 is accepted only with type 12 (STRUCT); a missing or differently typed
                // field 0 leads to the code 5 failure at STOP.
                if (field.id != 0) {
                    TProtocolUtil.skip(iprot, type);
                } else if (type == 12) {
                    (result.success = new ServiceInfo()).read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, type);
                }
                iprot.readFieldEnd();
            }
        }
    }

    /**
     * Void call: it sends the service struct and then waits for the reply only to surface errors.
     */
    @Override
    public final void deregisterService(ServiceInfo service) throws TException {
        send_deregisterService(service);
        recv_deregisterService();
    }

    private void send_deregisterService(ServiceInfo service) throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("deregisterService", (byte) 1, ++this.sequenceId));
        // DeregisterServiceArgs is also used by send_deregisterDataExporter, with the same field
        // descriptor.
        DeregisterServiceArgs args = new DeregisterServiceArgs(service);
        TProtocol oprot = this.outputProtocol;
        StructWriter.beginStruct("deregisterService_args", oprot);
        // A null service is omitted, so the request body then holds only the STOP marker.
        if (args.service != null) {
            oprot.writeFieldBegin(DeregisterServiceArgs.SERVICE_FIELD_DESC);
            args.service.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Void reply read with an explicit loop rather than a NoArgs helper.
     */
    private void recv_deregisterService() throws TException {
        TMessage msg = this.inputProtocol.readMessageBegin();
        if (msg.type == (byte) 3) {
            TApplicationException x = TApplicationException.read(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
            throw x;
        } else if (msg.seqid != this.sequenceId) {
            throw new TApplicationException(4, "deregisterService failed: out of sequence response");
        } else {
            // the reply carries no fields worth reading
            TProtocol iprot = this.inputProtocol;
            iprot.readStructBegin();
            // Every field is skipped whatever its id or type, so the call returns normally once
            // STOP is reached.
            while (true) {
                // Only the type is needed here, because the id never changes what the loop does.
                byte type = iprot.readFieldBegin().type;
                if (type == 0) {
                    iprot.readStructEnd();
                    this.inputProtocol.readMessageEnd();
                    return;
                }
                TProtocolUtil.skip(iprot, type);
                iprot.readFieldEnd();
            }
        }
    }

    /**
     * Sends the devices as one list argument and waits for an empty acknowledgement.
     */
    @Override
    public final void verifyConnectivity(List<Device> devices) throws TException {
        send_verifyConnectivity(devices);
        recv_verifyConnectivity();
    }

    private void send_verifyConnectivity(List<Device> devices) throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("verifyConnectivity", (byte) 1, ++this.sequenceId));
        // A null list leaves the field out entirely, while an empty list is still sent with a
        // count of 0.
        DeviceList args = new DeviceList(devices);
        TProtocol oprot = this.outputProtocol;
        StructWriter.beginStruct("verifyConnectivity_args", oprot);
        if (args.devices != null) {
            oprot.writeFieldBegin(DeviceList.DEVICES_FIELD);
            // Element type 12 is STRUCT. Each Device writes itself in list order; for example,
            // three devices give the header (STRUCT, 3) and three nested structs.
            oprot.writeListBegin(new TList((byte) 12, args.devices.size()));
            for (Device device : args.devices) {
                device.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Reads a void reply the same way as recv_deregisterService, skipping any fields until STOP.
     */
    private void recv_verifyConnectivity() throws TException {
        TMessage msg = this.inputProtocol.readMessageBegin();
        if (msg.type == (byte) 3) {
            TApplicationException x = TApplicationException.read(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
            throw x;
        } else if (msg.seqid != this.sequenceId) {
            throw new TApplicationException(4, "verifyConnectivity failed: out of sequence response");
        } else {
            TProtocol iprot = this.inputProtocol;
            iprot.readStructBegin();
            while (true) {
                byte type = iprot.readFieldBegin().type;
                if (type == 0) {
                    iprot.readStructEnd();
                    this.inputProtocol.readMessageEnd();
                    return;
                }
                // Skipping consumes the whole value, nested data included, so the loop stays
                // aligned on field headers.
                TProtocolUtil.skip(iprot, type);
                iprot.readFieldEnd();
            }
        }
    }

    /**
     * The public parameter supportedServices reaches send_registerDataExporter as
     * supportedDataProviders; it is the same list.
     */
    @Override
    public final void registerDataExporter(ServiceInfo dataExporter, List<String> supportedServices) throws TException {
        send_registerDataExporter(dataExporter, supportedServices);
        recv_registerDataExporter();
    }

    private void send_registerDataExporter(ServiceInfo dataExporter, List<String> supportedDataProviders) throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("registerDataExporter", (byte) 1, ++this.sequenceId));
        // Both arguments are optional on the wire, and each is checked for null below.
        RegisterDataExporterArgs args = new RegisterDataExporterArgs(dataExporter, supportedDataProviders);
        TProtocol oprot = this.outputProtocol;
        StructWriter.beginStruct("registerDataExporter_args", oprot);
        if (args.dataExporter != null) {
            oprot.writeFieldBegin(RegisterDataExporterArgs.DATA_EXPORTER_FIELD);
            args.dataExporter.write(oprot);
            oprot.writeFieldEnd();
        }
        if (args.supportedServices != null) {
            oprot.writeFieldBegin(RegisterDataExporterArgs.SUPPORTED_SERVICES_FIELD);
            // Element type 11 is STRING, so each entry is written as one string in list order.
            oprot.writeListBegin(new TList((byte) 11, args.supportedServices.size()));
            for (String provider : args.supportedServices) {
                oprot.writeString(provider);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Header checks as usual, then the body is passed to a NoArgs built with 2 and the message is
     * closed.
     */
    private void recv_registerDataExporter() throws TException {
        TMessage msg = this.inputProtocol.readMessageBegin();
        if (msg.type == (byte) 3) {
            TApplicationException x = TApplicationException.read(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
            throw x;
        } else if (msg.seqid != this.sequenceId) {
            throw new TApplicationException(4, "registerDataExporter failed: out of sequence response");
        } else {
            new NoArgs(2).skipFields(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
        }
    }

    /**
     * Void call carrying a single ServiceInfo.
     */
    @Override
    public final void deregisterDataExporter(ServiceInfo dataExporter) throws TException {
        send_deregisterDataExporter(dataExporter);
        recv_deregisterDataExporter();
    }

    private void send_deregisterDataExporter(ServiceInfo dataExporter) throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("deregisterDataExporter", (byte) 1, ++this.sequenceId));
        // Reuses DeregisterServiceArgs and its SERVICE_FIELD_DESC. This request therefore differs
        // from deregisterService's only in the message name and in the name passed to
        // StructWriter.beginStruct.
        DeregisterServiceArgs args = new DeregisterServiceArgs(dataExporter);
        TProtocol oprot = this.outputProtocol;
        StructWriter.beginStruct("deregisterDataExporter_args", oprot);
        if (args.service != null) {
            oprot.writeFieldBegin(DeregisterServiceArgs.SERVICE_FIELD_DESC);
            args.service.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Skips every reply field until STOP, then returns without producing a value.
     */
    private void recv_deregisterDataExporter() throws TException {
        TMessage msg = this.inputProtocol.readMessageBegin();
        if (msg.type == (byte) 3) {
            TApplicationException x = TApplicationException.read(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
            throw x;
        } else if (msg.seqid != this.sequenceId) {
            throw new TApplicationException(4, "deregisterDataExporter failed: out of sequence response");
        } else {
            TProtocol iprot = this.inputProtocol;
            iprot.readStructBegin();
            while (true) {
                byte type = iprot.readFieldBegin().type;
                if (type == 0) {
                    iprot.readStructEnd();
                    this.inputProtocol.readMessageEnd();
                    return;
                }
                TProtocolUtil.skip(iprot, type);
                iprot.readFieldEnd();
            }
        }
    }

    /**
     * Void call carrying one DeviceCallback.
     */
    @Override
    public final void deregisterCallback(DeviceCallback cb) throws TException {
        send_deregisterCallback(cb);
        recv_deregisterCallback();
    }

    private void send_deregisterCallback(DeviceCallback cb) throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("deregisterCallback", (byte) 1, ++this.sequenceId));
        // The callback is stored in DeregisterCallbackArgs.cb and written with CB_FIELD.
        DeregisterCallbackArgs args = new DeregisterCallbackArgs(cb);
        TProtocol oprot = this.outputProtocol;
        StructWriter.beginStruct("deregisterCallback_args", oprot);
        // A null callback is omitted, leaving only the STOP marker in the struct.
        if (args.cb != null) {
            oprot.writeFieldBegin(DeregisterCallbackArgs.CB_FIELD);
            args.cb.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Same NoArgs(1) body handling as recv_addRegistrarListener and recv_cancelSearch.
     */
    private void recv_deregisterCallback() throws TException {
        TMessage msg = this.inputProtocol.readMessageBegin();
        if (msg.type == (byte) 3) {
            TApplicationException x = TApplicationException.read(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
            throw x;
        } else if (msg.seqid != this.sequenceId) {
            throw new TApplicationException(4, "deregisterCallback failed: out of sequence response");
        } else {
            new NoArgs(1).skipFields(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
        }
    }

    /**
     * Void call with two primitive settings and an optional explorer list.
     */
    @Override
    public final void setDiscoverable(boolean isAlertable, int level, List<String> supportedExplorers) throws TException {
        send_setDiscoverable(isAlertable, level, supportedExplorers);
        recv_setDiscoverable();
    }

    private void send_setDiscoverable(boolean isAlertable, int level, List<String> supportedExplorers) throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("setDiscoverable", (byte) 1, ++this.sequenceId));
        // isAlertable and level are primitives and are always written; only supportedExplorers can
        // be absent.
        SetDiscoverableArgs args = new SetDiscoverableArgs(isAlertable, level, supportedExplorers);
        TProtocol oprot = this.outputProtocol;
        StructWriter.beginStruct("setDiscoverable_args", oprot);
        oprot.writeFieldBegin(SetDiscoverableArgs.IS_ALERTABLE_FIELD_DESC);
        // The boolean is written with writeBool, so false goes out as an explicit value rather
        // than being left out.
        oprot.writeBool(args.isAlertable);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(SetDiscoverableArgs.LEVEL_FIELD_DESC);
        oprot.writeI32(args.level);
        oprot.writeFieldEnd();
        if (args.supportedExplorers != null) {
            oprot.writeFieldBegin(SetDiscoverableArgs.SUPPORTED_EXPLORERS_FIELD_DESC);
            // Element type 11 is STRING, and the count is taken from size() before the strings are
            // written.
            oprot.writeListBegin(new TList((byte) 11, args.supportedExplorers.size()));
            for (String explorer : args.supportedExplorers) {
                oprot.writeString(explorer);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Reads a void reply by skipping every field until STOP.
     */
    private void recv_setDiscoverable() throws TException {
        TMessage msg = this.inputProtocol.readMessageBegin();
        if (msg.type == (byte) 3) {
            TApplicationException x = TApplicationException.read(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
            throw x;
        } else if (msg.seqid != this.sequenceId) {
            throw new TApplicationException(4, "setDiscoverable failed: out of sequence response");
        } else {
            TProtocol iprot = this.inputProtocol;
            iprot.readStructBegin();
            while (true) {
                byte type = iprot.readFieldBegin().type;
                if (type == 0) {
                    iprot.readStructEnd();
                    this.inputProtocol.readMessageEnd();
                    return;
                }
                TProtocolUtil.skip(iprot, type);
                iprot.readFieldEnd();
            }
        }
    }

    /**
     * Void call whose only argument is the list of explorer ids.
     */
    @Override
    public final void cancelSearch(List<String> explorerIds) throws TException {
        send_cancelSearch(explorerIds);
        recv_cancelSearch();
    }

    private void send_cancelSearch(List<String> explorerIds) throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("cancelSearch", (byte) 1, ++this.sequenceId));
        CancelSearchArgs args = new CancelSearchArgs(explorerIds);
        TProtocol oprot = this.outputProtocol;
        StructWriter.beginStruct("cancelSearch_args", oprot);
        if (args.explorerIds != null) {
            oprot.writeFieldBegin(CancelSearchArgs.EXPLORER_IDS_FIELD);
            // An empty list is still sent, as a LIST header with count 0. A null list, by
            // contrast, leaves the field out.
            oprot.writeListBegin(new TList((byte) 11, args.explorerIds.size()));
            for (String explorerId : args.explorerIds) {
                oprot.writeString(explorerId);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Header checks, then the body is passed to NoArgs(1) and the message is closed.
     */
    private void recv_cancelSearch() throws TException {
        TMessage msg = this.inputProtocol.readMessageBegin();
        if (msg.type == (byte) 3) {
            TApplicationException x = TApplicationException.read(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
            throw x;
        } else if (msg.seqid != this.sequenceId) {
            throw new TApplicationException(4, "cancelSearch failed: out of sequence response");
        } else {
            new NoArgs(1).skipFields(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
        }
    }

    /**
     * Void call with a single optional string argument.
     */
    @Override
    public final void whisperlinkConsumerInit(String dataProviderId) throws TException {
        send_whisperlinkConsumerInit(dataProviderId);
        recv_whisperlinkConsumerInit();
    }

    private void send_whisperlinkConsumerInit(String dataProviderId) throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("whisperlinkConsumerInit", (byte) 1, ++this.sequenceId));
        WhisperlinkConsumerInitArgs args = new WhisperlinkConsumerInitArgs(dataProviderId);
        TProtocol oprot = this.outputProtocol;
        StructWriter.beginStruct("whisperlinkConsumerInit_args", oprot);
        // A null dataProviderId leaves the argument struct empty apart from STOP.
        if (args.dataProviderId != null) {
            oprot.writeFieldBegin(WhisperlinkConsumerInitArgs.DATA_PROVIDER_ID_FIELD_DESC);
            oprot.writeString(args.dataProviderId);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Body handling uses NoArgs(2), as in recv_removeRegistrarListener and
     * recv_registerDataExporter.
     */
    private void recv_whisperlinkConsumerInit() throws TException {
        TMessage msg = this.inputProtocol.readMessageBegin();
        if (msg.type == (byte) 3) {
            TApplicationException x = TApplicationException.read(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
            throw x;
        } else if (msg.seqid != this.sequenceId) {
            throw new TApplicationException(4, "whisperlinkConsumerInit failed: out of sequence response");
        } else {
            new NoArgs(2).skipFields(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
        }
    }

    /**
     * Void call without arguments. The caller learns only whether the server replied without an
     * exception.
     */
    @Override
    public final void clearDiscoveredCache() throws TException {
        send_clearDiscoveredCache();
        recv_clearDiscoveredCache();
    }

    private void send_clearDiscoveredCache() throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("clearDiscoveredCache", (byte) 1, ++this.sequenceId));
        androidx.appcompat.graphics.drawable.a_2.h("clearDiscoveredCache_args", this.outputProtocol);
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Header checks, then the body is passed to NoArgs(1) and the message is closed.
     */
    private void recv_clearDiscoveredCache() throws TException {
        TMessage msg = this.inputProtocol.readMessageBegin();
        if (msg.type == (byte) 3) {
            TApplicationException x = TApplicationException.read(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
            throw x;
        } else if (msg.seqid != this.sequenceId) {
            throw new TApplicationException(4, "clearDiscoveredCache failed: out of sequence response");
        } else {
            new NoArgs(1).skipFields(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
        }
    }

    /**
     * Void call carrying a service, a list of service names and a flag.
     */
    @Override
    public final void searchAll(ServiceInfo service, List<String> supportedServices, boolean isAdapter) throws TException {
        send_searchAll(service, supportedServices, isAdapter);
        recv_searchAll();
    }

    private void send_searchAll(ServiceInfo service, List<String> supportedServices, boolean isAdapter) throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("searchAll", (byte) 1, ++this.sequenceId));
        // Of the three arguments, only isAdapter is a primitive, so it is the only one always
        // present on the wire.
        SearchAllArgs args = new SearchAllArgs(service, supportedServices, isAdapter);
        TProtocol oprot = this.outputProtocol;
        StructWriter.beginStruct("searchAll_args", oprot);
        if (args.service != null) {
            oprot.writeFieldBegin(SearchAllArgs.SERVICE_FIELD_DESC);
            args.service.write(oprot);
            oprot.writeFieldEnd();
        }
        if (args.supportedServices != null) {
            oprot.writeFieldBegin(SearchAllArgs.SUPPORTED_SERVICES_FIELD_DESC);
            oprot.writeListBegin(new TList((byte) 11, args.supportedServices.size()));
            for (String supportedService : args.supportedServices) {
                oprot.writeString(supportedService);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        // isAdapter is written last and unconditionally, after the two optional fields.
        oprot.writeFieldBegin(SearchAllArgs.IS_ADAPTER_FIELD_DESC);
        oprot.writeBool(args.isAdapter);
        oprot.writeFieldEnd();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Same NoArgs(2) body handling as recv_registerDataExporter.
     */
    private void recv_searchAll() throws TException {
        TMessage msg = this.inputProtocol.readMessageBegin();
        if (msg.type == (byte) 3) {
            TApplicationException x = TApplicationException.read(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
            throw x;
        } else if (msg.seqid != this.sequenceId) {
            throw new TApplicationException(4, "searchAll failed: out of sequence response");
        } else {
            new NoArgs(2).skipFields(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
        }
    }

    /**
     * Sends a service and a list of names under the message name search, then waits for the empty
     * reply.
     */
    @Override
    public final void search(ServiceInfo service, List<String> supportedServices) throws TException {
        send_search(service, supportedServices);
        recv_search();
    }

    private void send_search(ServiceInfo service, List<String> supportedServices) throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("search", (byte) 1, ++this.sequenceId));
        // Reuses SearchAllArgs with isAdapter fixed to false. Only service and supportedServices
        // are written below, so no isAdapter value goes out in this request.
        SearchAllArgs args = new SearchAllArgs(service, supportedServices, false);
        TProtocol oprot = this.outputProtocol;
        // The struct name differs from searchAll's, but the field descriptors are the same
        // SearchAllArgs ones.
        StructWriter.beginStruct("search_args", oprot);
        if (args.service != null) {
            oprot.writeFieldBegin(SearchAllArgs.SERVICE_FIELD_DESC);
            args.service.write(oprot);
            oprot.writeFieldEnd();
        }
        if (args.supportedServices != null) {
            oprot.writeFieldBegin(SearchAllArgs.SUPPORTED_SERVICES_FIELD_DESC);
            oprot.writeListBegin(new TList((byte) 11, args.supportedServices.size()));
            for (String supportedService : args.supportedServices) {
                oprot.writeString(supportedService);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Skips all reply fields until STOP and returns.
     */
    private void recv_search() throws TException {
        TMessage msg = this.inputProtocol.readMessageBegin();
        if (msg.type == (byte) 3) {
            TApplicationException x = TApplicationException.read(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
            throw x;
        } else if (msg.seqid != this.sequenceId) {
            throw new TApplicationException(4, "search failed: out of sequence response");
        } else {
            TProtocol iprot = this.inputProtocol;
            iprot.readStructBegin();
            while (true) {
                byte type = iprot.readFieldBegin().type;
                if (type == 0) {
                    iprot.readStructEnd();
                    this.inputProtocol.readMessageEnd();
                    return;
                }
                TProtocolUtil.skip(iprot, type);
                iprot.readFieldEnd();
            }
        }
    }

    /**
     * Returns the ConnectionInfo decoded from field 0, or fails with code 5 when the reply has
     * none.
     */
    @Override
    public final ConnectionInfo getConnectionInfo2(String connectionInfoProvider) throws TException {
        send_getConnectionInfo2(connectionInfoProvider);
        return recv_getConnectionInfo2();
    }

    private void send_getConnectionInfo2(String connectionInfoProvider) throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("getConnectionInfo2", (byte) 1, ++this.sequenceId));
        // The one string argument goes out under
        // GetConnectionInfo2Args.CONNECTION_INFO_PROVIDER_FIELD_DESC.
        GetConnectionInfo2Args args = new GetConnectionInfo2Args(connectionInfoProvider);
        TProtocol oprot = this.outputProtocol;
        StructWriter.beginStruct("getConnectionInfo2_args", oprot);
        // A null provider leaves the argument struct empty apart from STOP.
        if (args.connectionInfoProvider != null) {
            oprot.writeFieldBegin(GetConnectionInfo2Args.CONNECTION_INFO_PROVIDER_FIELD_DESC);
            oprot.writeString(args.connectionInfoProvider);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Decodes a single struct from field 0, like recv_registerService but into a ConnectionInfo.
     */
    private ConnectionInfo recv_getConnectionInfo2() throws TException {
        TMessage msg = this.inputProtocol.readMessageBegin();
        if (msg.type == (byte) 3) {
            TApplicationException x = TApplicationException.read(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
            throw x;
        } else if (msg.seqid != this.sequenceId) {
            throw new TApplicationException(4, "getConnectionInfo2 failed: out of sequence response");
        } else {
            GetConnectionInfo2Result result = new GetConnectionInfo2Result();
            TProtocol iprot = this.inputProtocol;
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                byte type = field.type;
                if (type == 0) {
                    iprot.readStructEnd();
                    this.inputProtocol.readMessageEnd();
                    if (result.success != null) {
                        return result.success;
                    }
                    throw new TApplicationException(5, "getConnectionInfo2 failed: unknown result");
                }
                // Only a field 0 of type 12 (STRUCT) becomes result.success; every other field is
                // skipped.
                if (field.id != 0) {
                    TProtocolUtil.skip(iprot, type);
                } else if (type == 12) {
                    (result.success = new ConnectionInfo()).read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, type);
                }
                iprot.readFieldEnd();
            }
        }
    }

    /**
     * Looks up one device by id and returns the Device decoded from the reply.
     */
    @Override
    public final Device getDevice(String deviceId) throws TException {
        send_getDevice(deviceId);
        return recv_getDevice();
    }

    private void send_getDevice(String deviceId) throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("getDevice", (byte) 1, ++this.sequenceId));
        // The device id is held in DeviceUuid.uuid and written with DeviceUuid.uuidField; a null
        // id leaves the argument struct empty.
        DeviceUuid args = new DeviceUuid(deviceId);
        TProtocol oprot = this.outputProtocol;
        StructWriter.beginStruct("getDevice_args", oprot);
        if (args.uuid != null) {
            oprot.writeFieldBegin(DeviceUuid.uuidField);
            oprot.writeString(args.uuid);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * A reply without a STRUCT-typed field 0 makes this throw code 5 instead of returning null.
     */
    private Device recv_getDevice() throws TException {
        TMessage msg = this.inputProtocol.readMessageBegin();
        if (msg.type == (byte) 3) {
            TApplicationException x = TApplicationException.read(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
            throw x;
        } else if (msg.seqid != this.sequenceId) {
            throw new TApplicationException(4, "getDevice failed: out of sequence response");
        } else {
            GetDeviceResult result = new GetDeviceResult();
            TProtocol iprot = this.inputProtocol;
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                byte type = field.type;
                if (type == 0) {
                    iprot.readStructEnd();
                    this.inputProtocol.readMessageEnd();
                    if (result.success != null) {
                        return result.success;
                    }
                    throw new TApplicationException(5, "getDevice failed: unknown result");
                }
                if (field.id != 0) {
                    TProtocolUtil.skip(iprot, type);
                } else if (type == 12) {
                    (result.success = new Device()).read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, type);
                }
                iprot.readFieldEnd();
            }
        }
    }

    /**
     * Sends one Device and returns the list of ServiceInfo decoded from the reply.
     */
    @Override
    public final List<ServiceInfo> getServicesByDevice(Device device) throws TException {
        send_getServicesByDevice(device);
        return recv_getServicesByDevice();
    }

    private void send_getServicesByDevice(Device device) throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("getServicesByDevice", (byte) 1, ++this.sequenceId));
        // The device is wrapped in DeviceArgs and written as a nested struct under DEVICE_FIELD.
        DeviceArgs args = new DeviceArgs(device);
        TProtocol oprot = this.outputProtocol;
        StructWriter.beginStruct("getServicesByDevice_args", oprot);
        if (args.device != null) {
            oprot.writeFieldBegin(DeviceArgs.DEVICE_FIELD);
            args.device.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * List reply decoded the same way as recv_getLocalRegisteredServices.
     */
    private List<ServiceInfo> recv_getServicesByDevice() throws TException {
        TMessage msg = this.inputProtocol.readMessageBegin();
        if (msg.type == (byte) 3) {
            TApplicationException x = TApplicationException.read(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
            throw x;
        } else if (msg.seqid != this.sequenceId) {
            throw new TApplicationException(4, "getServicesByDevice failed: out of sequence response");
        } else {
            GetServicesByDeviceResult result = new GetServicesByDeviceResult();
            TProtocol iprot = this.inputProtocol;
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                byte type = field.type;
                if (type == 0) {
                    iprot.readStructEnd();
                    this.inputProtocol.readMessageEnd();
                    if (result.success != null) {
                        return result.success;
                    }
                    throw new TApplicationException(5, "getServicesByDevice failed: unknown result");
                }
                if (field.id != 0) {
                    TProtocolUtil.skip(iprot, type);
                } else if (type == 15) {
                    TList list = iprot.readListBegin();
                    result.success = new ArrayList<>(list.size);
                    for (int i = 0; i < list.size; i++) {
                        ServiceInfo serviceInfo = new ServiceInfo();
                        serviceInfo.read(iprot);
                        result.success.add(serviceInfo);
                    }
                    iprot.readListEnd();
                } else {
                    TProtocolUtil.skip(iprot, type);
                }
                iprot.readFieldEnd();
            }
        }
    }

    /**
     * Sends a ServiceFilter and returns the matching ServiceInfo list read from the reply.
     */
    @Override
    public final List<ServiceInfo> getFilteredServices(ServiceFilter filter) throws TException {
        send_getFilteredServices(filter);
        return recv_getFilteredServices();
    }

    private void send_getFilteredServices(ServiceFilter filter) throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("getFilteredServices", (byte) 1, ++this.sequenceId));
        // A null filter is not rejected here; the filter field is simply left out of the request.
        FilterArgs args = new FilterArgs(filter);
        TProtocol oprot = this.outputProtocol;
        StructWriter.beginStruct("getFilteredServices_args", oprot);
        if (args.filter != null) {
            oprot.writeFieldBegin(FilterArgs.FILTER_FIELD);
            args.filter.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Decodes field 0 as a list of ServiceInfo structs, in wire order.
     */
    private List<ServiceInfo> recv_getFilteredServices() throws TException {
        TMessage msg = this.inputProtocol.readMessageBegin();
        if (msg.type == (byte) 3) {
            TApplicationException x = TApplicationException.read(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
            throw x;
        } else if (msg.seqid != this.sequenceId) {
            throw new TApplicationException(4, "getFilteredServices failed: out of sequence response");
        } else {
            GetFilteredServicesResult result = new GetFilteredServicesResult();
            TProtocol iprot = this.inputProtocol;
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                byte type = field.type;
                if (type == 0) {
                    iprot.readStructEnd();
                    this.inputProtocol.readMessageEnd();
                    if (result.success != null) {
                        return result.success;
                    }
                    throw new TApplicationException(5, "getFilteredServices failed: unknown result");
                }
                if (field.id != 0) {
                    TProtocolUtil.skip(iprot, type);
                } else if (type == 15) {
                    TList list = iprot.readListBegin();
                    result.success = new ArrayList<>(list.size);
                    for (int i = 0; i < list.size; i++) {
                        ServiceInfo serviceInfo = new ServiceInfo();
                        serviceInfo.read(iprot);
                        result.success.add(serviceInfo);
                    }
                    iprot.readListEnd();
                } else {
                    TProtocolUtil.skip(iprot, type);
                }
                iprot.readFieldEnd();
            }
        }
    }

    /**
     * Sends a ServiceFilter and returns the list of Device structs read from the reply.
     */
    @Override
    public final List<Device> getKnownDevices(ServiceFilter filter) throws TException {
        send_getKnownDevices(filter);
        return recv_getKnownDevices();
    }

    private void send_getKnownDevices(ServiceFilter filter) throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("getKnownDevices", (byte) 1, ++this.sequenceId));
        // Uses GetKnownDevicesArgs, which takes the same ServiceFilter type as getFilteredServices
        // but has its own FILTER_FIELD descriptor.
        GetKnownDevicesArgs args = new GetKnownDevicesArgs(filter);
        TProtocol oprot = this.outputProtocol;
        StructWriter.beginStruct("getKnownDevices_args", oprot);
        if (args.filter != null) {
            oprot.writeFieldBegin(GetKnownDevicesArgs.FILTER_FIELD);
            args.filter.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Same list loop as the other list-returning calls, with each element decoded as a Device.
     */
    private List<Device> recv_getKnownDevices() throws TException {
        TMessage msg = this.inputProtocol.readMessageBegin();
        if (msg.type == (byte) 3) {
            TApplicationException x = TApplicationException.read(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
            throw x;
        } else if (msg.seqid != this.sequenceId) {
            throw new TApplicationException(4, "getKnownDevices failed: out of sequence response");
        } else {
            GetKnownDevicesResult result = new GetKnownDevicesResult();
            TProtocol iprot = this.inputProtocol;
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                byte type = field.type;
                if (type == 0) {
                    iprot.readStructEnd();
                    this.inputProtocol.readMessageEnd();
                    if (result.success != null) {
                        return result.success;
                    }
                    throw new TApplicationException(5, "getKnownDevices failed: unknown result");
                }
                if (field.id != 0) {
                    TProtocolUtil.skip(iprot, type);
                } else if (type == 15) {
                    TList list = iprot.readListBegin();
                    result.success = new ArrayList<>(list.size);
                    for (int i = 0; i < list.size; i++) {
                        // Each Device reads one list element from iprot. For example, a count of 2
                        // gives two devices, added in wire order.
                        Device device = new Device();
                        device.read(iprot);
                        result.success.add(device);
                    }
                    iprot.readListEnd();
                } else {
                    TProtocolUtil.skip(iprot, type);
                }
                iprot.readFieldEnd();
            }
        }
    }

    /**
     * Returns the ConnectionInfo for the given client string, decoded from field 0 of the reply.
     */
    @Override
    public final ConnectionInfo getConnectionInfo(String connectionInfoClient) throws TException {
        send_getConnectionInfo(connectionInfoClient);
        return recv_getConnectionInfo();
    }

    private void send_getConnectionInfo(String connectionInfoClient) throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("getConnectionInfo", (byte) 1, ++this.sequenceId));
        // Separate from getConnectionInfo2: its own args type, field descriptor and message name.
        GetConnectionInfoArgs args = new GetConnectionInfoArgs(connectionInfoClient);
        TProtocol oprot = this.outputProtocol;
        StructWriter.beginStruct("getConnectionInfo_args", oprot);
        if (args.connectionInfoClient != null) {
            oprot.writeFieldBegin(GetConnectionInfoArgs.CONNECTION_INFO_CLIENT_FIELD_DESC);
            oprot.writeString(args.connectionInfoClient);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Throws code 5 when field 0 is missing or is not a struct.
     */
    private ConnectionInfo recv_getConnectionInfo() throws TException {
        TMessage msg = this.inputProtocol.readMessageBegin();
        if (msg.type == (byte) 3) {
            TApplicationException x = TApplicationException.read(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
            throw x;
        } else if (msg.seqid != this.sequenceId) {
            throw new TApplicationException(4, "getConnectionInfo failed: out of sequence response");
        } else {
            GetConnectionInfoResult result = new GetConnectionInfoResult();
            TProtocol iprot = this.inputProtocol;
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                byte type = field.type;
                if (type == 0) {
                    iprot.readStructEnd();
                    this.inputProtocol.readMessageEnd();
                    if (result.success != null) {
                        return result.success;
                    }
                    throw new TApplicationException(5, "getConnectionInfo failed: unknown result");
                }
                if (field.id != 0) {
                    TProtocolUtil.skip(iprot, type);
                } else if (type == 12) {
                    (result.success = new ConnectionInfo()).read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, type);
                }
                iprot.readFieldEnd();
            }
        }
    }

    /**
     * Takes no arguments and returns the list of strings decoded from field 0.
     */
    @Override
    public final List<String> getAvailableExplorers() throws TException {
        send_getAvailableExplorers();
        return recv_getAvailableExplorers();
    }

    private void send_getAvailableExplorers() throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("getAvailableExplorers", (byte) 1, ++this.sequenceId));
        androidx.appcompat.graphics.drawable.a_2.h("getAvailableExplorers_args", this.outputProtocol);
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * The only list reply here whose elements are plain strings rather than structs.
     */
    private List<String> recv_getAvailableExplorers() throws TException {
        TMessage msg = this.inputProtocol.readMessageBegin();
        if (msg.type == (byte) 3) {
            TApplicationException x = TApplicationException.read(this.inputProtocol);
            this.inputProtocol.readMessageEnd();
            throw x;
        } else if (msg.seqid != this.sequenceId) {
            throw new TApplicationException(4, "getAvailableExplorers failed: out of sequence response");
        } else {
            GetAvailableExplorersResult result = new GetAvailableExplorersResult();
            TProtocol iprot = this.inputProtocol;
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                byte type = field.type;
                if (type == 0) {
                    iprot.readStructEnd();
                    this.inputProtocol.readMessageEnd();
                    if (result.success != null) {
                        return result.success;
                    }
                    throw new TApplicationException(5, "getAvailableExplorers failed: unknown result");
                }
                if (field.id != 0) {
                    TProtocolUtil.skip(iprot, type);
                } else if (type == 15) {
                    TList list = iprot.readListBegin();
                    result.success = new ArrayList<>(list.size);
                    for (int i = 0; i < list.size; i++) {
                        // Elements are read with readString, whatever element type the list header
                        // announces. For example, a header of (STRING, 3) yields three readString
                        // calls.
                        String explorer = iprot.readString();
                        result.success.add(explorer);
                    }
                    iprot.readListEnd();
                } else {
                    TProtocolUtil.skip(iprot, type);
                }
                iprot.readFieldEnd();
            }
        }
    }

    /**
     * Returns this class's own field, the object every recv_ method reads from.
     */
    @Override
    public final TProtocol getInputProtocol() {
        return this.inputProtocol;
    }

    /**
     * Returns this class's own field, the object every send_ method writes to and flushes.
     */
    @Override
    public final TProtocol getOutputProtocol() {
        return this.outputProtocol;
    }
}
