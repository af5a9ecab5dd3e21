/*
 * Runs a kill switch as a VPN service: it opens a tunnel interface that claims every IPv4 and IPv6
 * route and holds its descriptor without reading it, so packets routed into it are not passed on.
 * onStartCommand drives it with a start or stop KillSwitchCommand. Start builds the interface and,
 * once it exists, goes foreground with a notification whose action sends stop back to this
 * service. KS_IS_ENABLED in the APPDATA preferences tracks the state: it is set true when the
 * interface is made and false on stop or revoke.
 */
package com.obnotec.smart.services

import android.os.Build
import android.os.ParcelFileDescriptor
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import androidx.annotation.RequiresApi
import com.obnotec.smart.activities.ConnectedActivity
import com.matinvpn.client.R
import java.io.IOException
import vpn.process.NetworkMonitor

class BlackholeService : android.net.VpnService() {
    /**
     * Open tunnel descriptor, or null while the switch is off; start only builds one while this is
     * null, so repeated starts keep the existing interface.
     */
    private var vpn: ParcelFileDescriptor? = null
    /**
     * Stays empty below Android O, where the notification builder is made without a channel.
     */
    private var ChannelID = ""

    enum class KillSwitchCommand {
        start,
        stop
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createNotificationChannel(): String {
        // Creating a channel with an id that already exists does not add a second one, so running
        // this on every onCreate is harmless.
        val channelId = "in.obnotec.my.blackholeservice"
        val channelName = "Kill Switch"
        val channel = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.lightColor = Color.BLUE
        channel.lockscreenVisibility =
            Notification.VISIBILITY_PUBLIC
        val service = Context.NOTIFICATION_SERVICE
        val manager = getSystemService(service) as NotificationManager
        manager!!.createNotificationChannel(channel)

        return channelId
    }

    private fun showNotification() {
        val intent = Intent(applicationContext, ConnectedActivity::class.java)
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val stopIntent = Intent(applicationContext, BlackholeService::class.java)
        // The enum is Serializable, and onStartCommand relies on that when it reads this extra
        // back.
        stopIntent.putExtra(EXTRA_COMMAND, KillSwitchCommand.stop)
        // FLAG_CANCEL_CURRENT replaces any earlier stop intent, and FLAG_IMMUTABLE keeps the
        // command fixed.
        val pendingStopIntent = PendingIntent.getService(
            this,
            0, stopIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = if (Build.VERSION.SDK_INT >= 26) Notification.Builder(this, ChannelID) else Notification.Builder(this)
        builder.setContentTitle(getString(R.string.app_name))
        builder.setContentText("Kill Switch has been activated")
        builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.setPriority(Notification.PRIORITY_HIGH)

        val time = System.currentTimeMillis()
        builder.setWhen(time)
        builder.setVisibility(Notification.VISIBILITY_PUBLIC)
        builder.addAction(R.drawable.ic_firewall, "Stop Kill Switch", pendingStopIntent)
        builder.setContentIntent(pendingIntent)

        val notification = builder.build()
        // Foreground state keeps the service running with the interface open; the stop command
        // removes it with stopForeground(true).
        startForeground(NOTIFICATION_ID, notification)
    }


    private fun vpnStart(): ParcelFileDescriptor? {
        val builder = Builder()
        builder.setSession("Kill Switch")

        // Single-host addresses for both families, together with prefix-0 routes, send all IPv4
        // and IPv6 traffic into the interface.
        builder.addAddress("10.1.10.1", 32)
        builder.addAddress("fd00:1:fd00:1:fd00:1:fd00:1", 128)
        builder.addRoute("0.0.0.0", 0)
        builder.addRoute("0:0:0:0:0:0:0:0", 0)

        try {
            // This app's own package is left outside the tunnel; if excluding it fails, the switch
            // still starts, with this app captured too.
            builder.addDisallowedApplication(packageName)
        } catch (ignore: Exception) {
        }

        var pfd: ParcelFileDescriptor? = null
        try {
            pfd = builder.establish()

            // Without VPN permission establish() gives null, and the flag stays unset too.
            if (pfd != null) getSharedPreferences("APPDATA", MODE_PRIVATE).edit().putBoolean("KS_IS_ENABLED", true).apply()
        } catch (e: Throwable) {
            // Any failure of establish is reported as null, which makes onStartCommand skip the
            // notification.
            pfd = null
        }
        return pfd
    }

    private fun vpnStop(pfd: ParcelFileDescriptor) {
        Log.i(TAG, "Stopping")
        try {
            pfd.close()
        } catch (ex: IOException) {
            // trimIndent strips the shared leading spaces and the blank first and last lines,
            // leaving the exception and its stack trace.
            val string = "\n     $ex\n     ${Log.getStackTraceString(ex)}\n     "
            Log.e(TAG, string.trimIndent())
        }
    }

    override fun onCreate() {
        super.onCreate()
        Log.i(TAG, "Create")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ChannelID =
            createNotificationChannel()
    }

    override fun onDestroy() {
        Log.i(TAG, "Destroy")
        if (vpn != null) {
            vpnStop(vpn!!)
            vpn = null
        }
        super.onDestroy()
    }

    override fun onRevoke() {
        Log.i(TAG, "Revoke")
        if (vpn != null) {
            vpnStop(vpn!!)
            vpn = null
        }
        // The interface is gone and super stops the service, so the kill switch is off.
        getSharedPreferences("APPDATA", MODE_PRIVATE).edit().putBoolean("KS_IS_ENABLED", false).apply()
        super.onRevoke()
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Every start intent must carry EXTRA_COMMAND as a KillSwitchCommand, or this cast throws.
        // The system's restart of this sticky service brings a null intent: the switch starts again.
        val command: KillSwitchCommand =
            if (intent == null) KillSwitchCommand.start else intent.getSerializableExtra(EXTRA_COMMAND) as KillSwitchCommand

        when (command) {
            KillSwitchCommand.start -> if (vpn == null) {
                vpn = vpnStart()
                if (vpn != null) showNotification()
            }

            KillSwitchCommand.stop -> {
                // NetworkMonitor is unregistered on every stop, even when no interface is open.
                NetworkMonitor.unregister();

                if (vpn != null) {
                    vpnStop(vpn!!)
                    vpn = null
                }

                stopForeground(true)
                stopSelf()

                getSharedPreferences("APPDATA", MODE_PRIVATE).edit().putBoolean("KS_IS_ENABLED", false).apply()
            }
        }
        return START_STICKY
    }

    companion object {
        private const val TAG = "NetGuard.Service"
        private const val EXTRA_COMMAND = "Command"
        private const val NOTIFICATION_ID = 0x00100001
    }
}
