package vpn.process

class SocksProcessHost(vararg command: String) {
    val service: ProcessRunnable?
    @JvmField
    val thread: Thread?
    fun stop() {
        if (service != null) {
            service!!.stopRequested = true
            val proc = service!!.process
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

    /**
     * The runnable is wrapped in a named thread here but not started.
     */
    init {
        service = ProcessRunnable(command)
        thread = Thread(service, "Thread-JSocksNative")
    }
}
