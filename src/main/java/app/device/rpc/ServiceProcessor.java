/*
 * Serves one Thrift message per call. dispatch reads the message header, chooses a branch by
 * method name, decodes the arguments with the matching args class, calls the DeviceService3 held
 * in service, and writes a reply with the request's sequence id. Methods that return a value fill
 * a result object whose write emits it. Void methods reply with an empty result struct that has
 * the method's name. Each branch reads the request through readMessageEnd before calling the
 * service, then writes and flushes. A TProtocolException inside a branch becomes a PROTOCOL_ERROR
 * reply and a false return.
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

// Reads each incoming call, invokes the matching service method and writes the reply.
public final class ServiceProcessor<T extends DeviceService3> implements TProcessor {
    /**
     * Every branch calls this one handler, which the constructor sets and all calls to process
     * share.
     */
    public DeviceService3 service;

    @Override
    public final boolean process(TProtocol in, TProtocol out) throws TException {
        // The third argument is passed as null; dispatch reads the message header itself.
        return this.dispatch(in, out, null);
    }

    public final boolean dispatch(TProtocol in, TProtocol out, TMessage unusedMsg) throws TException {
        int seqId;
        TMessage msg;
        TMessage reply;

        msg = in.readMessageBegin();
        // seqid is kept so that each reply, error replies included, echoes the request's sequence
        // id and the client can match it.
        seqId = msg.seqid;

        try {
            // Names are compared exactly and in order, and the first match wins. A name matching
            // none falls through to the invalid-method branch.
            if (msg.name.equals("registerService")) {
                RegisterServiceArgs args = new RegisterServiceArgs();
                args.read(in);
                // The arguments must be fully read and the message ended before the service runs,
                // leaving the input at the next message boundary.
                in.readMessageEnd();

                RegisterServiceResult s = new RegisterServiceResult();
                // The service's return value becomes the success field. If it is null,
                // RegisterServiceResult writes no field and the reply is an empty struct.
                s.success = service.registerService(args.description, args.internalTransportsSupported);
                // Message type 2 is Thrift's REPLY; together with the request's seqId it frames
                // the result.
                reply = new TMessage("registerService", (byte) 2, seqId);
                out.writeMessageBegin(reply);
                s.write(out);
                out.writeMessageEnd();
                // Flushing sends the buffered reply to the client; without it a buffered transport
                // could keep the response back.
                out.getTransport().flush();

            } else if (msg.name.equals("deregisterService")) {
                DeregisterServiceArgs args = new DeregisterServiceArgs();
                args.read(in);
                in.readMessageEnd();

                // The service runs before any reply is written. If it throws anything other than
                // TProtocolException, no reply goes out and the exception leaves dispatch.
                this.service.deregisterService(args.service);

                reply = new TMessage("deregisterService", (byte) 2, seqId);
                out.writeMessageBegin(reply);

                // A void method's reply is an empty result struct: its name, then only the stop
                // marker.
                out.writeStructBegin(new TStruct("deregisterService_result"));
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (msg.name.equals("registerCallback")) {
                ServiceRegistration args = new ServiceRegistration();
                args.read(in);
                in.readMessageEnd();

                RegisterCallbackResult s = new RegisterCallbackResult();
                // Five decoded fields of ServiceRegistration are passed positionally in this
                // order.
                s.success = service.registerCallback(args.cbIdPrefix, args.internalTransport, args.accessLevel, args.version, args.security);
                reply = new TMessage("registerCallback", (byte) 2, seqId);
                out.writeMessageBegin(reply);
                s.write(out);
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (msg.name.equals("deregisterCallback")) {
                DeregisterCallbackArgs args = new DeregisterCallbackArgs();
                args.read(in);
                in.readMessageEnd();

                this.service.deregisterCallback(args.cb);

                reply = new TMessage("deregisterCallback", (byte) 2, seqId);
                out.writeMessageBegin(reply);

                out.writeStructBegin(new TStruct("deregisterCallback_result"));
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (msg.name.equals("getLocalRegisteredServices")) {
                // This call takes no arguments, so NoArgs only drains whatever fields the caller
                // sent.
                new NoArgs(2).skipFields(in);
                in.readMessageEnd();

                GetLocalRegisteredServicesResult s = new GetLocalRegisteredServicesResult();
                s.success = service.getLocalRegisteredServices();
                reply = new TMessage("getLocalRegisteredServices", (byte) 2, seqId);
                out.writeMessageBegin(reply);
                s.write(out);
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (msg.name.equals("search")) {
                // This branch reuses SearchAllArgs and passes only service and supportedServices
                // to search.
                SearchAllArgs args = new SearchAllArgs();
                args.read(in);
                in.readMessageEnd();

                this.service.search(args.service, args.supportedServices);

                reply = new TMessage("search", (byte) 2, seqId);
                out.writeMessageBegin(reply);

                out.writeStructBegin(new TStruct("search_result"));
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (msg.name.equals("searchAll")) {
                SearchAllArgs args = new SearchAllArgs();
                args.read(in);
                in.readMessageEnd();

                // searchAll also passes the isAdapter flag from the same args class.
                this.service.searchAll(args.service, args.supportedServices, args.isAdapter);

                reply = new TMessage("searchAll", (byte) 2, seqId);
                out.writeMessageBegin(reply);

                out.writeStructBegin(new TStruct("searchAll_result"));
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (msg.name.equals("cancelSearch")) {
                CancelSearchArgs args = new CancelSearchArgs();
                args.read(in);
                in.readMessageEnd();

                this.service.cancelSearch(args.explorerIds);

                reply = new TMessage("cancelSearch", (byte) 2, seqId);
                out.writeMessageBegin(reply);

                out.writeStructBegin(new TStruct("cancelSearch_result"));
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (msg.name.equals("addRegistrarListener")) {
                AddRegistrarListenerArgs args = new AddRegistrarListenerArgs();
                args.read(in);
                in.readMessageEnd();

                this.service.addRegistrarListener(args.listener);

                reply = new TMessage("addRegistrarListener", (byte) 2, seqId);
                out.writeMessageBegin(reply);

                out.writeStructBegin(new TStruct("addRegistrarListener_result"));
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (msg.name.equals("removeRegistrarListener")) {
                RemoveRegistrarListenerArgs args = new RemoveRegistrarListenerArgs();
                args.read(in);
                in.readMessageEnd();

                this.service.removeRegistrarListener(args.callback);

                reply = new TMessage("removeRegistrarListener", (byte) 2, seqId);
                out.writeMessageBegin(reply);

                out.writeStructBegin(new TStruct("removeRegistrarListener_result"));
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (msg.name.equals("getKnownDevices")) {
                GetKnownDevicesArgs args = new GetKnownDevicesArgs();
                args.read(in);
                in.readMessageEnd();

                GetKnownDevicesResult s = new GetKnownDevicesResult();
                s.success = this.service.getKnownDevices(args.filter);
                reply = new TMessage("getKnownDevices", (byte) 2, seqId);
                out.writeMessageBegin(reply);
                s.write(out);
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (msg.name.equals("verifyConnectivity")) {
                // The arguments are decoded into DeviceList, and only its devices field is passed
                // on.
                DeviceList args = new DeviceList();
                args.read(in);
                in.readMessageEnd();

                this.service.verifyConnectivity(args.devices);

                reply = new TMessage("verifyConnectivity", (byte) 2, seqId);
                out.writeMessageBegin(reply);

                out.writeStructBegin(new TStruct("verifyConnectivity_result"));
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (msg.name.equals("getFilteredServices")) {
                FilterArgs args = new FilterArgs();
                args.read(in);
                in.readMessageEnd();

                GetFilteredServicesResult s = new GetFilteredServicesResult();
                s.success = service.getFilteredServices(args.filter);
                reply = new TMessage("getFilteredServices", (byte) 2, seqId);
                out.writeMessageBegin(reply);
                s.write(out);
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (msg.name.equals("getAllServices")) {
                // Drains the argument struct inline with the same steps as NoArgs.skipFields: open
                // it, skip each field by type until type 0, then close it.
                in.readStructBegin();
                for(;;) {
                    TField field = in.readFieldBegin();
                    if (field.type == 0)
                        break;

                    TProtocolUtil.skip(in, field.type);
                    in.readFieldEnd();
                }

                in.readStructEnd();
                in.readMessageEnd();

                GetAllServicesResult s = new GetAllServicesResult();
                s.success = service.getAllServices();
                reply = new TMessage("getAllServices", (byte) 2, seqId);
                out.writeMessageBegin(reply);
                s.write(out);
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (msg.name.equals("getServicesByDevice")) {
                DeviceArgs args = new DeviceArgs();
                args.read(in);
                in.readMessageEnd();

                GetServicesByDeviceResult s = new GetServicesByDeviceResult();
                s.success = service.getServicesByDevice(args.device);
                reply = new TMessage("getServicesByDevice", (byte) 2, seqId);
                out.writeMessageBegin(reply);
                s.write(out);
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (msg.name.equals("getDevice")) {
                DeviceUuid args = new DeviceUuid();
                args.read(in);
                in.readMessageEnd();

                GetDeviceResult s = new GetDeviceResult();
                s.success = service.getDevice(args.uuid);
                reply = new TMessage("getDevice", (byte) 2, seqId);
                out.writeMessageBegin(reply);
                // This result is serialized through writeResult, still between writeMessageBegin
                // and writeMessageEnd like every other branch.
                s.writeResult(out);
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (msg.name.equals("getDevicesAndAllExplorerRoutes")) {
                new NoArgs(2).skipFields(in);
                in.readMessageEnd();

                GetDevicesAndAllExplorerRoutesResult s = new GetDevicesAndAllExplorerRoutesResult();
                // This result keeps its value in devices rather than success.
                s.devices = service.getDevicesAndAllExplorerRoutes();
                reply = new TMessage("getDevicesAndAllExplorerRoutes", (byte) 2, seqId);
                out.writeMessageBegin(reply);
                s.write(out);
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (msg.name.equals("getConnectionInfo")) {
                GetConnectionInfoArgs args = new GetConnectionInfoArgs();
                args.read(in);
                in.readMessageEnd();

                GetConnectionInfoResult s = new GetConnectionInfoResult();
                s.success = this.service.getConnectionInfo(args.connectionInfoClient);
                reply = new TMessage("getConnectionInfo", (byte) 2, seqId);
                out.writeMessageBegin(reply);
                s.write(out);
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (msg.name.equals("getConnectionInfo2")) {
                GetConnectionInfo2Args args = new GetConnectionInfo2Args();
                args.read(in);
                in.readMessageEnd();

                GetConnectionInfo2Result s = new GetConnectionInfo2Result();
                s.success = this.service.getConnectionInfo2(args.connectionInfoProvider);
                reply = new TMessage("getConnectionInfo2", (byte) 2, seqId);
                out.writeMessageBegin(reply);
                s.write(out);
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (msg.name.equals("clearDiscoveredCache")) {
                // NoArgs is built with variant 1 here and with 2 for the other no-argument calls;
                // skipFields reads the struct in the same way for both.
                new NoArgs(1).skipFields(in);
                in.readMessageEnd();

                this.service.clearDiscoveredCache();

                reply = new TMessage("clearDiscoveredCache", (byte) 2, seqId);
                out.writeMessageBegin(reply);

                out.writeStructBegin(new TStruct("clearDiscoveredCache_result"));
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (msg.name.equals("getAvailableExplorers")) {
                new NoArgs(1).skipFields(in);
                in.readMessageEnd();

                GetAvailableExplorersResult s = new GetAvailableExplorersResult();
                s.success = this.service.getAvailableExplorers();
                reply = new TMessage("getAvailableExplorers", (byte) 2, seqId);
                out.writeMessageBegin(reply);
                s.write(out);
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (msg.name.equals("setDiscoverable")) {
                SetDiscoverableArgs args = new SetDiscoverableArgs();
                args.read(in);
                in.readMessageEnd();

                this.service.setDiscoverable(args.isAlertable, args.level, args.supportedExplorers);

                reply = new TMessage("setDiscoverable", (byte) 2, seqId);
                out.writeMessageBegin(reply);

                out.writeStructBegin(new TStruct("setDiscoverable_result"));
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (msg.name.equals("registerDataExporter")) {
                RegisterDataExporterArgs args = new RegisterDataExporterArgs();
                args.read(in);
                in.readMessageEnd();

                this.service.registerDataExporter(args.dataExporter, args.supportedServices);

                reply = new TMessage("registerDataExporter", (byte) 2, seqId);
                out.writeMessageBegin(reply);

                out.writeStructBegin(new TStruct("registerDataExporter_result"));

                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (msg.name.equals("deregisterDataExporter")) {
                // The arguments are decoded with DeregisterServiceArgs, the same class
                // deregisterService uses, and its service field goes to deregisterDataExporter.
                DeregisterServiceArgs args = new DeregisterServiceArgs();
                args.read(in);
                in.readMessageEnd();

                this.service.deregisterDataExporter(args.service);

                reply = new TMessage("deregisterDataExporter", (byte) 2, seqId);
                out.writeMessageBegin(reply);

                out.writeStructBegin(new TStruct("deregisterDataExporter_result"));

                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (msg.name.equals("whisperlinkConsumerInit")) {
                WhisperlinkConsumerInitArgs args = new WhisperlinkConsumerInitArgs();
                args.read(in);
                in.readMessageEnd();

                this.service.whisperlinkConsumerInit(args.dataProviderId);

                reply = new TMessage("whisperlinkConsumerInit", (byte) 2, seqId);
                out.writeMessageBegin(reply);

                out.writeStructBegin(new TStruct("whisperlinkConsumerInit_result"));

                out.writeFieldStop();
                out.writeStructEnd();

                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (msg.name.equals("getAppId")) {
                GetAppIdArgs args = new GetAppIdArgs();
                args.read(in);
                in.readMessageEnd();

                AppIdResult s = new AppIdResult();
                s.success = this.service.getAppId(args.sessId);
                reply = new TMessage("getAppId", (byte) 2, seqId);
                out.writeMessageBegin(reply);
                s.write(out);
                out.writeMessageEnd();
                out.getTransport().flush();

            } else {
                // An unknown method's arguments are skipped as one struct (type 12) so the input
                // stays aligned for the next message.
                TProtocolUtil.skip(in, (byte) 12);
                in.readMessageEnd();
                // Code 1 is Thrift's UNKNOWN_METHOD, and the reply uses message type 3 (EXCEPTION)
                // with the original name and seqid. For example, a call named foo gets back the
                // text Invalid method name: 'foo'.
                TApplicationException x = new TApplicationException(1, "Invalid method name: '" + msg.name + "'");
                reply = new TMessage(msg.name, (byte) 3, msg.seqid);
                out.writeMessageBegin(reply);
                x.write(out);
                out.writeMessageEnd();
                out.getTransport().flush();
            }

            // Every branch that finishes reaches this line, including the invalid-method reply, so
            // true means a reply was written, not that the method exists.
            return true;

        } catch(TProtocolException ex) {
            // readMessageEnd is still called before replying, even though the error may have left
            // the request only partly read.
            in.readMessageEnd();
            // Code 7 is PROTOCOL_ERROR; the exception's own message is sent to the client as the
            // error text.
            TApplicationException x = new TApplicationException(7, ex.getMessage());
            reply = new TMessage(msg.name, (byte) 3, seqId);
            out.writeMessageBegin(reply);
            x.write(out);
            out.writeMessageEnd();
            out.getTransport().flush();

            // false marks a request that failed with a protocol error. Any other TException or
            // runtime exception is not caught here and propagates out of process.
            return false;
        }
    }

    public ServiceProcessor(final DeviceService3 service) {
        this.service = service;
    }
}
