/*
 * Owns a ProcessRunnable and a named thread that runs it; the thread is created here but not
 * started. stop ends the restart loop by setting the flag, destroying the current process and then
 * waiting for the thread to finish.
 */
package vpn.process

class SocksProcessHost(vararg command: String) {
    val runnable: ProcessRunnable?
    @JvmField
    val thread: Thread?
    fun stop() {
        if (runnable != null) {
            runnable!!.stopRequested = true
            val proc = runnable!!.process
            if (proc != null) proc.destroy()
        }
        try {
            if (thread != null) {
                thread!!.interrupt()
                thread!!.join()
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    init {
        runnable = ProcessRunnable(command)
        thread = Thread(runnable, "Thread-JSocksNative")
    }
}
