// Stand-in for the SOCKS library's server: SOCKS5 (no auth, CONNECT only) chained through an HTTP CONNECT proxy.
package socks;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import proxy.ProxyConnectRequest;
import socksauth.ProxyCredentials;
import socksconfig.ServerSettings;

public class SocksServer {
    private static final String TAG = "SocksServer";
    public static String proxyHost;
    public static int proxyPort;
    public static ProxyCredentials proxyCredentials;

    public final ServerSettings settings;
    public ServerSocket serverSocket;

    public SocksServer(ServerSettings settings) {
        this.settings = settings;
    }

    /** Serves 127.0.0.1:port until serverSocket is closed. */
    public void listen(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        // A thread interrupted before serverSocket was set was told to stop.
        if (Thread.interrupted()) serverSocket.close();
        try {
            while (true) {
                Socket client = serverSocket.accept();
                new Thread(() -> serve(client), "SocksSession").start();
            }
        } catch (IOException e) {
            if (!serverSocket.isClosed()) throw e;
        }
    }

    private void serve(Socket client) {
        Socket upstream = null;
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            if (in.readUnsignedByte() != 5) throw new IOException("Not SOCKS5");
            byte[] methods = new byte[in.readUnsignedByte()];
            in.readFully(methods);
            boolean noAuth = false;
            for (byte m : methods) noAuth |= m == 0;
            out.write(new byte[]{5, (byte) (noAuth ? 0 : 0xFF)});
            if (!noAuth) throw new IOException("No acceptable method");

            in.readUnsignedByte();
            int cmd = in.readUnsignedByte();
            in.readUnsignedByte();
            int atyp = in.readUnsignedByte();
            String host;
            if (atyp == 1 || atyp == 4) {
                byte[] addr = new byte[atyp == 1 ? 4 : 16];
                in.readFully(addr);
                host = InetAddress.getByAddress(addr).getHostAddress();
                if (atyp == 4) host = "[" + host + "]";
            } else if (atyp == 3) {
                byte[] name = new byte[in.readUnsignedByte()];
                in.readFully(name);
                host = new String(name, StandardCharsets.US_ASCII);
            } else {
                reply(out, 8);
                throw new IOException("Address type not supported");
            }
            int port = in.readUnsignedShort();
            if (cmd != 1) {
                reply(out, 7);
                throw new IOException("Command not supported: " + cmd);
            }

            try {
                upstream = new Socket(proxyHost, proxyPort);
                ProxyConnectRequest request = new ProxyConnectRequest(proxyCredentials.credentials);
                upstream.getOutputStream().write(request.buildConnectRequest(port, host).getBytes(StandardCharsets.ISO_8859_1));
                String head = readHead(upstream.getInputStream());
                if (!head.matches("HTTP/1\\.[01] 200(?s).*")) throw new IOException("Proxy refused: " + head.split("\r\n")[0]);
            } catch (IOException e) {
                reply(out, 5);
                throw e;
            }
            reply(out, 0);
            Socket remote = upstream;
            Thread up = new Thread(() -> relay(client, remote), "SocksRelay");
            up.start();
            relay(remote, client);
            up.join();
        } catch (Exception e) {
            Log.d(TAG, "Session ended: " + e.getMessage());
        } finally {
            close(client);
            close(upstream);
        }
    }

    private static void reply(OutputStream out, int status) throws IOException {
        out.write(new byte[]{5, (byte) status, 0, 1, 0, 0, 0, 0, 0, 0});
        out.flush();
    }

    /** Reads the reply head up to the blank line, and nothing past it. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int state = 0;
        while (state < 4) {
            int b = in.read();
            if (b < 0) throw new IOException("Proxy closed the connection");
            head.write(b);
            state = (b == (state % 2 == 0 ? '\r' : '\n')) ? state + 1 : (b == '\r' ? 1 : 0);
        }
        return head.toString("ISO-8859-1");
    }

    private static void relay(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            to.shutdownOutput();
        } catch (IOException e) {
            close(from);
            close(to);
        }
    }

    private static void close(Socket socket) {
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
    }
}
