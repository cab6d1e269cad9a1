/*
 * Tests the Thrift binary encoding of the device structs and of the clients built on it, with no
 * screen involved. roundTrip writes a struct into a TMemoryBuffer and reads it back into a fresh
 * instance. handler builds a dynamic proxy that logs every call into a shared list and returns a
 * canned answer. served runs a TSimpleServer on a free loopback port for the length of a block.
 * The player test needs no socket: replyTo prebuilds a reply message in a buffer, and the client
 * reads it while writing its call to a separate buffer.
 */
package app.device.rpc

import com.amazon.whisperlink.service.fling.media.SimplePlayerException
import org.apache.thrift.TBase
import org.apache.thrift.TProcessor
import org.apache.thrift.protocol.TBinaryProtocol
import org.apache.thrift.protocol.TField
import org.apache.thrift.protocol.TMessage
import org.apache.thrift.protocol.TMessageType
import org.apache.thrift.protocol.TProtocol
import org.apache.thrift.protocol.TStruct
import org.apache.thrift.protocol.TType
import org.apache.thrift.server.TServer
import org.apache.thrift.server.TSimpleServer
import org.apache.thrift.transport.TMemoryBuffer
import org.apache.thrift.transport.TServerSocket
import org.apache.thrift.transport.TSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.fail
import org.junit.Test
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import player.PlayerClient
import player.RepeatMode

/**
 * The WhisperLink thrift layer on the wire (TBinaryProtocol): the device structs read back equal
 * to what was written, and the registrar's and the player's clients send their calls and read
 * the replies the server side writes.
 */
class ThriftWireTest {
    /**
     * Sets strings, an int, a route map entry and a nested struct, so a round trip covers several
     * field kinds.
     */
    private fun device() = Device().apply {
        friendlyName = "Living room"
        uuid = "uuid-1"
        setDeviceType(2)
        putRoute("inet", ChannelRoute().apply { ipv4 = "127.0.0.1"; setUnsecurePort(4567) })
        exInfo = ExtendedInfo().apply { manufacturer = "maker"; model = "box" }
    }

    private fun service() = ServiceInfo().apply {
        serviceId = "amzn.fling.player"
        setVersion(2.toShort())
    }

    /**
     * One buffer is written and then read: TMemoryBuffer keeps its read position apart from its
     * write position, so read consumes what write appended.
     */
    private fun <T : TBase<*, *>> roundTrip(struct: T, fresh: T): T {
        // 256 is only the starting capacity; the buffer grows for larger structs.
        val buffer = TMemoryBuffer(256)
        struct.write(TBinaryProtocol(buffer))
        fresh.read(TBinaryProtocol(buffer))
        return fresh
    }

    @Test
    fun structsReadBackAsWritten() {
        val device = device()
        // The read instance is a different object, so this relies on the generated equals
        // comparing fields.
        assertEquals(device, roundTrip(device, Device()))
        val callback = DeviceCallback(device, service()).apply { commChannelId = "inet" }
        assertEquals(callback, roundTrip(callback, DeviceCallback()))
        val registrar = ServiceInfo().apply { serviceId = "amzn.reg" }
        val services = DeviceServices(device, listOf(service(), registrar))
        val read = roundTrip(services, DeviceServices())
        assertEquals(services, read)
        // assertNotSame shows the list holds newly read objects, not the written ones.
        assertNotSame(services.services[0], read.services[0])
    }

    /** A client over two buffers: it writes its call to [request] and reads [reply]. */
    private fun protocols(reply: TMemoryBuffer, request: TMemoryBuffer) =
        Pair(TBinaryProtocol(reply), TBinaryProtocol(request))

    /**
     * Writes a REPLY message header with sequence id 1, lets body write the result struct, and
     * returns the buffer for a client to read.
     */
    private fun replyTo(name: String, body: (TProtocol) -> Unit): TMemoryBuffer {
        val buffer = TMemoryBuffer(256)
        val out = TBinaryProtocol(buffer)
        out.writeMessageBegin(TMessage(name, TMessageType.REPLY, 1))
        body(out)
        out.writeMessageEnd()
        return buffer
    }

