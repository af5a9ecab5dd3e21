/*
 * Shows the servers for the service saved under LAST_SERVICE in the APPDATA preferences and
 * returns the choice to the caller. When the adapter reports a selection, the server goes into
 * AppSession.currentServer and the activity finishes with RESULT_OK; backing out finishes with
 * DEFAULT_RESULT.
 */
package com.obnotec.smart.activities

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionDialogClickListener
import com.matinvpn.client.R
import androidx.appcompat.app.AppCompatActivity
import app.lifecycle.AppSession
import app.lifecycle.ServerRepository
import ui.list.ServerListAdapter
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class ServerActivity : AppCompatActivity() {
    /**
     * Wraps the base context with ViewPump so view inflation passes through its interceptors; a
     * null context is handed on unwrapped.
     */
    public override fun attachBaseContext(newBase: Context?) {
        if (newBase != null) {
            super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
        } else {
            super.attachBaseContext(newBase)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(DEFAULT_RESULT)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_server)

        val imgBack = findViewById<ImageView>(R.id.imgBack)
        imgBack.setOnClickListener(ActionDialogClickListener(this, 1))

        val serverList = findViewById<RecyclerView>(R.id.serverList)
        val sp = getSharedPreferences("APPDATA", Context.MODE_PRIVATE)
        // Empty string when no service has been chosen yet; ServiceActivity is what writes this
        // key.
        val last = sp.getString("LAST_SERVICE", "")!!
        val servers = ServerRepository.serversFor(last)

        serverList.adapter = ServerListAdapter(this, servers!!) { selected ->
            AppSession.currentServer = selected
            setResult(RESULT_OK)
            finish()
        }
    }

    companion object {
        const val DEFAULT_RESULT = 0
    }
}
