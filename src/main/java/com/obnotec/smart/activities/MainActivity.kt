/*
 * Runs the main screen of a multi-protocol VPN client: it shows the chosen service, country and
 * server, starts a connection through the backend that matches the saved service name, and reacts
 * to each backend's state reports. onResume binds the OpenVPN, strongSwan and proxy services, adds
 * the OpenVPN state listener and registers a broadcast receiver; onPause undoes each of these, so
 * backend callbacks reach this activity only while it is in the foreground. A connect request runs
 * through onActivityResult with requestConnectResult, which records the time and a stripped copy
 * of AppSession.currentServer and then dispatches by service name. A reported success leads to
 * showConnectedActivity, and a failure leads to showConnectError or to disconnectAll, which tries
 * to stop every backend this activity holds.
 */
package com.obnotec.smart.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import app.dialog.Dialogs

import app.openconnect.VpnProfile
import app.openconnect.core.OpenVpnService
import app.openconnect.core.ProfileManager
import app.openconnect.core.VPNConnector

import app.callbacks.ActionClickListener
import app.callbacks.ClickActionListener
import app.callbacks.OpenVpnProfileCallback
import app.callbacks.CiscoStateConnector
import app.callbacks.NavigationClickListener
import app.callbacks.PerAppClickListener
import app.callbacks.UiUpdateRunnable
import app.callbacks.UrlClickListener
import app.callbacks.VpnToggleListener

import app.lifecycle.AppSession
import app.lifecycle.ServerRepository

import app.util.AppUtils

import com.google.android.material.navigation.NavigationView
import com.obnotec.smart.services.BlackholeService
import com.obnotec.smart.services.ProxyVPNService
import com.matinvpn.client.R
import com.v2ray.ang.dto.ServerConfig
import com.v2ray.ang.service.V2RayServiceManager
import com.v2ray.ang.util.AngConfigManager
import com.v2ray.ang.util.MmkvManager
import com.v2ray.ang.util.Utils

import androidx.appcompat.app.AppCompatActivity

import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.IOpenVPNServiceInternal
import de.blinkt.openvpn.core.VpnStatus

import app.listeners.MenuBinder
import app.callbacks.NoOpClickListener
import app.listeners.OpenUrlClickListener
import app.listeners.VpnApi
import app.listeners.countryName
import app.listeners.getLastService
import app.listeners.loadFlag
import app.listeners.removeLoadingView
import app.listeners.showConnectedActivity

import vpn.process.NetworkMonitor
import vpn.process.ServiceCallback
import vpn.process.VpnBundleFactory

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.NoSuchElementException

import kotlin.random.Random

import app.dialog.AppDialog

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.strongswan.android.logic.VpnStateService

import de.blinkt.openvpn.core.ConnectionStatus
import app.helpers.OpenVpnHelper

import okhttp3.OkHttpClient
import okhttp3.Request

import io.github.inflationx.viewpump.ViewPumpContextWrapper

class MainActivity : AppCompatActivity(), ServiceCallback {
    lateinit var drawerLayout: DrawerLayout

    val requestSelectService = 0x1234
    @JvmField val requestSelectServer = 0x1235
    val requestSelectCountry = 0x1233
    @JvmField val requestConnectResult = 0x1236

    /**
     * Cleared by showConnectError when an attempt fails; other writers live outside this class.
     */
    @JvmField var started = false

    /**
     * Backend handles set by the service connections below and reset to null when a service
     * disconnects. Each may be null at any time, so disconnectAll checks each one before use.
     */
    var proxyService: ProxyVPNService? = null
    var ciscoConnector: VPNConnector? = null
    var openVpnBinder: IOpenVPNServiceInternal? = null
    var strongSwanService: VpnStateService? = null

    var updateRequired:Boolean = false
    /**
     * True between a backend's "connecting" report and the next disconnectAll. The failure
     * branches in both state listeners act only while it is true, so a disconnected report outside
     * an attempt is ignored.
     */
    var vpnConnecting:Boolean = false

