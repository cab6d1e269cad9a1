package player3

import api.PlayerApi
import api.PlayerFactory
import app.device.rpc.ChannelRoute
import app.device.rpc.Device
import app.device.rpc.DeviceService3
import app.device.rpc.ServiceFilter
import app.device.rpc.ServiceInfo
import media.StatusInfo
import media.StatusListener
import org.apache.thrift.protocol.TBinaryProtocol
import org.apache.thrift.protocol.TField
import org.apache.thrift.protocol.TMessage
import org.apache.thrift.protocol.TMessageType
import org.apache.thrift.protocol.TStruct
import org.apache.thrift.protocol.TType
import org.apache.thrift.server.TServer
import org.apache.thrift.server.TSimpleServer
import org.apache.thrift.transport.TServerSocket
import org.apache.thrift.transport.TSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import start.AppRunner
import java.lang.reflect.Proxy
import java.net.InetSocketAddress

/**
 * The rules WhisperPlay's discovery and status reports rest on: which registrar devices count as
 * players, which registrar events reach the app's DiscoveryListener, and a status report a player
 * sends to the app's status callback over 127.0.0.1 reaching the StatusListener of its player.
 */
@RunWith(AppRunner::class)
class WhisperPlayRulesTest {
    @After
    fun clear() {
        WhisperPlayManager.playersById.clear()
        WhisperPlayManager.discoveryListener = null
    }

    private fun device(uuid: String, vararg routes: String) = Device().apply {
        this.uuid = uuid
        friendlyName = uuid
        routes.forEach { putRoute(it, ChannelRoute().apply { ipv4 = "127.0.0.1" }) }
    }

    /** Devices reachable only through the cloud, or with no route, are not offered as players. */
    @Test
    fun supportedDevicesDropCloudOnlyAndRoutelessDevices() {
        val found = listOf(
            device("cloud-only", "cloud"), device("cloud-and-inet", "cloud", "inet"),
            device("inet", "inet"), device("no-routes"),
        )
        val registrar = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DeviceService3::class.java)) { _, method, _ ->
            if (method.name == "getKnownDevices") found else null
        } as DeviceService3
        val kept = WhisperPlayManager.getSupportedDevices(registrar, ServiceFilter())
        assertEquals(listOf("cloud-and-inet", "inet"), kept.map { it.uuid })
    }

    /**
     * The registrar's service events for the app's own domain reach the DiscoveryListener (tcomm
     * additions and other domains do not); a device the app already follows comes back as the
     * player holding its listeners, and a lost one stops being followed.
     */
    @Test
    fun registrarEventsOfTheAppsDomainReachTheDiscoveryListener() {
        val discovered = mutableListOf<PlayerApi>()
        val lost = mutableListOf<PlayerApi>()
        WhisperPlayManager.discoveryListener = object : PlayerFactory.DiscoveryListener {
            override fun playerDiscovered(player: PlayerApi) { discovered += player }
            override fun playerLost(player: PlayerApi) { lost += player }
            override fun discoveryFailure() {}
        }
        val listener = RegistrarListener("app.domain")
        val mine = ServiceInfo().apply { serviceId = "app.domain" }
        val tv = device("tv", "inet")
        val followed = PlayerDevice(tv)
        WhisperPlayManager.playersById["tv"] = followed

        listener.serviceAdded(tv, ServiceInfo().apply { serviceId = "other.domain" }, "inet")
        listener.serviceAdded(tv, mine, "tcomm")
        listener.serviceAdded(device("new", "inet"), mine, "inet")
        listener.serviceAdded(tv, mine, "inet")
        assertEquals(listOf("new", "tv"), discovered.map { it.id })
        assertSame(followed, discovered[1])

        listener.serviceRemoved(tv, mine, "inet")
        assertSame(followed, lost.single())
        assertEquals(null, WhisperPlayManager.playersById["tv"])
    }

    /** A player's notifyStatusChange, sent to the app's status callback, reaches its StatusListener. */
    @Test
    fun statusReportOverTheWireReachesTheStatusListener() {
        val player = PlayerDevice(device("tv", "inet"))
        val heard = mutableListOf<Pair<Int, Long>>()
        player.listeners.add(StatusListener { status: StatusInfo, position -> heard += status.status to position })
        WhisperPlayManager.playersById["tv"] = player

        val socket = TServerSocket(InetSocketAddress("127.0.0.1", 0))
        val server = TSimpleServer(TServer.Args(socket).processor(DeviceStatusCallback().processor))
        val serving = Thread(server::serve).apply { start() }
        val transport = TSocket("127.0.0.1", socket.serverSocket.localPort).apply { open() }
        try {
            val out = TBinaryProtocol(transport)
            out.writeMessageBegin(TMessage("notifyStatusChange", TMessageType.CALL, 1))
            out.writeStructBegin(TStruct("notifyStatusChange_args"))
            out.writeFieldBegin(TField("uuid", TType.STRING, 1)); out.writeString("tv"); out.writeFieldEnd()
            out.writeFieldBegin(TField("status", TType.STRUCT, 2))
            out.writeStructBegin(TStruct("PlayerStatus"))
            out.writeFieldBegin(TField("code", TType.I32, 1)); out.writeI32(2); out.writeFieldEnd()
            out.writeFieldBegin(TField("state", TType.I32, 2)); out.writeI32(1); out.writeFieldEnd()
            out.writeFieldStop(); out.writeStructEnd(); out.writeFieldEnd()
            out.writeFieldBegin(TField("position", TType.I64, 3)); out.writeI64(42_000); out.writeFieldEnd()
            out.writeFieldStop(); out.writeStructEnd(); out.writeMessageEnd()
            transport.flush()
            val reply = out.readMessageBegin()
            assertEquals(TMessageType.REPLY, reply.type)
        } finally {
            transport.close()
            server.stop()
            serving.join()
        }
        assertEquals(listOf(3 to 42_000L), heard)
    }
}
