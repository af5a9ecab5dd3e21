/*
 * Lists the services from ServerRepository and saves the chosen one under LAST_SERVICE in the
 * APPDATA preferences, the key ServerActivity reads to build its server list. A choice clears
 * AppSession.currentServer and finishes with RESULT_OK; backing out finishes with DEFAULT_RESULT.
 */
package com.obnotec.smart.activities

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ServiceClickListener
import com.matinvpn.client.R
import androidx.appcompat.app.AppCompatActivity
import app.lifecycle.AppSession
import app.lifecycle.ServerRepository
import ui.list.ServiceListAdapter
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class ServiceActivity : AppCompatActivity() {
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
        setContentView(R.layout.activity_service)

        val imgBack = findViewById<ImageView>(R.id.imgBack)
        imgBack.setOnClickListener(ServiceClickListener(this, 0))

        val rcServices = findViewById<RecyclerView>(R.id.rcServices)
        rcServices.adapter = ServiceListAdapter(this, ServerRepository.services()) { service ->
            val sp = getSharedPreferences("APPDATA", Context.MODE_PRIVATE)
            // apply() writes to disk later, but the in-memory preferences already hold the new
            // value when ServerActivity reads it.
            sp.edit().putString("LAST_SERVICE", service).apply()

            // Cleared because a server picked earlier came from the previous service's list and
            // need not be among the new service's servers.
            AppSession.currentServer = null
            setResult(RESULT_OK)
            finish()
        }
    }

    companion object {
        const val DEFAULT_RESULT = 0
    }
}
