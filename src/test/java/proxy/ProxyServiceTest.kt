/*
 * Runs ProxyVPNService in-process under Robolectric, driving it with intents whose EVENT_KEY is
 * CONNECT or DISCONNECT. Stunnel mode is tested end to end on loopback: a test server listens on
 * 8093, the port the written stunnel config accepts on. A SOCKS5 client on port 5080 must reach a
 * target through an HTTP CONNECT that carries basic proxy credentials. Other tests read the config
 * files in filesDir, record callback events and check the tunnel settings built once VPN
 * permission is granted.
 */
package proxy

import android.content.Intent
import android.util.Base64
import com.matinvpn.client.R
import com.obnotec.smart.services.ProxyVPNService
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowVpnService
import stubs.host.ShadowVpnBuilder
import java.io.DataInputStream
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class ProxyServiceTest {
    private lateinit var service: ProxyVPNService
    private val loopback = InetAddress.getLoopbackAddress()
    private val events = ArrayList<String>()

    @Before
    fun setUp() {
        service = Robolectric.buildService(ProxyVPNService::class.java).create().get()
    }

    @After
    fun tearDown() {
        service.onStartCommand(Intent().putExtra("EVENT_KEY", "DISCONNECT"), 0, 2)
    }

    private fun start(vararg extras: Pair<String, Any>) {
        val intent = Intent().putExtra("EVENT_KEY", "CONNECT")
        // Only Int and String extras are handled; anything else fails the String cast.
        for ((k, v) in extras) if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v as String)
        // Without VPN permission (Robolectric's default) establish() gives null: startVPN returns and the daemons stay up.
        service.onStartCommand(intent, 0, 1)
    }

    private fun stunnel() = start("MODE_KEY" to "CONNECT_STUNNEL", "REMOTE_SERVER" to "vpn.example.test",
        "REMOTE_PORT" to 443, "LOCAL_USERNAME" to "alice", "LOCAL_PASSWORD" to "secret")

    private fun conf(name: String) = File(service.filesDir, name).readText()

    /** Stands in for stunnel on its fixed port: answers CONNECT with [status], then relays to the target. */
    private fun httpProxy(status: String, heads: MutableList<String>): ServerSocket {
        // Binds loopback on the port named in the stunnel config's accept line, and accepts a
        // single connection.
        val server = ServerSocket(8093, 5, loopback)
        thread(isDaemon = true) {
            val s = server.accept()
            val head = StringBuilder()
            // Reads one byte at a time up to the blank line that ends the request head, so no
            // tunnelled bytes are consumed.
            while (!head.endsWith("\r\n\r\n")) head.append(s.getInputStream().read().toChar())
            heads.add(head.toString())
            s.getOutputStream().write("HTTP/1.1 $status\r\n\r\n".toByteArray())
            if (status.startsWith("200")) {
                val port = Regex("CONNECT [^:]+:(\\d+)").find(head)!!.groupValues[1].toInt()
                val target = Socket(loopback, port)
                // Client-to-target bytes are copied on their own thread while this thread copies
                // the target's reply back; the socket closes after the target ends its stream.
                thread(isDaemon = true) { runCatching { s.getInputStream().copyTo(target.getOutputStream()) } }
                target.getInputStream().copyTo(s.getOutputStream())
            }
            s.close()
        }
        return server
    }

    /** SOCKS5 no-auth CONNECT to 127.0.0.1:[port] through the service's port 5080; returns the reply status. */
    private fun socksConnect(port: Int): Pair<Socket, Int> {
        var socket: Socket? = null
        // Up to 50 tries, 100 ms apart (about five seconds), while the SOCKS listener comes up; if
        // none connects, the !! below throws.
        for (i in 0 until 50) {
            socket = try { Socket(loopback, 5080) } catch (e: Exception) { Thread.sleep(100); null }
            if (socket != null) break
        }
        val out = socket!!.getOutputStream()
        val input = DataInputStream(socket.getInputStream())
        // The greeting offers one method, 0, meaning no authentication; the second reply byte is
        // the method the server chose and must be 0.
        out.write(byteArrayOf(5, 1, 0))
        assertEquals(0, ByteArray(2).also { input.readFully(it) }[1].toInt())
        out.write(byteArrayOf(5, 1, 0, 1, 127, 0, 0, 1, (port shr 8).toByte(), port.toByte()))
        // An IPv4 reply is 10 bytes long, and byte 1 is the status, 0 on success.
        val reply = ByteArray(10).also { input.readFully(it) }
        return socket to reply[1].toInt()
    }

    @Test
    fun socksReachesTargetThroughHttpConnectWithCredentials() {
        val target = ServerSocket(0, 5, loopback)
        // The target writes pong and closes, so readBytes below stops at end of stream.
        thread(isDaemon = true) { target.accept().use { it.getOutputStream().write("pong".toByteArray()) } }
        val heads = ArrayList<String>()
        httpProxy("200 Connection established", heads).use {
            stunnel()
            val (socket, status) = socksConnect(target.localPort)
            assertEquals(0, status)
            socket.use { assertEquals("pong", String(it.getInputStream().readBytes())) }
            val auth = Base64.encodeToString("alice:secret".toByteArray(), Base64.NO_WRAP)
            // The service requests the target by IP over HTTP/1.0 and sends stunnel()'s
            // credentials in Base64.
            assertTrue(heads[0], heads[0].startsWith("CONNECT 127.0.0.1:${target.localPort} HTTP/1.0\r\n"))
            assertTrue(heads[0], heads[0].contains("Proxy-Authorization: Basic $auth\r\n"))
        }
    }

    @Test
    fun refusedConnectFailsSocksRequest() {
        httpProxy("407 Proxy Authentication Required", ArrayList()).use {
            stunnel()
            // The proxy refuses with 407, so port 9 is never dialled; the SOCKS reply must be a
            // failure, and reading afterwards returns -1.
            val (socket, status) = socksConnect(9)
            assertNotEquals(0, status)
            socket.use { assertEquals(-1, it.getInputStream().read()) }
        }
    }

    @Test
    fun stunnelModeWritesStunnelAndPdnsdConfigs() {
        stunnel()
        val stunnelConf = conf("stunnel-vpn.conf")
        assertTrue(stunnelConf, stunnelConf.contains("connect = vpn.example.test:443\n"))
        assertTrue(stunnelConf, stunnelConf.contains("accept = 127.0.0.1:8093\n"))
        assertTrue(stunnelConf, stunnelConf.contains("pid = ${service.filesDir}/stunnel-vpn.pid\n"))
        assertTrue(conf("pdnsd-vpn.conf").contains("server_port = 8053;"))
    }

    @Test
    fun speedPlusModeWritesSsrConfigs() {
        start("MODE_KEY" to "CONNECT_SPEEDPLUS", "REMOTE_SERVER" to "ssr.example.test", "REMOTE_PORT" to 8388,
            "REMOTE_ENCRYPTION" to "aes-256-cfb", "REMOTE_PASSWORD" to "p\"w", "REMOTE_OBFS" to "http_simple",
            "REMOTE_PROTOCOL" to "auth_aes128_md5", "REMOTE_OBFS_PARAM" to "", "REMOTE_PROTOCOL_PARAM" to "")
        // The two SSR configs share the server settings and differ only in local port.
        for ((file, localPort) in listOf("ssr-vpn.conf" to 5080, "ssr-tunnel.conf" to 7053)) {
            val json = JSONObject(conf(file))
            assertEquals("ssr.example.test", json.getString("server"))
            assertEquals(8388, json.getInt("server_port"))
            assertEquals(localPort, json.getInt("local_port"))
            assertEquals("aes-256-cfb", json.getString("method"))
            assertEquals("p\"w", json.getString("password"))
            assertEquals("http_simple", json.getString("obfs"))
            assertEquals("auth_aes128_md5", json.getString("protocol"))
        }
        assertTrue(conf("pdnsd-vpn.conf").contains("protect = \"${service.applicationInfo.dataDir}/protect_path\";"))
    }

    @Test
    fun withVpnPermissionTheTunnelGoesToTun2socksWhoseAbsenceEndsTheConnect() {
        ShadowVpnService.setPrepareResult(null)
        var fd = -1
        // Captures the tunnel's descriptor when EVENT_ERROR arrives, so it can be matched against
        // the --tunfd argument in the Tun2socks log.
        service.registerCallback { events.add(it); if (it == "EVENT_ERROR") fd = ShadowVpnBuilder.last!!.tunnel!!.fd }
        events.clear()
        stunnel()
        val tunnel = ShadowVpnBuilder.last!!
        assertEquals(service.getString(R.string.app_name), tunnel.session)
        assertEquals(listOf("26.26.26.1/24"), tunnel.addresses)
        assertEquals(listOf("4.2.2.4"), tunnel.dnsServers)
        assertEquals(listOf("0.0.0.0/0"), tunnel.routes)
        assertTrue(ShadowLog.getLogsForTag("Tun2socks").last().msg.contains("--tunfd $fd "))
        // Without tun2socks the connect reports an error, then not connected, closes the tunnel
        // and stops the service.
        assertEquals(listOf("EVENT_ERROR", "EVENT_NOTCONNECTED"), events)
        assertFalse(tunnel.tunnel!!.fileDescriptor.valid())
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun disconnectReportsNotConnected() {
        service.registerCallback { events.add(it) }
        events.clear()
        service.onStartCommand(Intent().putExtra("EVENT_KEY", "DISCONNECT"), 0, 1)
        assertEquals(listOf("EVENT_NOTCONNECTED"), events)
    }
}
