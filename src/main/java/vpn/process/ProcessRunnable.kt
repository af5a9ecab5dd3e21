/*
 * Runs an external command in a loop, starting it again whenever it exits, until stopRequested is
 * set. Each start replaces two pump threads that are both handed this runnable: one built from
 * ProcessOutputRunnable and one from PasswordChangedOrStderrRunnable. The previous pair is
 * interrupted and joined first. The process field is shared with SocksProcessHost.stop, which sets
 * the flag and destroys the process so that waitFor returns.
 */
package vpn.process

import android.os.SystemClock
import android.util.Log
import app.callbacks.PasswordChangedOrStderrRunnable
import java.io.IOException

class ProcessRunnable(val command: Array<out String>) : Runnable {
    var process: Process? = null
    /**
     * Volatile so a stop request made on another thread is seen here. It is checked only between
     * runs, so the running process must also be destroyed for the loop to end.
     */
    @Volatile var stopRequested = false
    @Synchronized
    fun getPid(): Long {
        try {
            if (process!!.javaClass.name == "java.lang.UNIXProcess") {
                val f = process!!.javaClass.getDeclaredField("pid")
                f.isAccessible = true
                val pid = f.getLong(process)
                f.isAccessible = false
                return pid
            }
        } catch (e: NoSuchFieldException) {
        } catch (e: IllegalAccessException) {
        } catch (ignored: Exception) {
        }
        return -1
    }

    var inputPumpThread: Thread? = null
    var errorPumpThread: Thread? = null
    override fun run() {
        // The builder is created once and reused, so every restart runs the same command.
        val pb = ProcessBuilder(*command)

        while (!stopRequested) {
            try {
                process = pb.start()
                // Each old pump thread is joined before its replacement starts, so at most one
                // pair stays alive per runnable.
                if (inputPumpThread != null) {
                    try {
                        inputPumpThread!!.interrupt()
                        inputPumpThread!!.join()
                    } catch (e: Exception) {
                    }
                }
                inputPumpThread =
                    Thread(
                        ProcessOutputRunnable(1, this)
                    ).also { it.start() }
                if (errorPumpThread != null) {
                    try {
                        errorPumpThread!!.interrupt()
                        errorPumpThread!!.join()
                    } catch (e: Exception) {
                    }
                }
                errorPumpThread =
                    Thread(PasswordChangedOrStderrRunnable(4, this))
                        .also { it.start() }
                Log.d("ProcessRunnable", "Process Started With PID=" + getPid())
                // An interrupt while waiting lands in the InterruptedException branch, and the
                // loop re-checks the flag with no delay.
                process?.waitFor()
            } catch (e: IOException) {
                e.printStackTrace()
                // A command that cannot start is tried again a second later, not at once.
                SystemClock.sleep(1000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }
}