    /**
     * A handler of [api] that records each call with its arguments in [calls] (a filter by its
     * service id) and answers from [answers] by method name.
     */
    private fun <T> handler(api: Class<T>, calls: MutableList<String>, answers: Map<String, Any>) =
        api.cast(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(api)) { _, method, args ->
            val sent = args?.map { if (it is ServiceFilter) it.serviceId else it }
            // Each entry is the method name followed by the argument list's toString, e.g.
            // getDevice with uuid-1 gives getDevice[uuid-1]; args is null for a call without
            // arguments, which then records [].
            calls += method.name + (sent ?: emptyList<Any>())
            // A name missing from answers yields null, which is what calls without a declared
            // answer return.
            answers[method.name]
        })

    /** Serves [processor] on 127.0.0.1 and runs [calls] with a protocol connected to it. */
    private fun served(processor: TProcessor, calls: (TBinaryProtocol) -> Unit) {
        // Port 0 lets the OS choose a free port, read back below for the client socket.
        val socket = TServerSocket(InetSocketAddress("127.0.0.1", 0))
        val server = TSimpleServer(TServer.Args(socket).processor(processor))
        // serve blocks, so it runs on its own thread.
        val serving = Thread(server::serve).apply { start() }
        val transport = TSocket("127.0.0.1", socket.serverSocket.localPort).apply { open() }
        // The finally block closes the client, stops the server and joins its thread even if a
        // call or an assertion throws.
        try {
            calls(TBinaryProtocol(transport))
        } finally {
            transport.close()
            server.stop()
            serving.join()
        }
    }

    /**
     * The registrar's and the device service's clients against their processors, served on
     * 127.0.0.1: each call reaches the handler's method of the same meaning with the arguments
     * sent, and its answer comes back.
     */
    @Test
    fun callsReachTheHandlersOver127001() {
        val calls = mutableListOf<String>()
        val registrar = handler(
            DeviceService3::class.java, calls,
            mapOf("getKnownDevices" to listOf(device()), "getDevice" to device(),
                "getAvailableExplorers" to listOf("inet", "tcomm")),
        )
        served(ServiceProcessor<DeviceService3>(registrar)) {
            // One socket carries both directions, so the same protocol serves as input and output.
            val client = DiscoveryServiceClient(it, it)
            val filter = ServiceFilter().apply { serviceId = "amzn.fling.player" }
            assertEquals(listOf(device()), client.getKnownDevices(filter))
            assertEquals(device(), client.getDevice("uuid-1"))
            assertEquals(listOf("inet", "tcomm"), client.getAvailableExplorers())
            // searchAll returns nothing here; it shows up only in calls.
            client.searchAll(service(), listOf("inet"), false)
        }
        val services = DeviceServices(device(), listOf(service()))
        val answers = mapOf("getDeviceServices" to services)
        // This handler writes to the same calls list, so the final check covers both servers in
        // order.
        val deviceService = handler(DeviceService2::class.java, calls, answers)
        served(DeviceServiceProcessor2<DeviceService2>(deviceService)) {
            val client = DeviceServiceClient(it, it)
            client.remoteServicesFound(device(), listOf(service()), "inet")
            // The deviceServices property is read through the getDeviceServices call, which the
            // recorded list confirms.
            assertEquals(services, client.deviceServices)
        }
        // Expected entries use the structs' toString, matching how handler recorded objects.
        assertEquals(
            listOf(
                "getKnownDevices[amzn.fling.player]",
                "getDevice[uuid-1]",
                "getAvailableExplorers[]",
                "searchAll[${service()}, [inet], false]",
                "remoteServicesFound[${device()}, [${service()}], inet]",
                "getDeviceServices[]",
            ),
            calls,
        )
    }

    @Test
    fun playerClientReadsPositionAndThrowsThePlayersError() {
        val position = replyTo("getPosition") {
            it.writeStructBegin(TStruct("getPosition_result"))
            // Field id 0 is where a Thrift result struct carries a successful return value.
            it.writeFieldBegin(TField("success", TType.I64, 0))
            it.writeI64(0)
            it.writeFieldEnd()
            it.writeFieldStop()
            it.writeStructEnd()
        }
        // Requests go to a throwaway buffer; only the prebuilt reply is read.
        val (input, output) = protocols(position, TMemoryBuffer(256))
        assertEquals(0L, PlayerClient(input, output).position)

        val refused = replyTo("play") {
            it.writeStructBegin(TStruct("play_result"))
            // Field 1 holds the declared exception instead of a success value, which makes the
            // client throw it.
            it.writeFieldBegin(TField("ue", TType.STRUCT, 1))
            it.writeStructBegin(TStruct("SimplePlayerException"))
            it.writeFieldBegin(TField("error", TType.I32, 1))
            // The error code is written as RepeatMode.modeOne's int value and read back below
            // through e.c.
            it.writeI32(RepeatMode.modeOne.value)
            it.writeFieldEnd()
            it.writeFieldBegin(TField("message", TType.STRING, 2))
            it.writeString("nothing to play")
            it.writeFieldEnd()
            it.writeFieldStop()
            it.writeStructEnd()
            it.writeFieldEnd()
            it.writeFieldStop()
            it.writeStructEnd()
        }
        val (input2, output2) = protocols(refused, TMemoryBuffer(256))
        try {
            PlayerClient(input2, output2).play()
            // Reached only if play returns normally.
            fail("play should throw the player's error")
        } catch (e: SimplePlayerException) {
            // Checks code and message together as one pair.
            assertEquals(RepeatMode.modeOne.value to "nothing to play", e.c.value to e.message)
        }
    }
}