    /**
     * Registered in onResume for the v2ray activity action. A missing "key" extra falls back to
     * NONE_CODE (0), which matches neither branch, so the broadcast is ignored.
     */
    val resultReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val key: Int = intent.getIntExtra("key", NONE_CODE)
            when (key) {
                31 -> showConnectedActivity(this@MainActivity)
                41 -> showConnectError()
            }
        }
    }

    /**
     * Receives OpenVPN state changes while the activity is resumed; it is added in onResume and
     * removed in onPause.
     */
    var openVpnStateListener = object : VpnStatus.StateListener
    {
        override fun updateState(vpnName: String?, message: String?, imgId: Int, level: ConnectionStatus?)
        {
            if (level == ConnectionStatus.LEVEL_CONNECTED) {
                // Other backends can leave OpenVPN in this state too, so the connected screen
                // opens only when the saved service is openvpn.
                val lastService: String = this@MainActivity.getLastService()
                when (lastService.lowercase(Locale.getDefault())) {
                    "openvpn" -> showConnectedActivity(this@MainActivity)
                    else -> {}
                }
            }
            else if(level == ConnectionStatus.LEVEL_NOTCONNECTED)
            {
                if(vpnConnecting)
                {
                    val lastService: String = this@MainActivity.getLastService()
                    when (lastService.lowercase(Locale.getDefault())) {
                        "openvpn" ->{
                            // The connection dropped during an attempt, so everything is stopped
                            // and the connect path runs again with the same
                            // AppSession.currentServer. disconnectAll clears vpnConnecting, so a
                            // further retry needs a new "no server reply yet" report first.
                            disconnectAll()
                            onActivityResult(requestConnectResult, Activity.RESULT_OK, null)
                        }
                        else -> {}
                    }
                }
            }
            else if(level == ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET)
            {
                // Marks an OpenVPN attempt in progress so that a later LEVEL_NOTCONNECTED triggers
                // the retry above.
                vpnConnecting = true
            }
        }

        override fun setConnectedVPN(uuid: String?) {
        }
    }

    val openVpnConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // Kept so that disconnectAll can call stopVPN on the running tunnel.
            openVpnBinder = service as IOpenVPNServiceInternal
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            openVpnBinder = null
        }
    }

    /**
     * Registering this activity as the service callback is what routes EVENT_SUCCESS and
     * EVENT_ERROR from the stunnel and shadowsocksr modes to onEvent.
     */
    val proxyConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val binder: ProxyVPNService.LocalBinder = service as ProxyVPNService.LocalBinder
            proxyService = binder.getService()
            proxyService?.registerCallback(this@MainActivity)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            proxyService?.unregisterCallback()
            proxyService = null
        }
    }

    /**
     * Each state change of the strongSwan service is logged and then sorted into connected,
     * connecting, or disabled with an error.
     */
    var strongSwanListener = object : VpnStateService.VpnStateListener {
        override fun stateChanged() {
            Log.d("Strongswan", "${strongSwanService!!.state.toString()}:${strongSwanService!!.errorState.toString()}")
            Log.d("Strongswan", strongSwanService!!.profile.uuid.toString())
            if (strongSwanService?.state == VpnStateService.State.CONNECTED && strongSwanService?.errorState == VpnStateService.ErrorState.NO_ERROR) {
                // Once connected, the listener removes itself, so later state changes stop
                // reaching it until the next bind in onResume adds it again.
                strongSwanService!!.unregisterListener(this)

                // Paired with NetworkMonitor.unregister in disconnectAll and in the connect path.
                NetworkMonitor.register()
                showConnectedActivity(this@MainActivity)
            }
            else if(strongSwanService!!.state == VpnStateService.State.CONNECTING)
            {
                vpnConnecting = true
            }
            else if(strongSwanService!!.state == VpnStateService.State.DISABLED && strongSwanService!!.errorState != VpnStateService.ErrorState.NO_ERROR)
            {
                // Unlike the OpenVPN listener, an IKEv2 failure only tears down. It does not
                // re-run the connect path.
                if(vpnConnecting)
                {
                    val lastService: String = this@MainActivity.getLastService()
                    when (lastService.lowercase(Locale.getDefault())) {
                        "ikev2" ->{
                            disconnectAll()
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * The activity may bind while a tunnel is already up. In that case the connected screen opens
     * at once, and the listener is registered after that check in either case.
     */
    val strongSwanConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            strongSwanService = (service as VpnStateService.LocalBinder).service
            if (strongSwanService != null) {
                if (strongSwanService!!.state == VpnStateService.State.CONNECTED) {
                    showConnectedActivity(this@MainActivity)
                }
                strongSwanService!!.registerListener(strongSwanListener)
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            strongSwanService = null
        }
    }

    /**
     * Resolves LAST_SERVICE against ServerRepository.services(). A missing or unknown name falls
     * back to the first service and that name is saved. For example, a saved "cisco" with services
     * ["ikev2","openvpn"] selects and stores "ikev2". The service's country is then stored, a
     * server is picked if none is set, and the header views are filled.
     */
    fun refreshSelection(isNewService: Boolean) {
        val txtServiceName: TextView = findViewById(R.id.txtServiceName)
        val txtServerName: TextView = findViewById(R.id.txtServerName)
        val txtCountryName: TextView = findViewById(R.id.txtCountryName)
        val imgServiceIcon: ImageView = findViewById(R.id.imgServiceIcon)
        val imgServerIcon: ImageView = findViewById(R.id.imgServerIcon)

        val sharedPreferences = getSharedPreferences("APPDATA", MODE_PRIVATE)
        val savedService = sharedPreferences.getString("LAST_SERVICE", null)
        var selectedService: String
        var shouldSave: Boolean
        if (savedService != null) {
            var matchedService: String? = null
            for (service in ServerRepository.services()) {
                if (service == savedService) {
                    matchedService = service
                    break
                }
            }
            if (matchedService != null) {
                selectedService = savedService
                shouldSave = false
            } else {
                selectedService = ServerRepository.services()[0]
                shouldSave = true
            }
        } else {
            selectedService = ServerRepository.services()[0]
            shouldSave = true
        }
        // onCreate passes true, so a fresh random server is picked below. Selection results pass
        // false, which keeps the server the user picked.
        if (isNewService) AppSession.currentServer = null
        if (shouldSave) {
            val editor = getSharedPreferences("APPDATA", Context.MODE_PRIVATE).edit()
            editor.putString("LAST_SERVICE", selectedService)
            editor.apply()
        }

        // LAST_COUNTRY is rewritten on every call, even when the service did not change.
        val lastCountry = ServerRepository.countryFor(selectedService)
        run {
            val editor = getSharedPreferences("APPDATA", Context.MODE_PRIVATE).edit()
            editor.putString("LAST_COUNTRY", lastCountry)
            editor.apply()
        }

        // Pick a random server of the selected service when none is chosen yet
        if (AppSession.currentServer == null) {
            val servers: JSONArray? = ServerRepository.serversFor(selectedService)
            if (servers == null) {
                AppSession.currentServer = null
            } else {
                val serverList = ArrayList<Any>()
                for (i in 0 until servers.length()) {
                    serverList.add(servers.get(i))
                }
                // An empty server array leaves currentServer null, as a missing one does.
                if (serverList.isEmpty()) {
                    AppSession.currentServer = null
                } else {
                    // The pick is uniform, so with 4 servers the index is 0..3.
                    val randomIndex: Int = Random.nextInt(serverList.size)
                    AppSession.currentServer = serverList.get(randomIndex) as JSONObject
                }
            }
        }

        // Names without a case here leave the service icon as it was. shadowsocksr reuses the
        // OpenVPN drawable.
        when (selectedService.lowercase(Locale.ROOT)) {
            "ikev2" -> imgServiceIcon.setImageResource(R.drawable.ic_ikev2)
            "stunnel" -> imgServiceIcon.setImageResource(R.drawable.ic_stunnel)
            "cisco" -> imgServiceIcon.setImageResource(R.drawable.ic_cisco)
            "openvpn" -> imgServiceIcon.setImageResource(R.drawable.ic_openvpn)
            "wireguard" -> imgServiceIcon.setImageResource(R.drawable.ic_wireguard)
            "shadowsocksr" -> imgServiceIcon.setImageResource(R.drawable.ic_openvpn)
        }
        imgServerIcon.setImageDrawable(loadFlag(this, lastCountry))
        // The flag view is hidden when loadFlag finds no drawable for the country.
        imgServerIcon.setVisibility(if (loadFlag(this, lastCountry) != null) View.VISIBLE else View.GONE)

        txtCountryName.setText(countryName(lastCountry))
        txtServiceName.setText(selectedService)
        // With no current server, the safe call yields null and the server text is set to null
        // instead of "Unknown".
        txtServerName.setText(AppSession.currentServer?.optString("ServerName", "Unknown"))
    }

    /**
     * Builds a profile bundle from the stored USERNAME and PASSWORD (empty when unset) and the
     * server's Address, then hands it to the bound strongSwan service. A null server, a missing
     * Address or an unbound service all end in the catch. Success arrives later through
     * strongSwanListener.
     */
    fun connectIkev2(server: JSONObject?) {
        refreshUiState()
        try {
            val profile: Bundle? = VpnBundleFactory.create(
                this, getSharedPreferences("APPDATA", Context.MODE_PRIVATE).getString("USERNAME", ""), getSharedPreferences("APPDATA", Context.MODE_PRIVATE).getString("PASSWORD", ""), server!!.getString("Address")
            )
            if (strongSwanService == null) throw Exception("Unknown Service")
            strongSwanService!!.connect(profile, true)
            refreshUiState()
        } catch (e: Exception) {
            showConnectError()
            Dialogs.showMessage(this, "Unable to make connection", "Close", null)
        }
    }

    /**
     * The profile is fetched asynchronously and handled by OpenVpnProfileCallback. The shared
     * client in VpnApi.dnsClient is built once, with the user-agent interceptor and custom DNS
     * resolver, and reused on later calls. A null url throws at the !!, and the caller's catch in
     * onActivityResult turns that into showConnectError.
     */
    fun downloadOpenVpnProfile(url: String?) {
        refreshUiState()
        val request: Request = Request.Builder().url(url!!).build()

        if (VpnApi.dnsClient == null) {
            val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            builder.addInterceptor(VpnApi.UserAgentInterceptor())
            builder.dns(VpnApi.DnsResolver())
            VpnApi.dnsClient = builder.build()
        }
        (VpnApi.dnsClient as OkHttpClient).newCall(request).enqueue(OpenVpnProfileCallback(this))
    }

    /**
     * Starts ProxyVPNService in its shadowsocksr mode, with every server parameter passed as an
     * intent extra. The obfs and protocol parameters are always sent empty. The outcome comes back
     * through onEvent, but only if proxyConnection has registered this activity.
     */
    fun connectShadowsocksr(
        host: String?,
        port: Int,
        cipher: String?,
        password: String?,
        obfs: String?,
        protocol: String?
    ) {
        refreshUiState()
        val intent = Intent(this, ProxyVPNService::class.java)
        intent.putExtra("EVENT_KEY", "CONNECT")
        intent.putExtra("MODE_KEY", "CONNECT_SPEEDPLUS")
        intent.putExtra("REMOTE_SERVER", host)
        intent.putExtra("REMOTE_PORT", port)
        intent.putExtra("REMOTE_ENCRYPTION", cipher)
        intent.putExtra("REMOTE_PASSWORD", password)
        intent.putExtra("REMOTE_PROTOCOL", protocol)
        intent.putExtra("REMOTE_OBFS", obfs)
        intent.putExtra("REMOTE_OBFS_PARAM", "")
        intent.putExtra("REMOTE_PROTOCOL_PARAM", "")
        refreshUiState()
        startService(intent)
    }

    /**
     * Uses the same proxy service as shadowsocksr, but in stunnel mode with the HTTPS backend and
     * the stored credentials as the local user name and password.
     */
    fun connectStunnel(port: Int, address: String?) {
        refreshUiState()
        val intent = Intent(this, ProxyVPNService::class.java)
        intent.putExtra("EVENT_KEY", "CONNECT")
        intent.putExtra("MODE_KEY", "CONNECT_STUNNEL")
        intent.putExtra("REMOTE_SERVER", address)
        intent.putExtra("REMOTE_PORT", port)
        intent.putExtra("STUNNEL_BACKEND_MODE", "STUNNEL_HTTPS")
        intent.putExtra("LOCAL_USERNAME", getSharedPreferences("APPDATA", Context.MODE_PRIVATE).getString("USERNAME", ""))
        intent.putExtra("LOCAL_PASSWORD", getSharedPreferences("APPDATA", Context.MODE_PRIVATE).getString("PASSWORD", ""))
        refreshUiState()
        startService(intent)
    }

    fun showConnectError() {
        // Posted with runOnUiThread because callers include service callbacks, network callbacks
        // and state listeners as well as the main thread.
        runOnUiThread {
            removeLoadingView(this)
            // The connect button comes back, so the next tap connects again.
            findViewById<TextView>(R.id.txtStatus).text = "Disconnected"
            findViewById<View>(R.id.imgConnect).visibility = View.VISIBLE
            findViewById<View>(R.id.prgConnecting).visibility = View.GONE
            started = false
        }
    }

    fun refreshUiState() {
        // Posts the UI update runnable to the main thread, so it can be called from any thread.
        // Each connect method calls it before starting its backend.
        runOnUiThread(UiUpdateRunnable(this, 1))
    }

    /**
     * Stops the kill switch and the network monitor first, then clears vpnConnecting, then stops
     * each backend in turn. Each backend's stop sits in its own try block, so one failure does not
     * skip the rest. Only the strongSwan disconnect is outside a try.
     */
    fun disconnectAll() {
        NetworkMonitor.unregister()
        val killSwitchIntent = Intent(this, BlackholeService::class.java)
        killSwitchIntent.putExtra("Command", BlackholeService.KillSwitchCommand.stop)
        startService(killSwitchIntent)

        vpnConnecting = false

        Utils.stopVService(this)
        try {
            if (proxyService != null) proxyService!!.killProcesses()
            if (proxyService != null) proxyService!!.stopSelf()
        } catch (_: Exception) {
        }
        try {
            if (ciscoConnector != null) {
                if (ciscoConnector!!.service != null) ciscoConnector!!.service!!.stopVPN(true)
            }
            if (ciscoConnector != null) {
                if (ciscoConnector!!.service != null) ciscoConnector!!.service!!.stopSelf()
            }
            if (ciscoConnector != null) ciscoConnector!!.stop()
        } catch (_: Exception) {
        }
        try {
            if (openVpnBinder != null) openVpnBinder!!.stopVPN(false)
        } catch (_: Exception) {
        }
        try {
            OpenVpnHelper.setDisconnected(this)
            val disconnectIntent = Intent(this, OpenVPNService::class.java)
            disconnectIntent.setAction("de.blinkt.openvpn.DISCONNECT_VPN")
            startService(disconnectIntent)
        } catch (_: Exception) {
        }
        if (strongSwanService != null) {
            strongSwanService!!.disconnect()
        }
    }


    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context so that view inflation passes through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Called by ProxyVPNService through the registered callback. Event strings other than these
     * two are ignored.
     */
    override fun onEvent(event: String) {
        if (event == "EVENT_SUCCESS") {
            showConnectedActivity(this)
        } else if (event == "EVENT_ERROR") {
            Dialogs.showMessage(this, "Unable to create connection", "Close", null)
            showConnectError()
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == requestSelectService || requestCode == requestSelectServer || requestCode == requestSelectCountry) && resultCode == Activity.RESULT_OK) {
            refreshSelection(false)
        }

        // The connect path needs AppSession.currentServer to be set, because the !! below runs
        // outside any try.
        if (requestCode == requestConnectResult && resultCode == Activity.RESULT_OK) {
            val lastService: String = getLastService()
            val data = AppSession.currentServer!!

            val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
            val formattedDateTime: String = timeFormat.format(Date())
            val editor = getSharedPreferences("APPDATA", Context.MODE_PRIVATE).edit()
            editor.putString("CONNECTION_TIME", formattedDateTime)
            editor.apply()

            // The clone is made by a string round trip, so removing keys leaves currentServer
            // unchanged. For example, {"ServerName":"A","Address":"x","Password":"p"} is stored
            // under LAST_SERVER as {"ServerName":"A","Address":"x"}.
            val cloneData = JSONObject(data.toString())
            val toDelete = arrayOf<String>("Password", "Encryption", "ProfileUrl", "Profile", "Obfs", "Protocol")
            for (s in toDelete) {
                if (cloneData.has(s)) {
                    cloneData.remove(s)
                }
            }

            val objectStr: String = cloneData.toString()
            val editor2 = getSharedPreferences("APPDATA", Context.MODE_PRIVATE).edit()
            editor2.putString("LAST_SERVER", objectStr)
            editor2.apply()

            // Any earlier monitor and kill switch are stopped before the new attempt starts.
            NetworkMonitor.unregister()
            val killSwitchIntent = Intent(this, BlackholeService::class.java)
            killSwitchIntent.putExtra("Command", BlackholeService.KillSwitchCommand.stop)
            startService(killSwitchIntent)

            try {
                // Dispatches on the lowercased saved service name, and an unknown name does
                // nothing. "telegram socks" opens the connected screen without starting any tunnel
                // here. A missing JSON key in getInt or getString throws, and the outer catch
                // turns it into showConnectError.
                when (lastService.lowercase(Locale.ROOT)) {
                    "ikev2" -> connectIkev2(data)
                    "stunnel" -> connectStunnel(data.getInt("Port"), data.getString("Address"))
                    "shadowsocksr" -> connectShadowsocksr(
                        data.getString("Address"),
                        data.getInt("Port"),
                        data.getString("Encryption"),
                        data.getString("Password"),
                        data.getString("Obfs"),
                        data.getString("Protocol")
                    )

                    "openvpn" -> downloadOpenVpnProfile(data.getString("ProfileUrl"))
                    "telegram socks" -> showConnectedActivity(this)
                    "cisco" -> {
                        refreshUiState()
                        try {
                            // Creates a profile for the server Address and starts the openconnect
                            // service with its UUID. Only a JSONException is caught here; any
                            // other exception reaches the outer catch.
                            val ciscoProfile: VpnProfile = ProfileManager.create(data.optString("Address"))
                            val ciscoIntent = Intent(this, OpenVpnService::class.java)
                            ciscoIntent.putExtra("app.openconnect.UUID", ciscoProfile.uuid.toString())
                            startService(ciscoIntent)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }

                    "v2ray" -> {
                        refreshUiState()
                        try {
                            // The v2ray configuration is read from the server's "Data" field. A
                            // config that cannot be imported shows message (1), and an exception
                            // shows message (2).
                            val v2RayString: String? = data.optString("Data")
                            val config: ServerConfig? = AngConfigManager.importConfig(v2RayString)
                            if (config == null) {
                                Dialogs.showMessage(this, "invalid server configurations (1)", "Close", null)
                                showConnectError()
                                return
                            }
                            V2RayServiceManager.startV2Ray(this, config)
                        } catch (e1: Exception) {
                            Dialogs.showMessage(this, "invalid server configurations (2)", "Close", null)
                            showConnectError()
                        }
                    }

                }
            } catch (_: Exception) {
                showConnectError()
            }
        }
    }

    @SuppressLint("RtlHardcoded")
    override fun onBackPressed() {
        // Back first closes an open left drawer, and it leaves the screen only when no drawer is
        // open.
        val drawer = drawerLayout.findDrawerWithGravity(Gravity.LEFT)
        if (drawer != null && drawerLayout.isDrawerOpen(drawer)) {
            drawerLayout.closeDrawers()
        } else {
            super.onBackPressed()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // If any session data is missing, the app restarts at the splash screen, and this activity
        // returns before any view is bound.
        if(AppSession.settings == null || AppSession.settings == null || AppSession.user == null)
        {
            val intent = Intent(this, SplashScreenActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
            return;
        }

        drawerLayout = findViewById(R.id.drawer_layout)
        val navView = findViewById<NavigationView>(R.id.nav_view)
        val imgMenu = findViewById<ImageView>(R.id.imgMenu)

        // After the menu is bound, each clickable area gets its listener, and then the header is
        // filled with a freshly picked server.
        MenuBinder.bindMenu(this,navView)

        imgMenu.setOnClickListener(ClickActionListener(this, 1))
        findViewById<LinearLayout>(R.id.lnrSelectService).setOnClickListener(ActionClickListener(this, 1))
        findViewById<LinearLayout>(R.id.lnrSelectServer).setOnClickListener(NavigationClickListener(this, 1))
        findViewById<FrameLayout>(R.id.frmConnect).setOnClickListener(VpnToggleListener(this, 1))

        refreshSelection(true);

        try
        {
            // The notice appears once for each MessageVersion, because the version is saved right
            // after the dialog is shown. For example, with 2 stored and 3 from settings, the
            // notice shows and 3 is saved, so the next launch skips it. A missing MessageUrl is
            // passed on as the string "null".
            if (AppSession.settings!!.optBoolean("ShowMessage", false)) {
                val messageVersion: Int = AppSession.settings!!.getInt("MessageVersion")
                val lastMessageVersion: Int = getSharedPreferences("APPDATA", Context.MODE_PRIVATE).getInt("MESSAGE_VERSION", 0)
                val message: String = AppSession.settings!!.getString("MessageContent")!!
                val url: String = AppSession.settings!!.optString("MessageUrl", "null")

                if (messageVersion > lastMessageVersion) {
                    val button: String? = AppSession.settings!!.optString("MessageButton", "OK")
                    Dialogs.showNotice(this, message, button, UrlClickListener(url, this))
                    val editor = getSharedPreferences("APPDATA", Context.MODE_PRIVATE).edit()
                    editor.putInt("MESSAGE_VERSION", messageVersion)
                    editor.apply()
                }
            }

            // The message block and the update check share one try. A missing key in either one,
            // such as VersionCode or ForceUpdate, throws, and the empty catch below then skips the
            // update dialog without any message.
            val versionCode: Int = (AppSession.settings!!.getInt("VersionCode"))
            val updateNotes: String = AppSession.settings!!.getString("UpdateNotes").replace("<br>", "\n")
            val updateUrl: String = AppSession.settings!!.getString("UpdateUrl")
            val forceUpdate: Boolean = (AppSession.settings!!.getBoolean("ForceUpdate"))

            // The update dialog appears only when the VersionCode from settings is greater than
            // 200. Its release notes have each "<br>" turned into a line break.
            if (versionCode > 200)
            {
                val updateDialog: AppDialog? = Dialogs.create(this, R.layout.update_dialog)
                val updateDialogView: View = AppUtils.getCustomView2(updateDialog!!)
                (updateDialogView.findViewById<View>(R.id.txtReleaseNotes) as TextView).text = updateNotes
                val btnReject: Button = updateDialogView.findViewById(R.id.btnReject)
                val btnAccept: Button = updateDialogView.findViewById(R.id.btnAccept)
                if (forceUpdate) {
                    btnReject.setOnClickListener(NoOpClickListener())
                } else {
                    btnReject.setOnClickListener(PerAppClickListener(1, updateDialog))
                }
                btnAccept.setOnClickListener(OpenUrlClickListener(updateUrl, this, updateDialog))
                // With forceUpdate the reject button does nothing and the dialog cannot be
                // cancelled. updateRequired then makes onRestart finish the activity whenever the
                // user comes back.
                updateRequired = forceUpdate
                updateDialog.setCanceledOnTouchOutside(false)
                updateDialog.setCancelable(false)
                updateDialog.show()
            }
        }
        catch (ex: Exception) {
        }

        // Defaults to false, so a failure while querying PowerManager leads to the exemption
        // request below.
        var isIgnoringBatteryOptimizations = false
        try
        {
            val pm = applicationContext.getSystemService(POWER_SERVICE) as PowerManager
            isIgnoringBatteryOptimizations = pm.isIgnoringBatteryOptimizations(packageName)
        } catch (_:Exception) { }

        if(!isIgnoringBatteryOptimizations)
        {
            try {
                val intent = Intent()
                val packageName = packageName
                val pm = getSystemService(POWER_SERVICE) as PowerManager
                // The exemption is read again here. While it is still false, the request action
                // with a "package:" URI for this app is used. Failures, such as no activity to
                // handle the intent, are ignored.
                if (pm.isIgnoringBatteryOptimizations(packageName)) intent.action =
                    Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
                else {
                    intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                    intent.data = Uri.parse("package:$packageName")
                }
                startActivity(intent)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Mirrors onResume. The proxy callback is removed before its unbind, and each unbind or
     * unregister sits in its own try, because unbindService and unregisterReceiver throw when
     * nothing is registered.
     */
    public override fun onPause() {
        super.onPause()
        try
        {
            if(proxyService != null)
                proxyService!!.unregisterCallback()
            unbindService(proxyConnection)
        } catch (_: Exception) {
        }
        try
        {
            unregisterReceiver(resultReceiver)
        } catch (_: Exception) {
        }
        // This dereferences ciscoConnector without a null check, so it relies on onResume having
        // created the connector.
        if (ciscoConnector!!.service != null) {
            val connector: VPNConnector? = ciscoConnector
            val service: OpenVpnService? = if (connector != null) connector.service else null
            val info: Int? = if (connector != null && service != null) service.connectionState else null
            Log.d("TAG", java.lang.String.valueOf(info))
        }
        // Releases the connector that onResume created. A new connector is created on every
        // resume.
        if (ciscoConnector != null) ciscoConnector!!.unbind()
        try
        {
            unbindService(openVpnConnection)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try
        {
            VpnStatus.removeStateListener(openVpnStateListener)
        } catch (e: Exception) {
        }
        // The listener that strongSwanConnection registered is dropped; onResume's bind registers
        // it again.
        strongSwanService?.unregisterListener(strongSwanListener)
        try
        {
            unbindService(strongSwanConnection)
        } catch (_: Exception) {
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Because the forced-update dialog cannot be dismissed, coming back to this screen after
        // leaving it closes the screen.
        if(updateRequired) finish()
    }

    /**
     * Sets up, in order, the openconnect connector, the OpenVPN listener, the result receiver and
     * the three service bindings. BIND_AUTO_CREATE creates each service if it is not already
     * running.
     */
    public override fun onResume() {
        super.onResume()
        try
        {
            ciscoConnector = CiscoStateConnector(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try
        {
            VpnStatus.addStateListener(openVpnStateListener)
        } catch (_: Exception) {
        }

        try
        {
            val filter = IntentFilter("com.v2ray.ang.action.activity")
            // On API 33 and above, the receiver is registered with RECEIVER_NOT_EXPORTED. Earlier
            // versions use the two-argument overload.
            if (Build.VERSION.SDK_INT >= 33) registerReceiver(resultReceiver, filter, Context.RECEIVER_NOT_EXPORTED) else registerReceiver(resultReceiver, filter)
        } catch (e: Exception) {
            Log.d("Register Receiver", java.lang.String.valueOf(e))
        }

        // When the v2ray state in MmkvManager is set, the connected screen opens at once.
        if (MmkvManager.state) {
            showConnectedActivity(this)
        }

        try
        {
            val startOpenVPNIntent = Intent(this, OpenVPNService::class.java)
            // Binding uses the START_SERVICE action, and disconnectAll later sends the
            // DISCONNECT_VPN action to the same service class.
            startOpenVPNIntent.setAction("de.blinkt.openvpn.START_SERVICE")
            bindService(startOpenVPNIntent, openVpnConnection, BIND_AUTO_CREATE)
        } catch (_: Exception) {
        }
        try
        {
            bindService(
                Intent(this, VpnStateService::class.java),
                strongSwanConnection,
                BIND_AUTO_CREATE
            )
        } catch (_: Exception) {
        }
        try
        {
            bindService(
                Intent(this, ProxyVPNService::class.java),
                proxyConnection,
                BIND_AUTO_CREATE
            )
        } catch (_: Exception) {
        }
    }

    companion object {
        /**
         * Default for the receiver's "key" extra. It matches no handled case.
         */
        const val NONE_CODE = 0
    }
}
