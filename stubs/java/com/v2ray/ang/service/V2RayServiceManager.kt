// Stand-in for v2rayNG's V2RayServiceManager: marks the service running and answers start-success (31), creates no tunnel.
package com.v2ray.ang.service

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.v2ray.ang.dto.ServerConfig
import com.v2ray.ang.util.MmkvManager

object V2RayServiceManager {
    fun startV2Ray(context: Context, config: ServerConfig) {
        Handler(Looper.getMainLooper()).post {
            MmkvManager.state = true
            context.sendBroadcast(Intent("com.v2ray.ang.action.activity").setPackage(context.packageName).putExtra("key", 31))
        }
    }
}
