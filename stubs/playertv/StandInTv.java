package playertv;

import java.net.InetSocketAddress;

import app.device.rpc.ChannelRoute;
import app.device.rpc.Device;
import app.device.rpc.DeviceCallback;
import app.device.rpc.FieldReader;
import app.device.rpc.ServiceInfo;
import app.discovery.DiscoveryManager2;
import app.discovery.DiscoveryTransport;
import app.transport.RequestHeaderProtocol;
import app.transport.WhisperLinkTransport;
import connection.WhisperLinkUtil;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Stand-in for a TV running a WhisperPlay player (a TV can't be had). It serves the player service the
 * app's PlayerClient speaks on 127.0.0.1 (a port the system picks), as its device's "inet" route: each
 * connection opens with the WhisperLink request header, which it answers with "200 OK", then carries
 * binary-protocol calls. It keeps the media source, its state and position as the calls set them, and
 * when its state changes it reports the new status to the status callback addStatusCallback handed it,
 * over TCP to that callback's device.
 * A state's ordinal is the status code it reports.
 */
public final class StandInTv {
    public enum State { IDLE, READY, PLAYING, PAUSED, STOPPED }

    public final Device device = new Device();
    public final ServiceInfo service;
    public volatile String source;
    public volatile String title;
    public volatile State state = State.IDLE;
    public volatile long position;
    public volatile DeviceCallback statusCallback;
    private final TServerSocket serverSocket;
    private final Thread serving;

    /** Starts serving the player service serviceId; the device is named uuid. */
    public StandInTv(String uuid, String serviceId) throws TTransportException {
        service = new ServiceInfo(serviceId, 0, (short) 1);
        serverSocket = new TServerSocket(new InetSocketAddress("127.0.0.1", 0));
        ChannelRoute route = new ChannelRoute();
        route.ipv4 = "127.0.0.1";
        route.setUnsecurePort(serverSocket.getServerSocket().getLocalPort());
        device.uuid = uuid;
        device.friendlyName = "Stand-in TV";
        device.putRoute("inet", route);
        serving = new Thread(this::serve, "StandInTv");
        serving.start();
    }

    /** Announces the TV as the app's explorer reports a device whose services it has learned. */
    public void announce(DiscoveryManager2 discovery, DiscoveryTransport explorer) {
        discovery.onDeviceFound(explorer, device);
        discovery.onServiceAdded(explorer, service, device);
    }

    public void stop() throws InterruptedException {
        serverSocket.close();
        serving.join();
    }

    private void serve() {
        while (true) {
            TTransport connection;
            try {
                connection = serverSocket.accept();
            } catch (TTransportException e) {
                return;
            }
            try {
                new RequestHeaderProtocol(connection).readString();
                WhisperLinkUtil.createResponseProtocol(connection).writeString("HTTP/1.0 200 OK\r\n\r\n");
                connection.flush();
                TProtocol protocol = new TBinaryProtocol(connection);
                while (true) {
                    process(protocol);
                }
            } catch (TException e) {
                // The app closes its connection after each call.
            } finally {
                connection.close();
            }
        }
    }

    private void process(TProtocol in) throws TException {
        TMessage msg = in.readMessageBegin();
        final String[] text = new String[2];
        final long[] number = new long[1];
        final DeviceCallback[] callback = new DeviceCallback[1];
        FieldReader.readStruct(in, field -> {
            if (field.type == TType.STRING && field.id <= 2) {
                text[field.id - 1] = in.readString();
            } else if (field.type == TType.I64) {
                number[0] = in.readI64();
            } else if (field.type == TType.STRUCT && field.id == 1) {
                callback[0] = new DeviceCallback();
                callback[0].read(in);
            } else {
                return false;
            }
            return true;
        });
        in.readMessageEnd();
        TField result = null;
        switch (msg.name) {
            case "setMediaSource":
                source = text[0];
                title = text[1];
                position = 0;
                changeState(State.READY);
                break;
            case "play":
                changeState(State.PLAYING);
                break;
            case "pause":
                changeState(State.PAUSED);
                break;
            case "stop":
                position = 0;
                changeState(State.STOPPED);
                break;
            case "seek":
                position = number[0];
                break;
            case "addStatusCallback":
                statusCallback = callback[0];
                break;
            case "removeStatusCallback":
                statusCallback = null;
                break;
            case "getStatus":
                result = new TField("success", TType.STRUCT, (short) 0);
                break;
            case "getPosition":
                result = new TField("success", TType.I64, (short) 0);
                break;
            default:
                TApplicationException x = new TApplicationException(TApplicationException.UNKNOWN_METHOD,
                        "Invalid method name: '" + msg.name + "'");
                in.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, msg.seqid));
                x.write(in);
                in.writeMessageEnd();
                in.getTransport().flush();
                return;
        }
        in.writeMessageBegin(new TMessage(msg.name, TMessageType.REPLY, msg.seqid));
        in.writeStructBegin(new TStruct(msg.name + "_result"));
        if (result != null) {
            in.writeFieldBegin(result);
            if (result.type == TType.I64) {
                in.writeI64(position);
            } else {
                writeStatus(in);
            }
            in.writeFieldEnd();
        }
        in.writeFieldStop();
        in.writeStructEnd();
        in.writeMessageEnd();
        in.getTransport().flush();
    }

    private void writeStatus(TProtocol out) throws TException {
        out.writeStructBegin(new TStruct("PlayerStatus"));
        out.writeFieldBegin(new TField("code", TType.I32, (short) 1));
        out.writeI32(state.ordinal());
        out.writeFieldEnd();
        out.writeFieldStop();
        out.writeStructEnd();
    }

    /**
     * Reports the new state to the app's status callback, as a TV on the network would: over TCP to the
     * callback's device at its "inet" route, where the app's router passes the call on to the callback.
     */
    private void changeState(State next) throws TException {
        state = next;
        DeviceCallback callback = statusCallback;
        if (callback == null) {
            return;
        }
        ChannelRoute route = callback.device.routes.get("inet");
        WhisperLinkTransport connection = new WhisperLinkTransport(new TSocket(route.ipv4, route.unsecurePort), null,
                callback.callbackService, device, callback.device, true, null, "inet", null, false, null, 0, null,
                null, null);
        connection.open();
        try {
            TProtocol out = new TBinaryProtocol(connection);
            out.writeMessageBegin(new TMessage("notifyStatusChange", TMessageType.CALL, 1));
            out.writeStructBegin(new TStruct("notifyStatusChange_args"));
            out.writeFieldBegin(new TField("uuid", TType.STRING, (short) 1));
            out.writeString(device.uuid);
            out.writeFieldEnd();
            out.writeFieldBegin(new TField("status", TType.STRUCT, (short) 2));
            writeStatus(out);
            out.writeFieldEnd();
            out.writeFieldBegin(new TField("position", TType.I64, (short) 3));
            out.writeI64(position);
            out.writeFieldEnd();
            out.writeFieldStop();
            out.writeStructEnd();
            out.writeMessageEnd();
            connection.flush();
            out.readMessageBegin();
            TProtocolUtil.skip(out, TType.STRUCT);
            out.readMessageEnd();
        } finally {
            connection.close();
        }
    }
}
