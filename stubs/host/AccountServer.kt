// Stand-in for the account server (the API host of VpnApi): sign-in, change password and .ovpn profiles, from a data file.
package stubs.host

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * A JDK HttpServer on 127.0.0.1 serving what [dataFile] holds:
 * `{"Accounts": [{"Username", "Password", "User": {...}}], "Settings": {...}, "Services": {...}, "Profiles": {"<name>": "<.ovpn text>"}}`.
 * `{base}` in the file stands for this server's own address. Passwords changed through the API are kept in memory only.
 */
class AccountServer(dataFile: File, port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val base = "http://127.0.0.1:" + server.address.port
    private val data = JSONObject(dataFile.readText().replace("{base}", base))

    init {
        server.createContext("/api/android") { reply(it, 200, encrypt(signIn(form(it)).toString())) }
        server.createContext("/api/change-password") { reply(it, 200, changePassword(form(it)).toString()) }
        server.createContext("/profiles/") {
            val profile = data.optJSONObject("Profiles")?.optString(it.requestURI.path.removePrefix("/profiles/"), null)
            if (profile == null) reply(it, 404, "Not Found") else reply(it, 200, profile)
        }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun account(username: String?): JSONObject? {
        val accounts = data.optJSONArray("Accounts") ?: return null
        for (i in 0 until accounts.length()) {
            if (accounts.getJSONObject(i).optString("Username") == username) return accounts.getJSONObject(i)
        }
        return null
    }

    private fun signIn(form: Map<String, String>): JSONObject {
        val account = account(form["username"])
        val reply = JSONObject().put("Settings", data.getJSONObject("Settings"))
        if (account == null || account.optString("Password") != form["password"]) {
            return reply.put("User", JSONObject().put("Status", "Wrong"))
        }
        return reply.put("User", account.getJSONObject("User")).put("Services", data.getJSONObject("Services"))
    }

    private fun changePassword(form: Map<String, String>): JSONObject {
        val account = account(form["username"])
        if (account == null || account.optString("Password") != form["old_password"] ||
            form["new_password1"] == null || form["new_password1"] != form["new_password2"]) {
            return JSONObject().put("Status", "Failed")
        }
        account.put("Password", form["new_password1"])
        return JSONObject().put("Status", "Success")
    }

    /** As VpnApi.DecryptInterceptor reads it: Base64 of a 16-byte IV, the AES/CBC/PKCS5 ciphertext, the 16-byte key. */
    private fun encrypt(text: String): String {
        val random = SecureRandom()
        val iv = ByteArray(16).also { random.nextBytes(it) }
        val key = ByteArray(16).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        return Base64.getEncoder().encodeToString(iv + cipher.doFinal(text.toByteArray()) + key)
    }

    /** The POSTed form fields, as OkHttp's FormBody encodes them. */
    private fun form(exchange: HttpExchange): Map<String, String> =
        String(exchange.requestBody.readBytes()).split("&").filter { it.contains("=") }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }

    private fun reply(exchange: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
