/*
 * Shows a list of installed apps in a RecyclerView. onCreate wires the back image and sets up a
 * vertical LinearLayoutManager. It then shows the loading view and runs InstalledAppsLoader with
 * this activity and the list on AsyncTask's shared serial executor, so the work happens off the UI
 * thread.
 */
package com.obnotec.smart.activities

import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.PerAppClickListener
import app.callbacks.InstalledAppsLoader
import app.listeners.showLoadingView
import com.matinvpn.client.R
import androidx.appcompat.app.AppCompatActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class PerAppActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_per_app)
        findViewById<ImageView>(R.id.imgBack).setOnClickListener(PerAppClickListener(0,this))
        val appList = findViewById<RecyclerView>(R.id.rcApps)
        // Tells the RecyclerView that its own size does not depend on the adapter's content, so
        // item changes need not trigger a full layout pass.
        appList.setHasFixedSize(true)
        appList.layoutManager = LinearLayoutManager(this)
        showLoadingView(this)
        AsyncTask.execute(InstalledAppsLoader(this, appList))
    }
}
