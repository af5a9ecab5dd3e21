/*
 * Wires the navigation drawer: it fills the header and expiry text, restores the kill-switch
 * switch from preferences, and attaches a click listener to each menu entry, most of them built
 * from the activity and an int argument. Entries looked up with ?. may be absent from the layout,
 * while the switch, logout, expiry and version views must exist. The call also creates
 * VpnApi.dnsClient the first time it is needed.
 */
package app.listeners

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.Switch
import android.widget.TextView
import app.callbacks.ActionClickListener
import app.callbacks.ActionDialogClickListener
import app.callbacks.ActivityClickListener
import app.callbacks.ClickActionListener
import app.callbacks.LinkActionClickListener
import app.callbacks.NoOpClickListener
import app.callbacks.SaveDisabledAppsListener
import app.callbacks.ServiceClickListener
import app.lifecycle.AppSession
import com.google.android.material.navigation.NavigationView
import com.matinvpn.client.R
import okhttp3.OkHttpClient

object MenuBinder {
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    fun bindMenu(context: Activity, view: NavigationView){
        // The listener is attached before the saved state is applied; setting isChecked does not
        // fire an OnClickListener, so restoring the state triggers no click handling.
        val switch:Switch = view.findViewById(R.id.sw_killswitch)
        switch.setOnClickListener(SaveSwitchStateClickListener(switch,context))
        // Reads SHOULD_ENABLE_KS from APPDATA, defaulting to off when nothing was saved.
        val shouldEnabledKS=context.getSharedPreferences("APPDATA", Context.MODE_PRIVATE).getBoolean("SHOULD_ENABLE_KS", false)
        switch.isChecked=shouldEnabledKS
        val nameLabel = view.findViewById<TextView>(R.id.txtUsername)
        // Falls back to "_unknown" when no USERNAME is stored, giving "Welcome _unknown".
        nameLabel?.text = "Welcome ${context.getSharedPreferences("APPDATA", Context.MODE_PRIVATE).getString("USERNAME","_unknown")}"
        val menuChangePass = view.findViewById<TextView>(R.id.txtChangePassword)
        menuChangePass?.setOnClickListener(
            SaveDisabledAppsListener(
                1, context,
            )
        )
        val menuRenew = view.findViewById<TextView>(R.id.mnuRenewAccount)
        menuRenew?.setOnClickListener(
            ActionDialogClickListener(
                context, 2
            )
        )
        val menuPerApp = view.findViewById<TextView>(R.id.mnuPerApp)
        menuPerApp?.setOnClickListener(ServiceClickListener(context, 1))
        val menuLang: TextView? = view.findViewById(R.id.mnuLanguage)
        menuLang?.setOnClickListener(NoOpClickListener())
        val menuWeb = view.findViewById<TextView>(R.id.mnuWebsite)
        menuWeb?.setOnClickListener(LinkActionClickListener(context, 2))
        val menuSupport = view.findViewById<TextView>(R.id.mnuSupport)
        menuSupport?.setOnClickListener(ActivityClickListener(context, 2))
        val menuTelegram = view.findViewById<TextView>(R.id.mnuTelegram)
        menuTelegram?.setOnClickListener(ClickActionListener(context, 2))
        view.findViewById<TextView>(R.id.mnuLogout)
            .setOnClickListener(ActionClickListener(context, 3))
        val expireDate = view.findViewById<TextView>(R.id.txtExpireDate)
        // Shows "Not Available" both when no user is loaded and when the user object lacks
        // ExpiryDate.
        expireDate.text = AppSession.user?.optString("ExpiryDate","Not Available") ?: "Not Available"
        val versionLabel = view.findViewById<TextView>(R.id.txtIPAddress)
        versionLabel.text="2.0"
        // Built only when unset, so binding again keeps the first client; it uses the custom DNS
        // and User-Agent but not the redirect or decrypt steps of VpnApi.getClient.
        if (VpnApi.dnsClient==null) {
            val builder = OkHttpClient.Builder()
            builder.addInterceptor(VpnApi.UserAgentInterceptor())
            builder.dns(VpnApi.DnsResolver())
            VpnApi.dnsClient=builder.build()
        }
    }
}
