/*
 * Defines a Thrift service that carries discovery events. It has a four-callback handler
 * interface, argument structs for those calls, a processor that reads an incoming call and
 * dispatches it to a handler, and a client that writes calls. Only discoveryComplete is a
 * request-reply exchange; serviceAdded, serviceRemoved and searchComplete are sent and read with
 * no reply, and the processor and client agree on this. Sequence ids come from a counter in the
 * client, and the processor echoes them back in its reply or error message.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public final class DiscoveryService {

    /**
     * The processor dispatches to this callback set and the client implements it, so the same
     * calls can be made locally or over the wire. Each call takes the explorer id as its last
     * argument.
     */
    public interface DiscoveryHandler {
        void discoveryComplete(String str) throws TException;

        void searchComplete(String str) throws TException;

        void serviceAdded(Device device, ServiceInfo serviceInfo, String str) throws TException;

        void serviceRemoved(Device device, ServiceInfo serviceInfo, String str) throws TException;
    }

    /**
     * Argument struct of discoveryComplete, holding only explorerId as field 1 of string type
     * (11). It has no read method; the processor and client read and write its field inline.
     */
    public static final class DiscoveryCompleteArgs implements Serializable {
        public DiscoveryCompleteArgs(String str) {
            this.explorerId = str;
        }
        public String explorerId;

        public static final TField EXPLORER_ID_FIELD = new TField("explorerId", (byte) 11, (short) 1);

        public DiscoveryCompleteArgs() {
        }
    }

    /**
     * Argument struct of searchComplete, shaped like DiscoveryCompleteArgs: one string field,
     * explorerId, with id 1, read and written inline by the processor and client.
     */
    public static final class SearchCompleteArgs implements Serializable {
        public SearchCompleteArgs(String str) {
            this.explorerId = str;
        }
        public String explorerId;

        public static final TField EXPLORER_ID_FIELD = new TField("explorerId", (byte) 11, (short) 1);

        public SearchCompleteArgs() {
        }
    }

    /**
     * Argument struct of serviceRemoved with three fields: device (struct, id 1), description
     * (struct, id 2) and explorerId (string, id 3). These ids and types must match both the
     * client's writes and the read below.
     */
    public static final class ServiceRemovedArgs implements Serializable {
        public ServiceRemovedArgs(Device device, ServiceInfo serviceInfo, String str) {
            this.device = device;
            this.description = serviceInfo;
            this.explorerId = str;
        }
        public Device device;
        public ServiceInfo description;
        public String explorerId;

        public static final TField DEVICE_FIELD = new TField("device", (byte) 12, (short) 1);
        public static final TField DESCRIPTION_FIELD = new TField("descriprion", (byte) 12, (short) 2);
        public static final TField EXPLORER_ID_FIELD = new TField("explorerId", (byte) 11, (short) 3);

        /**
         * Reads field headers until the stop type 0, choosing first by id and then by type. An
         * unknown id, or a known id with the wrong type, is skipped. Each struct field present
         * creates a fresh Device or ServiceInfo and reads it in place. Absent fields stay null,
         * and a repeated id overwrites the earlier value.
         */
        public final void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                byte b = field.type;
                if (b == 0) {
                    iprot.readStructEnd();
                    return;
                }
                short s = field.id;
                if (s != 1) {
                    if (s != 2) {
                        if (s != 3) {
                            TProtocolUtil.skip(iprot, b);
                        } else if (b == 11) {
                            explorerId = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, b);
                        }
                    } else if (b == 12) {
                        description = new ServiceInfo();
                        description.read(iprot);
                    } else {
                        TProtocolUtil.skip(iprot, b);
                    }
                } else if (b == 12) {
                    device = new Device();
                    device.read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, b);
                }
                iprot.readFieldEnd();
            }
        }
        public ServiceRemovedArgs() {
        }
    }

    /**
     * Argument struct of serviceAdded, with the same field ids and types as ServiceRemovedArgs.
     */
    public static final class ServiceAddedArgs implements Serializable {
        public ServiceAddedArgs(Device device, ServiceInfo serviceInfo, String str) {
            this.device = device;
            this.description = serviceInfo;
            this.explorerId = str;
        }
        public Device device;
        public ServiceInfo description;
        public String explorerId;

        public static final TField DEVICE_FIELD = new TField("device", (byte) 12, (short) 1);
        public static final TField DESCRIPTION_FIELD = new TField("descriprion", (byte) 12, (short) 2);
        public static final TField EXPLORER_ID_FIELD = new TField("explorerId", (byte) 11, (short) 3);

        /**
         * Uses the same field loop as ServiceRemovedArgs.read: it stops on type 0, skips unknown
         * ids or mismatched types, and leaves absent fields null.
         */
        public final void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                byte b = field.type;
                if (b == 0) {
                    iprot.readStructEnd();
                    return;
                }
                short s = field.id;
                if (s != 1) {
                    if (s != 2) {
                        if (s != 3) {
                            TProtocolUtil.skip(iprot, b);
                        } else if (b == 11) {
                            explorerId = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, b);
                        }
                    } else if (b == 12) {
                        description = new ServiceInfo();
                        description.read(iprot);
                    } else {
                        TProtocolUtil.skip(iprot, b);
                    }
                } else if (b == 12) {
                    device = new Device();
                    device.read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, b);
                }
                iprot.readFieldEnd();
            }
        }
        public ServiceAddedArgs() {
        }
    }

    /**
     * Server-side processor that reads one message per process call, decodes the arguments for the
     * named method and invokes the handler. The handler is fixed at construction and shared by
     * every process call.
     */
    public static final class DiscoveryProcessor<I extends DiscoveryHandler> implements TProcessor {
        public DiscoveryHandler handler;

        public DiscoveryProcessor(DiscoveryHandler discoveryHandler) {
            this.handler = discoveryHandler;
        }

        /**
         * Returns true once a message is fully handled, including a call to an unknown method
         * name. Returns false only when a TProtocolException is caught, after an exception reply
         * has been sent.
         */
        @Override
        public final boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            TMessage readMessageBegin = iprot.readMessageBegin();
            // Kept so that replies and error messages carry the same sequence id the caller sent.
            int i = readMessageBegin.seqid;
            try {
                if (readMessageBegin.name.equals("serviceAdded")) {
                    ServiceAddedArgs serviceAddedArgs = new ServiceAddedArgs();
                    // The arguments are read and readMessageEnd is called before the handler runs,
                    // so the whole incoming message is consumed even if the handler then throws.
                    serviceAddedArgs.read(iprot);
                    iprot.readMessageEnd();
                    this.handler.serviceAdded(serviceAddedArgs.device, serviceAddedArgs.description, serviceAddedArgs.explorerId);
                    // No reply is written for serviceAdded; the client's serviceAdded sends the
                    // call and returns without reading anything.
                    return true;
                } else if (readMessageBegin.name.equals("serviceRemoved")) {
                    ServiceRemovedArgs serviceRemovedArgs = new ServiceRemovedArgs();
                    serviceRemovedArgs.read(iprot);
                    iprot.readMessageEnd();
                    this.handler.serviceRemoved(serviceRemovedArgs.device, serviceRemovedArgs.description, serviceRemovedArgs.explorerId);
                    return true;
                } else if (readMessageBegin.name.equals("searchComplete")) {
                    SearchCompleteArgs searchCompleteArgs = new SearchCompleteArgs();
                    // searchComplete arguments are parsed inline with the same loop as the read
                    // methods: it stops on type 0, accepts id 1 only as a string, and skips
                    // everything else.
                    iprot.readStructBegin();
                    while (true) {
                        TField field = iprot.readFieldBegin();
                        byte b = field.type;
                        if (b == 0) {
                            iprot.readStructEnd();
                            iprot.readMessageEnd();
                            // The handler receives null if the explorerId field was absent. As
                            // with serviceAdded, nothing is written back.
                            this.handler.searchComplete(searchCompleteArgs.explorerId);
                            return true;
                        } else if (field.id != 1) {
                            TProtocolUtil.skip(iprot, b);
                        } else if (b == 11) {
                            searchCompleteArgs.explorerId = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, b);
                        }
                        iprot.readFieldEnd();
                    }
                } else if (readMessageBegin.name.equals("discoveryComplete")) {
                    DiscoveryCompleteArgs discoveryCompleteArgs = new DiscoveryCompleteArgs();
                    iprot.readStructBegin();
                    while (true) {
                        TField field2 = iprot.readFieldBegin();
                        byte b2 = field2.type;
                        if (b2 == 0) {
                            iprot.readStructEnd();
                            iprot.readMessageEnd();
                            // The handler runs before the reply is written, so the caller's
                            // blocking read returns only after the handler has finished. If the
                            // handler throws a TException that is not a TProtocolException, it
                            // propagates out of process and no reply is written.
                            this.handler.discoveryComplete(discoveryCompleteArgs.explorerId);
                            // Message type 2 is REPLY. The call's seqid is echoed so the client's
                            // sequence check passes, and the result struct is empty, holding just
                            // a stop marker.
                            oprot.writeMessageBegin(new TMessage("discoveryComplete", (byte) 2, i));
                            oprot.writeStructBegin(new TStruct("discoveryComplete_result"));
                            oprot.writeFieldStop();
                            oprot.writeStructEnd();
                            oprot.writeMessageEnd();
                            // Flushing pushes the reply out of any buffering transport; without it
                            // the client, blocked on its read, might never receive the reply.
                            oprot.getTransport().flush();
                            return true;
                        } else if (field2.id != 1) {
                            TProtocolUtil.skip(iprot, b2);
                        } else if (b2 == 11) {
                            discoveryCompleteArgs.explorerId = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, b2);
                        }
                        iprot.readFieldEnd();
                    }
                } else {
                    // For an unknown method, the whole argument struct (type 12) is skipped to
                    // keep the stream aligned. An exception message (type 3) with UNKNOWN_METHOD
                    // (1) naming the method is then returned, under the caller's seqid.
                    TProtocolUtil.skip(iprot, (byte) 12);
                    iprot.readMessageEnd();
                    TApplicationException tApplicationException = new TApplicationException(1, "Invalid method name: '" + readMessageBegin.name + "'");
                    oprot.writeMessageBegin(new TMessage(readMessageBegin.name, (byte) 3, readMessageBegin.seqid));
                    tApplicationException.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                }
            } catch (TProtocolException e) {
                // Reached when argument decoding throws a protocol error. The reply is an
                // exception message carrying PROTOCOL_ERROR (7), the error text and the call's
                // seqid, and process then returns false.
                iprot.readMessageEnd();
                TApplicationException tApplicationException2 = new TApplicationException(7, e.getMessage());
                oprot.writeMessageBegin(new TMessage(readMessageBegin.name, (byte) 3, i));
                tApplicationException2.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                return false;
            }
        }
    }

    /**
     * Client side of the service; it also implements DiscoveryHandler, so it can be used wherever
     * a handler is expected. It keeps both protocols and a seqid counter that every call
     * pre-increments, so the first call sends 1. Nothing here synchronizes the counter or the
     * streams, so concurrent calls on one instance would interleave their messages.
     */
    public static final class DiscoveryClient extends TServiceClient implements DiscoveryHandler {
        public TProtocol inputProtocol;
        public TProtocol outputProtocol;
        public int seqid;

        /**
         * Factory form used by Thrift client code. The one-argument getClient uses the same
         * protocol for both input and output.
         */
        public static final class ClientFactory implements TServiceClientFactory {
            @Override
            public final TServiceClient getClient(TProtocol tProtocol) {
                return new DiscoveryClient(tProtocol, tProtocol);
            }

            @Override
            public final TServiceClient getClient(TProtocol tProtocol, TProtocol tProtocol2) {
                return new DiscoveryClient(tProtocol, tProtocol2);
            }
        }

        public DiscoveryClient(TProtocol tProtocol, TProtocol tProtocol2) {
            // The base class receives the same protocols, while this class keeps its own
            // references, which its methods and getters use.
            super(tProtocol, tProtocol2);
            this.inputProtocol = tProtocol;
            this.outputProtocol = tProtocol2;
        }

        /**
         * The only blocking call: it writes the request, flushes, then waits for and checks the
         * reply before returning.
         */
        @Override
        public final void discoveryComplete(String str) throws TException {
            // Type 1 is CALL. seqid is incremented before the write, so the reply check below
            // compares against the value just sent.
            this.outputProtocol.writeMessageBegin(new TMessage("discoveryComplete", (byte) 1, ++this.seqid));
            DiscoveryCompleteArgs discoveryCompleteArgs = new DiscoveryCompleteArgs(str);
            TProtocol tProtocol = this.outputProtocol;
            StructWriter.beginStruct("discoveryComplete_args", tProtocol);
            // A null explorerId omits field 1, and the processor passes null to its handler.
            if (discoveryCompleteArgs.explorerId != null) {
                tProtocol.writeFieldBegin(DiscoveryCompleteArgs.EXPLORER_ID_FIELD);
                tProtocol.writeString(discoveryCompleteArgs.explorerId);
                tProtocol.writeFieldEnd();
            }
            tProtocol.writeFieldStop();
            tProtocol.writeStructEnd();
            this.outputProtocol.writeMessageEnd();
            // The flush must come before the read, or the request could stay buffered while this
            // thread blocks waiting for a reply.
            this.outputProtocol.getTransport().flush();
            TMessage readMessageBegin = this.inputProtocol.readMessageBegin();
            // An exception message (type 3) is handled before the seqid check, so an error reply
            // from the server is rethrown as the TApplicationException it carried, whatever its
            // seqid.
            if (readMessageBegin.type == 3) {
                TApplicationException read = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw read;
            } else if (readMessageBegin.seqid == this.seqid) {
                TProtocol tProtocol2 = this.inputProtocol;
                tProtocol2.readStructBegin();
                while (true) {
                    TField field = tProtocol2.readFieldBegin();
                    byte b = field.type;
                    if (b == 0) {
                        tProtocol2.readStructEnd();
                        this.inputProtocol.readMessageEnd();
                        return;
                    }
                    TProtocolUtil.skip(tProtocol2, b);
                    tProtocol2.readFieldEnd();
                }
            } else {
                // Error code 4 is BAD_SEQUENCE_ID.
                throw new TApplicationException(4, "discoveryComplete failed: out of sequence response");
            }
        }

        /**
         * Writes and flushes the call, then returns without reading a reply, which matches the
         * processor sending none. seqid still advances.
         */
        @Override
        public final void searchComplete(String str) throws TException {
            this.outputProtocol.writeMessageBegin(new TMessage("searchComplete", (byte) 1, ++this.seqid));
            SearchCompleteArgs searchCompleteArgs = new SearchCompleteArgs(str);
            TProtocol tProtocol = this.outputProtocol;
            StructWriter.beginStruct("searchComplete_args", tProtocol);
            if (searchCompleteArgs.explorerId != null) {
                tProtocol.writeFieldBegin(SearchCompleteArgs.EXPLORER_ID_FIELD);
                tProtocol.writeString(searchCompleteArgs.explorerId);
                tProtocol.writeFieldEnd();
            }
            tProtocol.writeFieldStop();
            tProtocol.writeStructEnd();
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
        }

        /**
         * Writes device, description and explorerId as fields 1 to 3 in that order, leaving out
         * each one that is null. Like searchComplete, it reads no reply.
         */
        @Override
        public final void serviceAdded(Device device, ServiceInfo serviceInfo, String str) throws TException {
            this.outputProtocol.writeMessageBegin(new TMessage("serviceAdded", (byte) 1, ++this.seqid));
            ServiceAddedArgs serviceAddedArgs = new ServiceAddedArgs(device, serviceInfo, str);
            TProtocol tProtocol = this.outputProtocol;
            StructWriter.beginStruct("serviceAdded_args", tProtocol);
            if (serviceAddedArgs.device != null) {
                tProtocol.writeFieldBegin(ServiceAddedArgs.DEVICE_FIELD);
                // Nested structs write themselves onto the same protocol through their own write
                // methods.
                serviceAddedArgs.device.write(tProtocol);
                tProtocol.writeFieldEnd();
            }
            if (serviceAddedArgs.description != null) {
                tProtocol.writeFieldBegin(ServiceAddedArgs.DESCRIPTION_FIELD);
                serviceAddedArgs.description.write(tProtocol);
                tProtocol.writeFieldEnd();
            }
            if (serviceAddedArgs.explorerId != null) {
                tProtocol.writeFieldBegin(ServiceAddedArgs.EXPLORER_ID_FIELD);
                tProtocol.writeString(serviceAddedArgs.explorerId);
                tProtocol.writeFieldEnd();
            }
            tProtocol.writeFieldStop();
            tProtocol.writeStructEnd();
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
        }

        /**
         * Uses the same wire layout and send-only behavior as serviceAdded, under the method name
         * serviceRemoved.
         */
        @Override
        public final void serviceRemoved(Device device, ServiceInfo serviceInfo, String str) throws TException {
            this.outputProtocol.writeMessageBegin(new TMessage("serviceRemoved", (byte) 1, ++this.seqid));
            ServiceRemovedArgs serviceRemovedArgs = new ServiceRemovedArgs(device, serviceInfo, str);
            TProtocol tProtocol = this.outputProtocol;
            StructWriter.beginStruct("serviceRemoved_args", tProtocol);
            if (serviceRemovedArgs.device != null) {
                tProtocol.writeFieldBegin(ServiceRemovedArgs.DEVICE_FIELD);
                serviceRemovedArgs.device.write(tProtocol);
                tProtocol.writeFieldEnd();
            }
            if (serviceRemovedArgs.description != null) {
                tProtocol.writeFieldBegin(ServiceRemovedArgs.DESCRIPTION_FIELD);
                serviceRemovedArgs.description.write(tProtocol);
                tProtocol.writeFieldEnd();
            }
            if (serviceRemovedArgs.explorerId != null) {
                tProtocol.writeFieldBegin(ServiceRemovedArgs.EXPLORER_ID_FIELD);
                tProtocol.writeString(serviceRemovedArgs.explorerId);
                tProtocol.writeFieldEnd();
            }
            tProtocol.writeFieldStop();
            tProtocol.writeStructEnd();
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
        }

        @Override
        public final TProtocol getInputProtocol() {
            return this.inputProtocol;
        }

        @Override
        public final TProtocol getOutputProtocol() {
            return this.outputProtocol;
        }
    }
}
