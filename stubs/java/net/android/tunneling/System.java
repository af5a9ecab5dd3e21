// Stand-in for the JNI wrapper net.android.tunneling.System: runs commands with sh, passes and closes descriptors.
package net.android.tunneling;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class System {
    private static final String TAG = "tunneling.System";

    /**
     * Starts the command without waiting for it; what it prints on stderr is logged. On a device
     * kill and pkill reach only the app's own processes; here they could reach any process of the
     * host, so they are logged and not run.
     */
    public static void exec(String cmd) {
        if (cmd.matches("\\s*p?kill\\b.*")) {
            Log.i(TAG, "Not run outside the app sandbox: " + cmd);
            return;
        }
        try {
            Process process = new ProcessBuilder("sh", "-c", cmd)
                    .redirectOutput(ProcessBuilder.Redirect.to(new File("/dev/null"))).start();
            Thread pump = new Thread(() -> {
                try (BufferedReader err = new BufferedReader(new InputStreamReader(process.getErrorStream()))) {
                    for (String line; (line = err.readLine()) != null; ) Log.w(TAG, line);
                } catch (IOException ignored) {
                }
            });
            pump.setDaemon(true);
            pump.start();
        } catch (IOException e) {
            Log.e(TAG, "Unable to run " + cmd, e);
        }
    }

    /** Sends fd over the unix socket at path; 0 on success, -1 on failure. */
    public static int sendfd(int fd, String path) {
        try (ParcelFileDescriptor dup = ParcelFileDescriptor.fromFd(fd); LocalSocket socket = new LocalSocket()) {
            socket.connect(new LocalSocketAddress(path, LocalSocketAddress.Namespace.FILESYSTEM));
            socket.setFileDescriptorsForSend(new java.io.FileDescriptor[]{dup.getFileDescriptor()});
            socket.getOutputStream().write(42);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    public static void jniclose(int fd) {
        try {
            ParcelFileDescriptor.adoptFd(fd).close();
        } catch (IOException ignored) {
        }
    }
}
