// Stand-in for v2rayNG's Utils: stopping the v2ray service.
package com.v2ray.ang.util

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

object Utils {
    /** A running service clears its state and answers with the stop-success code 41. */
    fun stopVService(context: Context) {
        Handler(Looper.getMainLooper()).post {
            if (MmkvManager.state) {
                MmkvManager.state = false
                context.sendBroadcast(Intent("com.v2ray.ang.action.activity").setPackage(context.packageName).putExtra("key", 41))
            }
        }
    }
}
