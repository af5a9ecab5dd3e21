package vpn;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.net.VpnService;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callbacks.SocketTaskRunnable;

/**
 * The protect server: daemons (ssr-local, pdnsd) connect to <dataDir>/protect_path and hand over a
 * socket, which is protected from the tunnel by SocketTaskRunnable kind 1.
 */
public class VpnThread extends Thread {
    public final VpnService vpnService;
    public final String tag = "VpnThread";
    public volatile boolean running = true;
    public volatile LocalServerSocket localServerSocket;
    private final String path;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public VpnThread(VpnService vpnService) {
        this.vpnService = vpnService;
        this.path = vpnService.getApplicationInfo().dataDir + "/protect_path";
    }

    @Override
    public void run() {
        LocalSocket socket = new LocalSocket();
        try {
            // A stale socket file would make bind fail.
            new File(path).delete();
            socket.bind(new LocalSocketAddress(path, LocalSocketAddress.Namespace.FILESYSTEM));
            LocalServerSocket server = new LocalServerSocket(socket.getFileDescriptor());
            localServerSocket = server;
            while (running) {
                LocalSocket client = server.accept();
                if (running) pool.execute(new SocketTaskRunnable(1, this, client));
                else client.close();
            }
        } catch (IOException e) {
            if (running) Log.e(tag, "Protect server stopped: " + e.getMessage());
        } finally {
            pool.shutdown();
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            new File(path).delete();
        }
    }

    /**
     * Closing a LocalServerSocket made from a descriptor does not end a blocked accept(), so after
     * running is cleared one last connection wakes the loop.
     */
    public void wakeUp() {
        try (LocalSocket socket = new LocalSocket()) {
            socket.connect(new LocalSocketAddress(path, LocalSocketAddress.Namespace.FILESYSTEM));
        } catch (IOException ignored) {
        }
    }
}
