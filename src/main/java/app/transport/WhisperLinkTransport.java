/*
 * Wraps a Thrift transport so that each connection opens with an HTTP/1.0-style header exchange
 * before any Thrift payload flows. On connect, a client writes a POST request carrying its device,
 * service and connection details, then reads the status line and headers of the reply. A server
 * instance reads and validates that request and copies the caller's identity into its device and
 * service fields. The server sends its status reply lazily, in front of the first outgoing bytes.
 * Payload writes are gathered in a 1470-byte buffer guarded by writeLock and pushed out on flush.
 * The headers map, the two awaiting flags and responseCode are shared across these steps, and an
 * optional associated transport, negotiated through reply headers, is opened and closed alongside
 * the base one.
 */
package app.transport;

import com.amazon.whisperlink.exception.WPTException;
import com.amazon.whisperlink.transport.AuthorizationException;
import com.amazon.whisperlink.transport.TWPProtocolException;
import org.apache.thrift.TException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.device.rpc.ChannelRoute;
import app.device.rpc.Device;
import app.device.rpc.DeviceService3;
import app.device.rpc.DiscoveryServiceClient;
import app.device.rpc.ServiceInfo;
import app.core.ComponentRegistry;
import app.support.AppUtils;
import util.StringUtils;
import connection.ConnectionManager2;
import connection.WhisperLinkUtil;
import connection.WhisperLog;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Each instance plays one side: isClient decides whether connect() sends a request and reads a
 * reply, or reads a request and answers it. The header exchange always goes to the wrapped base
 * transport, never to a nested instance of this class.
 */
public final class WhisperLinkTransport extends TransportWrapper {

    /**
     * Shared by every instance; used only to draw the default connection id.
     */
    public static Random random = new Random();
    public String localPubKey;
    public ServiceInfo service;
    public boolean isClient;
    /**
     * Result stored from validateHeaders; for a delegate that already holds a token,
     * validateHeaders returns this stored value instead of checking again.
     */
    public int validationResult;
    public String protocolName;
    public Device localDevice;
    public Device assembledDevice;
    public String cliAppId;
    public Device remoteDevice;
    public PriorityProvider statusProvider;
    public Openable connectionListener;
    public String channelName;
    /**
     * On a client this holds the parsed reply headers. On a server it holds the extra headers sent
     * with the status reply, such as the associated transport port.
     */
    public HashMap headers;
    /**
     * Request text built by writeConnectionHeaders; rebuilt on each call.
     */
    public StringBuilder outgoingHeaders;
    /**
     * Set only after the header exchange in connect() succeeds; isOpen() also needs the base
     * transport to be open.
     */
    public AtomicBoolean opened = new AtomicBoolean();
    /**
     * -1 means no status has been chosen yet; writeResponseHeaders turns it into 200.
     */
    public int responseCode;
    public boolean delegate;
    public String connectionId;
    public String serviceHash;
    public Object authToken;
    /**
     * Pending payload bytes; only the first writeBufferCount entries are valid.
     */
    public byte[] writeBuffer;
    public int writeBufferCount;
    public int connectionVersion;
    public String connectionMetadata;
    public String accountHint;
    public String amznDevType;
    public String remotePubKey;
    /**
     * Cleared once the peer's headers have been consumed (by readResponse on a client,
     * readRequestHeaders on a server), so later reads skip header parsing.
     */
    public boolean awaitingReadHeaders;
    /**
     * Cleared by the first writeResponseHeaders call; set again only when writing the reply fails
     * because the client dropped the connection.
     */
    public boolean awaitingWriteHeaders;
    /**
     * -1 means no read timeout is requested; any other value is sent as a header and applied by a
     * server whose base is a TSocket.
     */
    public int serverReadTimeout;
    /**
     * Guards writeBuffer and writeBufferCount between write and flushWriteBuffer.
     */
    public final Object writeLock;
    public String assocTransId;
    /**
     * Second transport negotiated through the assoc-trans-id and assoc-trans-port headers; opened
     * after the handshake and closed together with the base transport.
     */
    public TTransport associatedTransport;
    public String directAppConnInfo;
    public boolean directAppConnection;
    /**
     * Cached by getProtocol, or set by readRequestHeaders when the client names a protocol.
     */
    public TProtocol protocol;

    /**
     * Only stores state and, for non-delegate instances, fetches a session handle; no bytes move
     * until open() or connect().
     */
    public WhisperLinkTransport(TTransport transport, String assocTransId, ServiceInfo service, Device localDevice, Device remoteDevice, boolean isClient, PriorityProvider statusProvider, String channelName, String protocolName, boolean delegate, String serviceHash, int connectionVersion, String connectionMetadata, String accountHint, String amznDevType) {
        super(transport);
        this.serverReadTimeout = -1;
        this.writeLock = new Object();
        this.assocTransId = assocTransId;
        this.service = service;
        boolean hasToken = true;
        // A missing service is replaced by a placeholder with no id and version -1, so header and
        // log code can dereference it. A server later fills in the id from the request.
        if (service == null) {
            this.service = new ServiceInfo(null, 0, (short) -1);
        }
        this.protocolName = protocolName;
        this.protocol = null;
        this.localDevice = localDevice;
        // A server overwrites this device's uuid, name and type with the caller's values, so on
        // that side localDevice describes the peer.
        if (localDevice == null) {
            this.localDevice = new Device();
        }
        // Only a client sends an app id; a server takes the caller's from the request.
        if (isClient) {
            this.cliAppId = ComponentRegistry.getInstance().getAppId();
        }
        this.remoteDevice = remoteDevice;
        this.transport = transport;
        this.isClient = isClient;
        this.statusProvider = statusProvider;
        this.connectionListener = null;
        this.channelName = channelName;
        this.awaitingReadHeaders = true;
        this.awaitingWriteHeaders = true;
        this.headers = null;
        this.outgoingHeaders = null;
        this.opened.set(false);
        this.responseCode = -1;
        this.delegate = delegate;
        // Fresh, empty write buffer; each write of up to 1470 bytes is gathered here.
        this.writeBuffer = new byte[1470];
        this.writeBufferCount = 0;
        // Default id from 0 to 8191 as a decimal string, e.g. "4711". A server replaces it with
        // the id the client sent, which is null if that header is absent.
        this.connectionId = Integer.toString(random.nextInt(8192));
        this.serviceHash = serviceHash;
        this.connectionVersion = connectionVersion;
        this.connectionMetadata = connectionMetadata;
        this.accountHint = accountHint;
        this.amznDevType = amznDevType;
        this.validationResult = 0;
        this.assembledDevice = null;
        // If obtaining the handle fails, the error is logged and authToken stays null; that also
        // keeps the session's extra headers out of writeConnectionHeaders.
        if (!delegate && ComponentRegistry.getInstance().hasService(WhisperLinkSession.class)) {
            WhisperLinkSession session = ComponentRegistry.getInstance().getService(WhisperLinkSession.class);
            try {
                this.authToken = session.getSessionHandle();
            } catch (TTransportException e) {
                WhisperLog.logError("TWhisperLinkTransport", "Error getting authToken", e);
            }
        }
        StringBuilder message = new StringBuilder("Created TWhisperLinkTransport.  Token?");
        if (this.authToken == null) {
            hasToken = false;
        }
        message.append(Boolean.toString(hasToken));
        WhisperLog.logFine("TWhisperLinkTransport", message.toString(), null);
    }

