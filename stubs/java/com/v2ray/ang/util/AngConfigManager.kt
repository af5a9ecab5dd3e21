// Stand-in for v2rayNG's AngConfigManager: reads a vmess/vless/trojan/ss share link, null for anything else.
package com.v2ray.ang.util

import android.util.Base64
import com.v2ray.ang.dto.ServerConfig
import org.json.JSONObject
import java.net.URI

object AngConfigManager {
    /**
     * Only parses and saves nothing, unlike v2rayNG, whose import stores the server in its MMKV
     * store.
     */
    fun importConfig(str: String?): ServerConfig? = try {
        val link = str?.trim() ?: ""
        when {
            link.startsWith("vmess://") -> {
                val json = JSONObject(String(Base64.decode(link.substring(8), Base64.DEFAULT)))
                ServerConfig("vmess", json.getString("add"), json.getString("port").toInt(), json.getString("id"), json.optString("ps"))
            }
            link.startsWith("vless://") || link.startsWith("trojan://") -> {
                val uri = URI(link)
                ServerConfig(uri.scheme, uri.host, uri.port, uri.userInfo, uri.fragment ?: "")
            }
            link.startsWith("ss://") -> {
                // ss://base64(method:password)@host:port or ss://base64(method:password@host:port)
                val body = link.substring(5).substringBefore('#')
                val plain = if (body.contains('@')) body else String(Base64.decode(body, Base64.DEFAULT))
                val uri = URI("ss://" + plain + "#" + link.substringAfter('#', ""))
                val user = if (body.contains('@')) String(Base64.decode(uri.userInfo, Base64.URL_SAFE)) else uri.userInfo
                ServerConfig("shadowsocks", uri.host, uri.port, user, uri.fragment ?: "")
            }
            else -> null
        }?.takeIf { it.address.isNotEmpty() && it.port > 0 && it.id.isNotEmpty() }
    } catch (e: Exception) {
        null
    }
}
