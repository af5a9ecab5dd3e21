/*
 * Shows the connected screen for the last used service, with its name, the server name, the
 * country, an optional flag and a running connection timer. On resume it listens to several VPN
 * back ends: the OpenVPN and strongSwan services, a proxy service, a Cisco VPNConnector and a
 * v2ray broadcast. Each one calls openMainActivity when its state shows no connection and the
 * stored last service matches that back end. The service references are filled in by the
 * ServiceConnection objects and cleared on disconnect. onPause undoes each resume step in its own
 * try block.
 */
package com.obnotec.smart.activities

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import app.dialog.Dialogs
import app.callbacks.DisconnectClickListener
import app.callbacks.DrawerOpenListener
import app.callbacks.TelegramProxyLinkListener
import app.callbacks.StrongSwanStateListener
import app.lifecycle.ServerRepository
import app.listeners.countryName
import app.listeners.getLastServer
import app.listeners.getLastService
import app.listeners.loadFlag
import app.listeners.openMainActivity
import app.listeners.MenuBinder
import app.openconnect.core.OpenVpnService
import app.openconnect.core.VPNConnector
import com.google.android.material.navigation.NavigationView
import com.obnotec.smart.services.ProxyVPNService
import com.obnotec.smart.services.WireguardService
import com.matinvpn.client.R
import com.v2ray.ang.util.MmkvManager
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.IOpenVPNServiceInternal
import de.blinkt.openvpn.core.VpnStatus
import org.strongswan.android.logic.VpnStateService
import de.blinkt.openvpn.core.ConnectionStatus
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import vpn.process.ServiceCallback
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class ConnectedActivity : AppCompatActivity(),
    ServiceCallback {

    lateinit var drawerLayout: DrawerLayout
    lateinit var durationView: TextView
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread here, so durationTicker may update durationView directly.
     */
    val handler = Handler()
    var wireguardService: WireguardService? = null
    @JvmField var proxyService: ProxyVPNService? = null

    /**
     * Called only from wireguardConnection once a non-null service is bound. It compares the last
     * service name and does not read any tunnel state.
     */
    fun checkWireguardState() {
        if (getLastService().lowercase(Locale.getDefault()) == "wireguard") {
            openMainActivity(this)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Receives events from ProxyVPNService once proxyConnection registers this activity. Only
     * "EVENT_NOTCONNECTED" is handled, and only for the shadowsocksr and stunnel services. Other
     * services use their own listeners.
     */
    override fun onEvent(event: String?) {
        if (event == "EVENT_NOTCONNECTED") {
            val lastService = getLastService().lowercase(Locale.ROOT)
            if (lastService == "shadowsocksr" || getLastService().lowercase(Locale.ROOT) == "stunnel") {
                openMainActivity(this)
            }
        }
    }

    override fun onBackPressed() {
        val drawer = drawerLayout
        // close the side menu if it is open
        val drawerView = drawer.findDrawerWithGravity(Gravity.LEFT)
        if (drawerView != null && drawer.isDrawerOpen(drawerView))
            drawer.closeDrawers()
        else
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connected)
        drawerLayout = findViewById(R.id.drawer_layout)
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        val imgMenuButton = findViewById<ImageView>(R.id.imgMenu)
        MenuBinder.bindMenu(this, navigationView)
        imgMenuButton.setOnClickListener(DrawerOpenListener(this))
        durationView = findViewById(R.id.txtDuration)
        findViewById<FrameLayout>(R.id.frmConnect).setOnClickListener(DisconnectClickListener(this))
        findViewById<TextView>(R.id.txtServiceName).text = getLastService()
        findViewById<TextView>(R.id.txtServerName).text = getLastServer().optString("ServerName")
        findViewById<TextView>(R.id.txtCountryName).text = countryName(ServerRepository.countryFor(getLastService()))
        findViewById<ImageView>(R.id.imgServerIcon).setImageDrawable(loadFlag(this,ServerRepository.countryFor(getLastService())))
        // The flag is looked up a second time. If loadFlag returns null the icon is hidden (GONE),
        // so it takes up no layout space.
        findViewById<ImageView>(R.id.imgServerIcon).visibility = if (loadFlag(this,ServerRepository.countryFor(getLastService())) != null) View.VISIBLE else View.GONE
        // Starts the timer. durationView must already be assigned at this point, because the
        // runnable reads it on its first tick.
        handler.postDelayed(durationTicker, 100)
        val lastService = getLastService().lowercase(Locale.getDefault())
        if (lastService == "telegram socks") {
            // Both values default to "" when missing and are handed to TelegramProxyLinkListener,
            // which the notice's button uses.
            val username = getSharedPreferences("APPDATA", MODE_PRIVATE).getString("USERNAME", "")
            val password = getSharedPreferences("APPDATA", MODE_PRIVATE).getString("PASSWORD", "")
            Dialogs.showNotice(this, "Telegram Proxy has been activated", "Set Proxy", TelegramProxyLinkListener(this, username, password))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinding a connection that is not currently bound throws, so the three calls share one
        // catch. A throw from an earlier call skips the calls after it.
        try {
            unbindService(strongSwanConnection)
            unbindService(proxyConnection)
            unbindService(openVpnConnection)
        } catch (ignored: Exception) {}
    }

    override fun onPause() {
        super.onPause()
        try {
            // Each teardown step has its own try block, so one failure does not stop the later
            // steps.
            proxyService?.unregisterCallback()
            unbindService(proxyConnection)
        } catch (ignored: Exception) {}
        try {
            unregisterReceiver(vpnActionReceiver)
        } catch (ignored: Exception) {}
        // Stops the ticker so it does not keep rescheduling itself while the screen is hidden.
        handler.removeCallbacks(durationTicker)
        try {
            VpnStatus.removeStateListener(openVpnStateListener)
        } catch (ignored: Exception) {}
        try {
            // If ciscoConnector is null, the !! throws and the catch ignores it.
            ciscoConnector!!.unbind()
        } catch (ignored: Exception) {}
        try {
            unbindService(openVpnConnection)
        } catch (ignored: Exception) {}
        try {
            vpnStateService!!.unregisterListener(strongSwanListener)
        } catch (ignored: Exception) {}
        // Unlike the other steps, this unbind depends on vpnStateService being non-null rather
        // than on a try block. The field is set only in strongSwanConnection.onServiceConnected.
        if (vpnStateService != null) {
            unbindService(strongSwanConnection)
        }
        try {
            unbindService(wireguardConnection)
        } catch (ignored: Exception) {}
    }

    override fun onResume() {
        super.onResume()
        // Pairs with removeCallbacks in onPause, so the ticker restarts each time the screen comes
        // back.
        handler.postDelayed(durationTicker, 100)
        // A new connector is built on every resume. It returns to the main activity only when
        // connectionState is DISCONNECTED and the last service is "cisco".
        ciscoConnector = object : VPNConnector(this, false) {
            override fun onUpdate(service: OpenVpnService) {
                if (service.connectionState == OpenVpnService.DISCONNECTED &&
                    this@ConnectedActivity.getLastService().lowercase(Locale.ROOT) == "cisco") {
                    openMainActivity(this@ConnectedActivity)
                }
            }
        }
        try {
            val filter = IntentFilter("com.v2ray.ang.action.activity")
            // Context.RECEIVER_NOT_EXPORTED exists from API 33. Older versions use the
            // two-argument overload.
            if (Build.VERSION.SDK_INT >= 33) registerReceiver(vpnActionReceiver, filter, Context.RECEIVER_NOT_EXPORTED) else registerReceiver(vpnActionReceiver, filter)
        } catch (e: Exception) {
            Log.d("Register Receiver", e.toString())
        }
        // Checked once on each resume: if MmkvManager.state is false while v2ray is the last
        // service, the screen closes itself.
        if (!MmkvManager.state && getLastService().lowercase(Locale.ROOT) == "v2ray") {
            openMainActivity(this)
        }
        try {
            val intent = Intent(this, OpenVPNService::class.java)
            // The action is set on the bind intent. openVpnConnection casts the returned binder to
            // IOpenVPNServiceInternal.
            intent.action = "de.blinkt.openvpn.START_SERVICE"
            bindService(intent, openVpnConnection, Context.BIND_AUTO_CREATE)
        } catch (ignored: Exception) {}
        try {
            // Checks the current level once at resume. The listener added next handles later
            // changes.
            if (VpnStatus.mLastLevel == ConnectionStatus.LEVEL_NOTCONNECTED) {
                if (getLastService().lowercase(Locale.ROOT) == "openvpn") {
                    openMainActivity(this)
                }
            }
            VpnStatus.addStateListener(openVpnStateListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            bindService(Intent(this, ProxyVPNService::class.java), proxyConnection, Context.BIND_AUTO_CREATE)
        } catch (ignored: Exception) {}
        try {
            bindService(Intent(this, org.strongswan.android.logic.VpnStateService::class.java), strongSwanConnection, Context.BIND_AUTO_CREATE)
        } catch (ignored: Exception) {}
    }

    @JvmField var openVpnBinder: IOpenVPNServiceInternal? = null
    @JvmField var vpnStateService: VpnStateService? = null
    @JvmField var ciscoConnector: VPNConnector? = null

    val proxyConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast assumes the binder comes from ProxyVPNService; any other binder would throw
            // ClassCastException.
            proxyService = (service as ProxyVPNService.LocalBinder).service
            // Registers this activity so that onEvent receives proxy events until onPause or a
            // disconnect unregisters it.
            proxyService?.registerCallback(this@ConnectedActivity)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            proxyService?.unregisterCallback()
            proxyService = null
        }
    }

    val openVpnConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            openVpnBinder = service as IOpenVPNServiceInternal
        }

        override fun onServiceDisconnected(name: ComponentName) {
            openVpnBinder = null
        }
    }

    val openVpnStateListener = object : VpnStatus.StateListener {
        override fun setConnectedVPN(uuid: String) {}

        // Only LEVEL_NOTCONNECTED while the last service is openvpn has any effect. The state
        // string and code are ignored.
        override fun updateState(state: String, logmessage: String, code: Int, level: ConnectionStatus) {
            if (level == ConnectionStatus.LEVEL_NOTCONNECTED && this@ConnectedActivity.getLastService().lowercase(Locale.getDefault()) == "openvpn") {
                openMainActivity(this@ConnectedActivity)
            }
        }
    }

    // Shows the time elapsed since CONNECTION_TIME and reschedules itself
    val durationTicker: Runnable = object : Runnable {
        // For example, if CONNECTION_TIME is 3,725,000 ms in the past, the hours field is 1,
        // minutes 62 − 60 = 2 and seconds 3725 − 3720 = 5, which prints "01:02:05".
        override fun run() {
            val duration = durationView
            val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(Date())
            // When no time is stored, the default "0" makes the next step parse the current time,
            // so the display reads 00:00:00.
            val connectionTime = getSharedPreferences("APPDATA", MODE_PRIVATE).getString("CONNECTION_TIME", "0")!!
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
            var connectedAt = Date()
            try {
                // If parsing fails, connectedAt keeps the Date() created just above, which also
                // shows about zero elapsed time.
                connectedAt = (if (connectionTime == "0") format.parse(now) else format.parse(connectionTime))!!
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            val elapsed = Date().time - connectedAt.time
            duration.text = String.format(Locale.ENGLISH,"%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(elapsed),
                TimeUnit.MILLISECONDS.toMinutes(elapsed) - TimeUnit.HOURS.toMinutes(
                    TimeUnit.MILLISECONDS.toHours(elapsed)),
                TimeUnit.MILLISECONDS.toSeconds(elapsed) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(elapsed)))
            // Reschedules every 100 ms until onPause removes it.
            handler.postDelayed(this, 100)
        }
    }

    val strongSwanConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            vpnStateService = (service as VpnStateService.LocalBinder).service
            // A listener is registered only when strongSwan is not DISABLED. With an ikev2 last
            // service and a disabled state, the screen returns to the main activity instead.
            if (vpnStateService != null && vpnStateService!!.state != VpnStateService.State.DISABLED) {
                vpnStateService!!.registerListener(strongSwanListener)
            } else if (this@ConnectedActivity.getLastService().lowercase(Locale.getDefault()) == "ikev2") {
                openMainActivity(this@ConnectedActivity)
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            try {
                // If vpnStateService is already null, the !! throws and the catch ignores it
                // before the field is cleared.
                vpnStateService!!.unregisterListener(strongSwanListener)
            } catch (ignored: Exception) {}
            vpnStateService = null
        }
    }

    val wireguardConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // Casts to WireguardBinder and, when the service is present, hands off to
            // checkWireguardState.
            wireguardService = (service as WireguardService.WireguardBinder).service
            if (wireguardService != null) {
                checkWireguardState()
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            wireguardService = null
        }
    }

    /**
     * Built with this activity. It is registered only in strongSwanConnection and unregistered in
     * onPause and onServiceDisconnected.
     */
    var strongSwanListener = StrongSwanStateListener(this)

    val vpnActionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only an int extra "key" equal to 41 triggers the return. A missing extra reads as 0
            // and is ignored.
            if (intent.getIntExtra("key", 0) == 41) {
                openMainActivity(this@ConnectedActivity)
            }
        }
    }
}