    /**
     * Appends one "name:value\r\n" line. A null value drops the header. A value containing CRLF is
     * logged and dropped, so a single value can never split into extra header lines or end the
     * header block.
     */
    public final void appendHeader(StringBuilder sb, String name, String value) {
        if (value == null) {
            return;
        }
        if (value.indexOf("\r\n") != -1) {
            WhisperLog.logError("TWhisperLinkTransport", "Attempted inserting invalid header (contains CRLF)- " + name + ":" + value, null);
            return;
        }
        sb.append(name).append(":").append(value).append("\r\n");
    }

    /**
     * Asks the registrar for the services of the local device and succeeds only if one has the
     * given id and passes checkEncryption; otherwise it throws TTransportException. The registrar
     * connection is closed in finally on every path, including when the lookup itself throws.
     */
    public final void verifyService(String serviceId) throws TException {
        ConnectionManager2<DeviceService3, DiscoveryServiceClient> connectRegistrar = WhisperLinkUtil.connectRegistrar();
        try {
            for (ServiceInfo serviceInfo : connectRegistrar.connect().getServicesByDevice(WhisperLinkUtil.getLocalDevice())) {
                if (serviceId.equals(serviceInfo.serviceId)) {
                    checkEncryption(serviceInfo);
                    return;
                }
            }
            throw new TTransportException("Verification failed. Service not found:" + serviceId);
        } finally {
            connectRegistrar.close();
        }
    }

