package vpn.process;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Runnable for several small tasks, chosen by kind.
 */
public final class ProcessOutputRunnable implements Runnable {
    public final int kind;
    public final Object target;

    // kind 1: ProcessRunnable -> log the child's stdout until it closes
    public ProcessOutputRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Draining the pipe keeps the child from blocking on a full stdout.
        drain(((ProcessRunnable) target).getProcess().getInputStream(), Log.DEBUG);
    }

    /** Logs each line of a child's output stream at the given priority until it closes. */
    public static void drain(InputStream stream, int priority) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
            for (String line; (line = reader.readLine()) != null; ) Log.println(priority, "ProcessRunnable", line);
        } catch (IOException ignored) {
        }
    }
}
