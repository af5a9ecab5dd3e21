/*
 * Shows the change-password screen. onCreate inflates the layout, stores the two password fields,
 * and attaches listeners to the back image, the cancel button and the change button. Each listener
 * is built with this activity and 0. The fields are set only in onCreate, so reading them earlier
 * throws UninitializedPropertyAccessException.
 */
package com.obnotec.smart.activities

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.callbacks.ActionClickListener
import app.callbacks.ActivityClickListener
import app.callbacks.ClickActionListener
import com.matinvpn.client.R
import androidx.appcompat.app.AppCompatActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class ChangePasswordActivity : AppCompatActivity() {
    /**
     * Public lateinit fields, so any code holding this activity can read them, but only after
     * onCreate has run.
     */
    lateinit var txtPassword: TextView
    lateinit var txtPasswordConfirm: TextView

    override fun attachBaseContext(base: Context?) {
        // A null base is passed to super unchanged; any other context goes through ViewPump's
        // wrapper first, as in the other activities.
        val ctx = base?.let { ViewPumpContextWrapper.wrap(it) } ?: base
        super.attachBaseContext(ctx)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        txtPassword = findViewById(R.id.txtPassword)
        txtPasswordConfirm = findViewById(R.id.txtPasswordConfirm)
        findViewById<ImageView>(R.id.imgBack).setOnClickListener(ClickActionListener(this, 0))
        findViewById<Button>(R.id.btnCancell).setOnClickListener(ActivityClickListener(this, 0))
        findViewById<Button>(R.id.btnChangePassword).setOnClickListener(ActionClickListener(this, 0))
    }
}