    /**
     * On a client this runs once per connection. It reads the reply status line and headers and
     * stores the code in responseCode, throwing the mapped WPTException for anything but 200. It
     * then sets up an associated transport and records direct-app connection info from the reply
     * headers. On a server, or after the first call, it only checks isOpen().
     */
    public final void readResponse() throws TTransportException {
        if (!isOpen()) {
            // connect() sets opened before calling this, so during the handshake the check passes
            // as long as the base transport is open.
            throw new TTransportException(1);
        }
        if (this.awaitingReadHeaders) {
            // Cleared before parsing, so a failed parse is not retried by a later read.
            this.awaitingReadHeaders = false;
            if (this.isClient) {
                // The reply header map replaces whatever headers held, so later lookups see only
                // the server's reply.
                HashMap responseHeaders = this.headers = new HashMap();
                String statusLine;
                // Protocol errors are rewrapped with the offending first byte logged. WPT and
                // transport exceptions propagate unchanged, and any other TException becomes a
                // TTransportException.
                try {
                    statusLine = readResponseLine();
                } catch (TWPProtocolException e) {
                    WhisperLog.logError("TWhisperLinkTransport", new StringBuilder("Failed reading response header in HTTP. First byte: ").append(e.c).toString(), null);
                    throw new TTransportException(e);
                } catch (WPTException e) {
                    throw e;
                } catch (TTransportException e) {
                    throw e;
                } catch (TException e) {
                    throw new TTransportException(e);
                }
                // 400 stands until a code is parsed, so a line that is not HTTP, or whose code is
                // not a number, fails as a 400 below.
                int code = 400;
                if (statusLine.startsWith("HTTP/")) {
                    // Finds the space after the version, searching from index 5, just past
                    // "HTTP/". For "HTTP/1.0 200 OK\r\n" the space is at index 8, so the code
                    // spans indexes 9 to 12 and parses to 200.
                    int indexOf = statusLine.indexOf(32, 5);
                    if (indexOf != -1) {
                        int codeStart = indexOf + 1;
                        int codeEnd = codeStart;
                        // The code ends at a space, CR or LF.
                        while (codeEnd < statusLine.length()) {
                            char current = statusLine.charAt(codeEnd);
                            if (current == ' ' || current == '\r' || current == '\n') {
                                break;
                            }
                            codeEnd++;
                        }
                        boolean parseHeaderLines = true;
                        // If the line ends right after the code with no terminator, the code is
                        // left unparsed; the CRLF search below then fails with 604.
                        if (codeEnd < statusLine.length()) {
                            try {
                                int parsed = Integer.parseInt(statusLine.substring(codeStart, codeEnd));
                                // A literal "-1" parses but is logged and ignored, leaving 400.
                                if (parsed == -1) {
                                    WhisperLog.logError("TWhisperLinkTransport", "Invalid response code in response header.", null);
                                } else {
                                    code = parsed;
                                }
                            } catch (NumberFormatException e) {
                                WhisperLog.logError("TWhisperLinkTransport", "Failed to parse int!! :" + statusLine.substring(codeStart, codeEnd), null);
                                // A non-numeric code also skips header parsing, leaving the map
                                // empty and the code at 400.
                                parseHeaderLines = false;
                            }
                        }
                        if (parseHeaderLines) {
                            // Header lines start after the first CRLF that follows the version.
                            int lineEnd = statusLine.indexOf("\r\n", indexOf);
                            if (lineEnd == -1) {
                                throw new WPTException(604, "Invalid header format.");
                            }
                            parseHeaders(responseHeaders, lineEnd + 2, statusLine);
                        }
                    }
                }
                this.responseCode = code;
                StringBuilder message = new StringBuilder("First read of Client. Resp=");
                message.append(this.responseCode);
                message.append(", remote?");
                message.append(this.transport instanceof TSocket);
                WhisperLog.logFine("TWhisperLinkTransport", message.toString(), null);
                // Any non-200 status, including the 400 default, ends the open with the exception
                // that errorForCode maps it to.
                if (this.responseCode != 200) {
                    throw errorForCode(this.responseCode);
                }
                // Only a client that asked for an associated transport looks for the port the
                // server published; an empty or absent port leaves associatedTransport null.
                if (this.assocTransId != null) {
                    String transportPort = (String) this.headers.get("x-amzn-assoc-trans-port");
                    if (!StringUtils.isEmpty(transportPort)) {
                        String channel = this.assocTransId;
                        SecureChannelFactory channelFactory = ComponentRegistry.getInstance().getChannelFactory(channel);
                        if (channelFactory != null) {
                            // The published port is resolved into a route, and a transport is
                            // built for it with connect and read timeouts of 0; connect() opens it
                            // after this method returns.
                            ChannelRoute route = channelFactory.resolveEndpoint(transportPort);
                            WhisperLog.logFine("TTransportManager", "Route obtained from channel :" + channel + " is :" + route, null);
                            TransportParams.Builder paramsBuilder = new TransportParams.Builder();
                            paramsBuilder.address = route;
                            paramsBuilder.connectTimeout = 0;
                            paramsBuilder.readTimeout = 0;
                            TTransport created = channelFactory.createTransportFor(new TransportParams(paramsBuilder));
                            if (created != null) {
                                this.associatedTransport = created;
                                StringBuilder info = new StringBuilder("Response associated transport info :");
                                info.append(transportPort).append(". Associated transport :");
                                info.append(this.associatedTransport);
                                WhisperLog.logInfo("TWhisperLinkTransport", info.toString(), null);
                            } else {
                                throw new TTransportException("Could not create transport for channel :" + channel);
                            }
                        } else {
                            throw new TTransportException("Could not find factory for channel :" + channel);
                        }
                    }
                }
                // Direct-app info is kept only if this client requested it and the server returned
                // a non-empty value.
                if (this.directAppConnection) {
                    String connInfo = (String) this.headers.get("x-amzn-app-conn-info");
                    if (!StringUtils.isEmpty(connInfo)) {
                        this.directAppConnInfo = connInfo;
                        WhisperLog.logInfo("TWhisperLinkTransport", new StringBuilder("Response got for the direct application connection: ").append(this.directAppConnInfo).toString(), null);
                    }
                }
            }
        }
    }

    /**
     * Flushes the pending reply headers and buffered bytes, then closes the associated transport
     * before the base one. A TTransportException from the flush is logged and closing goes on; any
     * other throwable still closes both transports before it propagates. When isOpen() is false,
     * nothing is flushed or closed.
     */
    @Override
    public final void close() {
        if (!isOpen()) {
            return;
        }
        try {
            try {
                flush();
            } catch (TTransportException e) {
                WhisperLog.logError("TWhisperLinkTransport", "Exception when flushing", e);
            }
        } catch (Throwable th) {
            TTransport associated = this.associatedTransport;
            if (associated != null) {
                associated.close();
            }
            this.transport.close();
            throw th;
        }
        // Normal path, with the same close order as the failure path.
        TTransport associatedAfterFlush = this.associatedTransport;
        if (associatedAfterFlush != null) {
            associatedAfterFlush.close();
        }
        this.transport.close();
        String format = String.format("Closing connection for Service: %s on Device %s isClient: %s Connection Id: %s Channel: %s", this.service.serviceId, this.remoteDevice == null ? "null" : this.remoteDevice.uuid, Boolean.valueOf(this.isClient), this.connectionId, this.channelName);
        WhisperLog.logInfo("TWhisperLinkTransport", format, null);
    }

    /**
     * Sends the server's status reply once, before any payload, and reports whether payload may
     * follow. It builds "HTTP/1.0 <code> OK|Fail", one line per headers entry, and a blank line.
     * For example, a code of -1 becomes 200 and, with no headers, yields "HTTP/1.0 200
     * OK\r\n\r\n". On a client it only clears the flag and returns true. Synchronized so
     * concurrent writers cannot both emit the reply.
     */
    public final synchronized boolean writeResponseHeaders() throws TTransportException {
        if (this.awaitingWriteHeaders) {
            this.awaitingWriteHeaders = false;
            if (!this.isClient) {
                if (this.responseCode == -1) {
                    this.responseCode = 200;
                }
                StringBuilder sb = new StringBuilder(256);
                sb.append("HTTP/");
                sb.append("1.0");
                sb.append(' ');
                sb.append(this.responseCode);
                sb.append(' ');
                // Any code other than 200 gets the reason text Fail.
                sb.append(this.responseCode == 200 ? "OK" : "Fail");
                sb.append('\r');
                sb.append('\n');
                if (!(this.headers == null || this.headers.size() == 0)) {
                    for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
                        sb.append((String) entry.getKey());
                        sb.append(':');
                        sb.append((String) entry.getValue());
                        sb.append('\r');
                        sb.append('\n');
                    }
                }
                StringBuilder response = sb.append('\r').append('\n');
                try {
                    // Written through the response-header protocol on the base transport and
                    // flushed at once, so the reply reaches the client even if no payload follows.
                    WhisperLinkUtil.createResponseProtocol(this.transport).writeString(response.toString());
                    this.transport.flush();
                } catch (TTransportException e) {
                    // Exception types 0 and 1 are treated as the client having gone away. The flag
                    // is restored so a later call retries, and false tells write and flush to skip
                    // their data.
                    if (e.getType() == 0 || e.getType() == 1) {
                        WhisperLog.logFine("TWhisperLinkTransport", "Unable to write accept message back to client. This is a normal condition if client sent a one-way communication and dropped the connection.", null);
                        this.awaitingWriteHeaders = true;
                        return false;
                    }
                    throw e;
                } catch (TException e) {
                    throw new TTransportException(e);
                }
            }
        }
        return true;
    }

    /**
     * Builds and sends the client request: a POST request line, one header per known value,
     * optional session headers, and a blank line. Device type, device version, service version,
     * connection id and connection version are always present; other values appear only when
     * non-null, and the keys only when both are set.
     */
    public final void writeConnectionHeaders() throws UnsupportedEncodingException, TException {
        this.outgoingHeaders = new StringBuilder();
        this.outgoingHeaders.append("POST /whisperlink ");
        this.outgoingHeaders.append("HTTP/1.0");
        this.outgoingHeaders.append("\r\n");
        appendHeader(this.outgoingHeaders, "x-amzn-dev-uuid", this.localDevice.uuid);
        appendHeader(this.outgoingHeaders, "x-amzn-dev-name", this.localDevice.friendlyName);
        appendHeader(this.outgoingHeaders, "x-amzn-dev-type", String.valueOf(this.localDevice.deviceType));
        appendHeader(this.outgoingHeaders, "x-amzn-dev-version", String.valueOf(this.localDevice.extProtocolVersion));
        appendHeader(this.outgoingHeaders, "x-amzn-cli-app-id", this.cliAppId);
        appendHeader(this.outgoingHeaders, "x-amzn-svc-uuid", this.service.serviceId);
        appendHeader(this.outgoingHeaders, "x-amzn-svc-version", Short.toString(this.service.version));
        String protocolName = this.protocolName;
        // The protocol header is omitted for null and for "bp", the name that createProtocol maps
        // to TBinaryProtocol.
        if (protocolName != null && !"bp".equals(protocolName)) {
            appendHeader(this.outgoingHeaders, "x-amzn-protocol", this.protocolName);
        }
        // The session's name string is appended as-is rather than through appendHeader, so the
        // CRLF check does not apply to it.
        if (this.authToken != null && ComponentRegistry.getInstance().hasService(WhisperLinkSession.class)) {
            String extraHeaders = ComponentRegistry.getInstance().getService(WhisperLinkSession.class).getName();
            WhisperLog.logFine("TWhisperLinkTransport", "Extra Headers:" + extraHeaders, null);
            this.outgoingHeaders.append(extraHeaders);
        }
        // Keys are sent only as a pair; if either one is missing, both are dropped.
        if (!StringUtils.isEmpty(this.localPubKey) && !StringUtils.isEmpty(this.remotePubKey)) {
            appendHeader(this.outgoingHeaders, "x-amzn-loc-pub-key", this.localPubKey);
            appendHeader(this.outgoingHeaders, "x-amzn-rem-pub-key", this.remotePubKey);
        }
        String channel = this.channelName;
        if (channel != null) {
            appendHeader(this.outgoingHeaders, "x-amzn-channel", channel);
        }
        String assocId = this.assocTransId;
        if (assocId != null) {
            appendHeader(this.outgoingHeaders, "x-amzn-assoc-trans-id", assocId);
        }
        appendHeader(this.outgoingHeaders, "x-amzn-connection-id", this.connectionId);
        appendHeader(this.outgoingHeaders, "x-amzn-connection-version", String.valueOf(this.connectionVersion));
        appendHeader(this.outgoingHeaders, "x-amzn-connection-metadata", this.connectionMetadata);
        appendHeader(this.outgoingHeaders, "x-amzn-svc-hash", this.serviceHash);
        appendHeader(this.outgoingHeaders, "x-amzn-account-hint", this.accountHint);
        appendHeader(this.outgoingHeaders, "x-amzn-amzn-dev-type", this.amznDevType);
        // Sends the literal "true"; the server reads it with Boolean.parseBoolean.
        if (this.directAppConnection) {
            appendHeader(this.outgoingHeaders, "x-amzn-app-conn", new Boolean(true).toString());
        }
        int timeout = this.serverReadTimeout;
        // -1 means no timeout, so no header is sent.
        if (timeout != -1) {
            appendHeader(this.outgoingHeaders, "x-amzn-ser-read-timeout", Integer.toString(timeout));
        }
        String format = String.format("Initiating connection to Service: %s Connection Id: %s Channel: %s on Device: %s", this.service.serviceId, this.connectionId, this.channelName, this.remoteDevice == null ? "null" : this.remoteDevice.uuid);
        WhisperLog.logInfo("TWhisperLinkTransport", format, null);
        // Empty line ending the header block.
        this.outgoingHeaders.append("\r\n");
        // Checked after the text is built but before any byte is written, so a service whose
        // security is a binding type fails without sending the request.
        checkEncryption(this.service);
        TTransport baseTransport = this.transport;
        // Headers must go to the raw transport, not through another instance of this class with
        // its own handshake and buffer.
        if (baseTransport instanceof WhisperLinkTransport) {
            throw new org.apache.thrift.TException("Must use base layer transport for reading and writing connection headers");
        }
        new RequestHeaderProtocol(baseTransport).writeString(this.outgoingHeaders.toString());
        this.transport.flush();
        WhisperLog.logFine("TWhisperLinkTransport", "headers written", null);
    }

    /**
     * Lazily builds one protocol over this object, so payload passes through the reply-header and
     * buffering logic here. Later calls return the same object, including one a server set from
     * the request.
     */
    public final TProtocol getProtocol() {
        if (this.protocol == null) {
            this.protocol = createProtocol(this);
        }
        return this.protocol;
    }

    /**
     * Sends the pending server reply first; if that reports a dropped client, buffered bytes stay
     * in the buffer and nothing is flushed. Otherwise the buffered bytes go to the base transport,
     * which is flushed only while it is open.
     */
    @Override
    public final void flush() throws TTransportException {
        if (writeResponseHeaders()) {
            flushWriteBuffer();
            if (this.transport.isOpen()) {
                try {
                    this.transport.flush();
                } catch (TTransportException e) {
                    throw e;
                }
            }
        }
    }

    /**
     * Null or "bp" gives a TBinaryProtocol; other names are passed to WhisperLinkUtil, and
     * readRequestHeaders treats a null result as an unsupported protocol.
     */
    public final TProtocol createProtocol(TTransport target) {
        String protocolName = this.protocolName;
        if (protocolName == null || "bp".equals(protocolName)) {
            return new TBinaryProtocol(target);
        }
        return WhisperLinkUtil.createProtocol(this.protocolName, target);
    }

    /**
     * Builds and caches a Device for the peer from header-derived fields; on a server these are
     * the caller's values stored in localDevice. Throws if no uuid is known. Without a service
     * hash, the result carries only uuid, account hint, name and protocol version. With a hash it
     * also gets the device type, and, when a factory exists for the channel, a route map holding
     * this connection's route under the channel name (empty if the factory yields no route).
     */
    public final Device assembleDevice() {
        if (this.assembledDevice == null) {
            if (this.localDevice.uuid != null) {
                this.assembledDevice = new Device();
                this.assembledDevice.uuid = this.localDevice.uuid;
                this.assembledDevice.accountHint = this.accountHint;
                this.assembledDevice.friendlyName = this.localDevice.friendlyName;
                this.assembledDevice.setExtProtocolVersion(this.localDevice.extProtocolVersion);
                if (StringUtils.isEmpty(this.serviceHash)) {
                    WhisperLog.logFine("TWhisperLinkTransport", "Connection from an older device. Cannot assemble device from header", null);
                } else {
                    SecureChannelFactory channelFactory = ComponentRegistry.getInstance().getChannelFactory(this.channelName);
                    if (channelFactory != null) {
                        ChannelRoute route = channelFactory.createEndpoint(this.connectionMetadata, this.transport);
                        HashMap<String, ChannelRoute> routes = new HashMap<>();
                        if (route != null) {
                            routes.put(this.channelName, route);
                        }
                        this.assembledDevice.routes = routes;
                    }
                    this.assembledDevice.setDeviceType(this.localDevice.deviceType);
                    AppUtils.setDeviceType(this.assembledDevice, this.amznDevType);
                }
            } else {
                throw new IllegalStateException("Cannot assemble device with a null UUID");
            }
        }
        return this.assembledDevice;
    }

    @Override
    public final void open() throws TTransportException {
        connect();
    }

    /**
     * Performs the handshake once. It opens the base transport if needed; a client then writes its
     * request, while a server reads and checks the caller's request. The client's reply read, the
     * associated transport and the listener come last, only after the handshake succeeded. A
     * second call only reopens a closed base transport.
     */
    public final void connect() throws TTransportException {
        if (!this.transport.isOpen()) {
            this.transport.open();
        }
        if (!this.opened.get()) {
            if (this.isClient) {
                try {
                    writeConnectionHeaders();
                } catch (UnsupportedEncodingException e) {
                    throw new TTransportException(e);
                } catch (WPTException e) {
                    throw e;
                } catch (TException e) {
                    WhisperLog.logWarning("TWhisperLinkTransport", "Open Failure", e);
                    throw new TTransportException(e);
                }
            } else {
                try {
                    readRequestHeaders();
                } catch (WPTException e) {
                    throw e;
                } catch (TException e) {
                    WhisperLog.logError("TWhisperLinkTransport", "Server open error", e);
                    throw new TTransportException(e);
                }
            }
            // Must precede readResponse, whose isOpen() check would otherwise throw.
            this.opened.set(true);
            if (this.isClient) {
                readResponse();
                TTransport associated = this.associatedTransport;
                if (associated != null) {
                    associated.open();
                }
            }
            Openable listener = this.connectionListener;
            if (listener != null) {
                listener.open();
            }
        }
    }

    // States: 0 before a name, 1 in a name, 2 before a value, 3 in a value, 4 after the value's CR.
    public final void parseHeaders(Map<String, String> map, int offset, String text) {
        // Scans from offset to the end and splits each line at its first ':'. Spaces before a name
        // or value are skipped, but spaces inside or after them are kept. For example, "a:
        // 1\r\nb:\r\n" yields a="1" and b="". A repeated name keeps its last value, and a final
        // line without a CR is not stored. Keys keep their case, so lookups must use the exact
        // case sent.
        String name = null;
        int state = 0;
        int start = 0;
        char previous = '\0';
        for (int pos = offset; pos < text.length(); pos++) {
            char current = text.charAt(pos);
            if (state != 0) {
                if (state != 1) {
                    if (state != 2) {
                        if (state != 3) {
                            // Only a CR directly followed by LF returns to state 0; other bytes
                            // after the CR are ignored.
                            if (state == 4 && current == '\n' && previous == '\r') {
                                state = 0;
                                start = -1;
                            }
                        } else if (current == '\r') {
                            map.put(name, text.substring(start, pos));
                            state = 4;
                        }
                    } else if (current == '\r') {
                        map.put(name, "");
                        state = 4;
                    } else if (current != ' ') {
                        start = pos;
                        state = 3;
                    }
                } else if (current == ':') {
                    name = text.substring(start, pos);
                    start = -1;
                    state = 2;
                }
            } else if (current != ' ') {
                start = pos;
                state = 1;
            }
            previous = current;
        }
    }

    /**
     * Reads the request header text as one string through RequestHeaderProtocol on the raw
     * transport.
     */
    public final String readConnectionHeaders() throws TException {
        TTransport baseTransport = this.transport;
        if (baseTransport instanceof WhisperLinkTransport) {
            throw new org.apache.thrift.TException("Must use base layer transport for reading and writing connection headers");
        }
        return new RequestHeaderProtocol(baseTransport).readString();
    }

    /**
     * Reads the reply status line and headers as one string through ResponseHeaderProtocol on the
     * raw transport.
     */
    public final String readResponseLine() throws TException {
        TTransport baseTransport = this.transport;
        if (baseTransport instanceof WhisperLinkTransport) {
            throw new org.apache.thrift.TException("Must use base layer transport for reading and writing response headers");
        }
        return new ResponseHeaderProtocol(baseTransport).readString();
    }

    /**
     * Server side of the handshake. It reads and validates the request, copies the caller's
     * identity into localDevice and service, applies the timeout, protocol, channel and key
     * settings, and may open an associated transport. Rejections for bad or missing headers, a
     * refused status, a failed service check or an unsupported protocol first set responseCode and
     * send the reply, so the client learns the status before the exception ends connect(). The 200
     * reply itself goes out later, ahead of the first payload.
     */
    public final void readRequestHeaders() throws TException {
        HashMap requestHeaders = new HashMap(10);
        String request;
        try {
            request = readConnectionHeaders();
            // Cleared once the text is read, so later read calls skip header work.
            this.awaitingReadHeaders = false;
        } catch (TWPProtocolException e) {
            // A malformed request is answered with 400 before failing.
            this.responseCode = 400;
            writeResponseHeaders();
            throw new TTransportException(e);
        } catch (TTransportException e) {
            // Type 5 is reported as the client closing early, with WPT code 699.
            if (e.getType() == 5) {
                throw new WPTException(699, "Remote side has terminated connection prematurely");
            }
            throw new TTransportException(e);
        } catch (TException e) {
            throw new TTransportException(e);
        }
        String serviceId = null;
        String deviceName = null;
        String deviceUuid = null;
        String deviceType = null;
        String deviceVersion = null;
        String channel = null;
        String locPubKey = null;
        String remPubKey = null;
        String requestedProtocol = null;
        String assocId = null;
        String appConn = null;
        // Without the POST line no field is read, so the null checks below reject the request with
        // 400.
        int start = request.indexOf("POST /whisperlink ");
        if (start != -1) {
            // 18 is the length of "POST /whisperlink "; header lines begin after the next CRLF.
            start += 18;
            int lineEnd = request.indexOf("\r\n", start);
            if (lineEnd == -1) {
                throw new WPTException(604, "Invalid header format.");
            }
            parseHeaders(requestHeaders, lineEnd + 2, request);
            // Replaces the locally drawn id with the client's; null if the client sent none.
            this.connectionId = (String) requestHeaders.get("x-amzn-connection-id");
            WhisperLog.logInfo("TWhisperLinkTransport", String.format("Incoming connection from Device: %s to Service: %s  Connection Id: %s Channel: %s", requestHeaders.get("x-amzn-dev-uuid"), requestHeaders.get("x-amzn-svc-uuid"), this.connectionId, requestHeaders.get("x-amzn-channel")), null);
            try {
                // Failures here, such as a missing service or device id or a bad service version,
                // are answered with 401.
                this.validationResult = validateHeaders(requestHeaders);
            } catch (Exception e) {
                WhisperLog.logWarning("TWhisperLinkTransport", "Exception validating headers:", e);
                this.responseCode = 401;
                writeResponseHeaders();
                throw e;
            }
            serviceId = (String) requestHeaders.get("x-amzn-svc-uuid");
            deviceName = (String) requestHeaders.get("x-amzn-dev-name");
            deviceUuid = (String) requestHeaders.get("x-amzn-dev-uuid");
            deviceType = (String) requestHeaders.get("x-amzn-dev-type");
            deviceVersion = (String) requestHeaders.get("x-amzn-dev-version");
            this.cliAppId = (String) requestHeaders.get("x-amzn-cli-app-id");
            channel = (String) requestHeaders.get("x-amzn-channel");
            locPubKey = (String) requestHeaders.get("x-amzn-loc-pub-key");
            remPubKey = (String) requestHeaders.get("x-amzn-rem-pub-key");
            requestedProtocol = (String) requestHeaders.get("x-amzn-protocol");
            assocId = (String) requestHeaders.get("x-amzn-assoc-trans-id");
            this.serviceHash = (String) requestHeaders.get("x-amzn-svc-hash");
            this.connectionMetadata = (String) requestHeaders.get("x-amzn-connection-metadata");
            this.accountHint = (String) requestHeaders.get("x-amzn-account-hint");
            this.amznDevType = (String) requestHeaders.get("x-amzn-amzn-dev-type");
            appConn = (String) requestHeaders.get("x-amzn-app-conn");
            String versionText = (String) requestHeaders.get("x-amzn-connection-version");
            String timeoutText = (String) requestHeaders.get("x-amzn-ser-read-timeout");
            // A version that is not a number discards the four connection-info fields, so
            // assembleDevice later treats the caller as having no service hash.
            if (versionText != null) {
                try {
                    this.connectionVersion = Integer.valueOf(versionText);
                } catch (NumberFormatException e) {
                    WhisperLog.logError("TWhisperLinkTransport", "Could not parse Connection Info Version. Info from this connection will not be used :" + e.getMessage(), null);
                    this.serviceHash = null;
                    this.connectionMetadata = null;
                    this.accountHint = null;
                    this.amznDevType = null;
                }
            }
            if (timeoutText != null) {
                try {
                    int timeout = Integer.valueOf(timeoutText);
                    // Applied only on a server whose base is a TSocket; -1 leaves the timeout
                    // unchanged.
                    if (!this.isClient && timeout != -1 && (this.transport instanceof TSocket)) {
                        WhisperLog.logInfo("TWhisperLinkTransport", "Setting the read timeout on server: " + timeout, null);
                        ((TSocket) this.transport).setTimeout(timeout);
                    }
                } catch (NumberFormatException e) {
                    WhisperLog.logWarning("TWhisperLinkTransport", "Ignoring invalid serverReadTimeoutStr=" + timeoutText, null);
                }
            }
        }
        // Service id, device name, device uuid and device type are mandatory.
        if (serviceId == null || deviceName == null || deviceUuid == null || deviceType == null) {
            this.responseCode = 400;
            writeResponseHeaders();
            throw new WPTException(650, String.format("Bad request for Connection Id: %s", this.connectionId));
        }
        String format = String.format("Connection accepted for: sid: %s UUID: %s APPID: %s Device Type: %s Connection Id: %s Channel: %s", serviceId, deviceUuid, this.cliAppId, deviceType, this.connectionId, channel);
        WhisperLog.logInfo("TWhisperLinkTransport", format, null);
        // A status provider can refuse the connection with its own code, e.g. 503, which the
        // client maps through errorForCode. The service is checked only when the provider allows
        // 200.
        int status = 200;
        PriorityProvider provider = this.statusProvider;
        if (provider != null) {
            status = provider.getPriority();
        }
        if (status == 200) {
            try {
                verifyService(serviceId);
            } catch (Exception e) {
                this.responseCode = 401;
                writeResponseHeaders();
                throw e;
            }
        }
        if (status != 200) {
            this.responseCode = status;
            writeResponseHeaders();
            throw new TTransportException(String.format("Request failed: %d for Connection Id: %s", Integer.valueOf(status), this.connectionId));
        }
        this.responseCode = 200;
        // From here on, the caller's identity overwrites service and localDevice; assembleDevice
        // reads these fields back.
        this.service.serviceId = serviceId;
        this.localDevice.uuid = deviceUuid;
        this.localDevice.friendlyName = deviceName;
        try {
            // A non-numeric type or version is answered with 400, after id, uuid and name were
            // already stored.
            this.localDevice.setDeviceType(Integer.parseInt(deviceType));
            if (deviceVersion != null) {
                this.localDevice.setExtProtocolVersion(Integer.parseInt(deviceVersion));
            }
        } catch (NumberFormatException e) {
            this.responseCode = 400;
            writeResponseHeaders();
            throw new WPTException(650, String.format("Bad request for Connection Id: %s", this.connectionId));
        }
        // For an associated transport, the server opens a new transport on the named channel and
        // publishes its address in the reply headers under assoc-trans-port; the client's
        // readResponse resolves that address and connects to it. A null address closes the new
        // transport and fails, while an empty one keeps it without publishing.
        this.assocTransId = assocId;
        if (assocId != null) {
            SecureChannelFactory channelFactory = ComponentRegistry.getInstance().getChannelFactory(assocId);
            if (channelFactory != null) {
                TransportParams.Builder paramsBuilder = new TransportParams.Builder();
                paramsBuilder.connectTimeout = 0;
                paramsBuilder.readTimeout = 0;
                TTransport created = channelFactory.createTransportFor(new TransportParams(paramsBuilder));
                if (created != null) {
                    created.open();
                    String transportAddress = channelFactory.getTransportAddress(created);
                    if (transportAddress != null) {
                        this.associatedTransport = created;
                        StringBuilder sb = new StringBuilder();
                        sb.append("Associated transport requested :");
                        sb.append(assocId);
                        sb.append(". Associated transport :");
                        sb.append(this.associatedTransport);
                        sb.append(": string :");
                        sb.append(transportAddress);
                        WhisperLog.logInfo("TWhisperLinkTransport", sb.toString(), null);
                        if (!StringUtils.isEmpty(transportAddress)) {
                            if (this.headers == null) {
                                this.headers = new HashMap(1);
                            }
                            this.headers.put("x-amzn-assoc-trans-port", transportAddress);
                        }
                    } else {
                        created.close();
                        throw new TTransportException("Could not create connection info for channel :" + assocId);
                    }
                } else {
                    throw new TTransportException("Could not create transport for channel :" + assocId);
                }
            } else {
                throw new TTransportException("Could not find factory for channel :" + assocId);
            }
        }
        // The named protocol is built over this object and cached in protocol; a null result
        // closes any associated transport and answers 501.
        if (requestedProtocol != null) {
            this.protocolName = requestedProtocol;
            this.protocol = WhisperLinkUtil.createProtocol(requestedProtocol, this);
            if (this.protocol == null) {
                if (this.associatedTransport != null) {
                    this.associatedTransport.close();
                }
                this.responseCode = 501;
                writeResponseHeaders();
                throw new WPTException(605, "Unsupported Protocol: " + this.protocolName);
            }
        }
        // Only delegates take the channel and keys from the request, and the keys only as a pair.
        if (this.delegate) {
            if (!StringUtils.isEmpty(channel)) {
                this.channelName = channel;
            }
            if (!StringUtils.isEmpty(locPubKey) && !StringUtils.isEmpty(remPubKey)) {
                this.localPubKey = locPubKey;
                this.remotePubKey = remPubKey;
            }
        }
        // Any value other than "true" (case ignored) turns the direct-app flag off.
        if (appConn != null) {
            this.directAppConnection = Boolean.parseBoolean(appConn);
        }
    }

    /**
     * Rejects a request that lacks a service id (602) or device uuid (603), or whose service
     * version is present but not a short, e.g. "70000" (601). A delegate adopts a non-empty
     * channel from the request. With no session service registered it returns 0, and a delegate
     * holding a token returns validationResult.
     */
    public final int validateHeaders(HashMap<String, String> requestHeaders) throws TException {
        if (requestHeaders.get("x-amzn-svc-uuid") == null) {
            throw new WPTException(602, "Invalid ServiceID in header");
        } else if (requestHeaders.get("x-amzn-dev-uuid") == null) {
            throw new WPTException(603, "Invalid Device UUID in header");
        } else {
            if (requestHeaders.containsKey("x-amzn-svc-version")) {
                try {
                    Short.valueOf(requestHeaders.get("x-amzn-svc-version"));
                } catch (NumberFormatException e) {
                    throw new WPTException(601, "Invalid version in header");
                }
            }
            String channel = requestHeaders.get("x-amzn-channel");
            if (!StringUtils.isEmpty(channel) && this.delegate) {
                this.channelName = channel;
            }
            WhisperLog.logFine("TWhisperLinkTransport", "validateHeaders channel:" + this.channelName + ";delegate:" + this.transport, null);
            if (!ComponentRegistry.getInstance().hasService(WhisperLinkSession.class)) {
                return 0;
            }
            if (this.authToken != null && this.delegate) {
                return this.validationResult;
            }
            WhisperLinkSession session = ComponentRegistry.getInstance().getService(WhisperLinkSession.class);
            session.checkToken();
            session.getToken();
            WhisperLog.recordMetric(null, "TOKEN_VALIDATION_RESULT_NULL", WhisperLog.LogSink.MetricType.COUNTER, 1.0d);
            WhisperLog.logWarning("TWhisperLinkTransport", "checkToken returned null result. Responding back with UNAUTHORIZED failure.", null);
            throw new AuthorizationException();
        }
    }

    /**
     * Throws when WhisperLinkUtil reports the service's security as a binding type; the message
     * calls this port unsecure. Used by verifyService and writeConnectionHeaders.
     */
    public final void checkEncryption(ServiceInfo serviceInfo) throws TException {
        if (WhisperLinkUtil.isBindingType(serviceInfo.security)) {
            throw new TTransportException(new StringBuilder("Cannot allow service requiring encryption over unsecure port.  Service:").append(serviceInfo.serviceId).toString());
        }
    }

    /**
     * Moves the buffered bytes to the base transport under writeLock and starts a new empty
     * buffer; with nothing buffered it writes nothing. The base transport itself is not flushed
     * here.
     */
    public final void flushWriteBuffer() throws TTransportException {
        synchronized (this.writeLock) {
            if (this.writeBufferCount > 0) {
                this.transport.write(this.writeBuffer, 0, this.writeBufferCount);
                this.writeBuffer = new byte[1470];
                this.writeBufferCount = 0;
            }
        }
    }

    /**
     * Calls readResponse first, which on a client still awaiting its reply parses it, and
     * otherwise throws if this transport is not open.
     */
    @Override
    public final int read(byte[] buffer, int offset, int length) throws TTransportException {
        readResponse();
        return this.transport.read(buffer, offset, length);
    }

    /**
     * Same pre-check as read.
     */
    @Override
    public final int readAll(byte[] buffer, int offset, int length) throws TTransportException {
        readResponse();
        return this.transport.readAll(buffer, offset, length);
    }

    /**
     * Payload passes only after the server reply has been sent; if writeResponseHeaders reports a
     * dropped client, this returns without sending the bytes. A write to an unopened transport is
     * only logged.
     */
    @Override
    public final void write(byte[] buffer, int offset, int length) throws TTransportException {
        if (!isOpen()) {
            WhisperLog.logInfo("TWhisperLinkTransport", "Transport not open, and writing", null);
        }
        if (writeResponseHeaders()) {
            synchronized (this.writeLock) {
                // Chunks over 1470 bytes skip the buffer, but the buffered bytes go first so byte
                // order is kept.
                if (length > 1470) {
                    flushWriteBuffer();
                    this.transport.write(buffer, offset, length);
                } else {
                    // For example, 1000 buffered bytes plus a 600-byte write exceed 1470, so the
                    // 1000 bytes are sent first and the 600 start a new buffer.
                    if (this.writeBufferCount + length > 1470) {
                        flushWriteBuffer();
                    }
                    System.arraycopy(buffer, offset, this.writeBuffer, this.writeBufferCount, length);
                    this.writeBufferCount += length;
                }
            }
        }
    }

    /**
     * Maps a reply status to a WPTException code and message; for example, 503 gives 1002 and 404
     * gives 1003. Statuses 506 and 507 share 1013, and unlisted statuses, 200 included, give -1.
     */
    public static WPTException errorForCode(int code) {
        int errorCode;
        String message;
        if (code == 400) {
            errorCode = 650;
            message = "Sever unable to parse connection request";
        } else if (code == 501) {
            errorCode = 605;
            message = "Server unable to use specified connection protocols";
        } else if (code == 503) {
            errorCode = 1002;
            message = "Server busy. Doesn't accept new connections";
        } else if (code == 504) {
            errorCode = 1001;
            message = "WP Core busy. Doesn't accept new connections";
        } else if (code == 404) {
            errorCode = 1003;
            message = "Remote service can't be found or started.";
        } else if (code == 500) {
            errorCode = 1004;
            message = "Remote service internal error";
        } else if (code == 401) {
            errorCode = 1005;
            message = "Remote device authentication error";
        } else if (code == 505) {
            errorCode = 1008;
            message = "Caller device can't be found on remote device";
        } else if (code == 506 || code == 507) {
            errorCode = 1013;
            message = "Failed to get direct application connection";
        } else {
            errorCode = -1;
            message = "Unknown error returned from server";
        }
        return new WPTException(errorCode, message);
    }

    @Override
    public final String getPeerAppId() {
        return super.getPeerAppId();
    }

    /**
     * True only after the handshake in connect() and while the base transport is open; close,
     * read, readAll and readResponse all depend on it.
     */
    @Override
    public final boolean isOpen() {
        return this.opened.get() && this.transport.isOpen();
    }
}
