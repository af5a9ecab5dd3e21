/*
 * Builds the login request and the HTTP clients used to reach the VPN service, whose base address
 * comes from the vpnservice.url system property. getClient lazily creates one shared client whose
 * application interceptors run in the order added: RedirectInterceptor outermost, then
 * DecryptInterceptor, then UserAgentInterceptor, so each response is decrypted before the redirect
 * check sees its code. Both clients resolve hosts with DnsResolver, and both are held in shared
 * fields of this object.
 */
package app.listeners

import android.content.Context
import android.provider.Settings
import android.util.Base64
import org.xbill.DNS.ARecord
import org.xbill.DNS.Lookup
import org.xbill.DNS.SimpleResolver
import org.xbill.DNS.Type
import okhttp3.Dns
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object VpnApi {
    /**
     * Set by MenuBinder.bindMenu; it has no redirect or decrypt interceptors.
     */
    var dnsClient:OkHttpClient?=null
    /**
     * Filled lazily by getClient; JvmField exposes it to Java callers as a plain static field.
     */
    @JvmField var client:OkHttpClient?=null
    fun buildLoginRequest(context: Context, username: String, password: String): Request {
        val android_id= Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val request = Request.Builder()
        val url= String.format(
            Locale.ROOT,
            System.getProperty("vpnservice.url", "https://vpnservice.example") + "/api/android?device_id=%s&version=%d",
            android_id,
            200
        )
        request.url(url)
        // The account goes in the POST body, out of the URL
        request.post(FormBody.Builder().add("username", username).add("password", password).build())
        return request.build()
    }

    // Resolves through the DNS servers of the setting vpnservice.dns (default Google's public
    // ones), falling back to the system resolver
    class DnsResolver: Dns{
        /**
         * Asks one server for A records with a 3-second timeout; any exception, including one from
         * a failed lookup, yields an empty list, and answers that are not ARecord fail the cast
         * and are skipped.
         */
        private fun queryARecords(host: String, dnsServer: String): ArrayList<InetAddress> {
            val addresses=ArrayList<InetAddress>()
            try {
                val lookup = Lookup(host, Type.A)
                val simpleResolver = SimpleResolver(dnsServer)
                simpleResolver.setTimeout(3)
                lookup.setResolver(simpleResolver)
                val out = lookup.run()
                if (out.size > 0) {
                    for (o in out) {
                        try{
                            addresses.add((o as ARecord).address)
                        }catch (ignored:Exception){
                        }
                    }
                }
            } catch (ignored:Exception){}
            return addresses
        }

        override fun lookup(hostname: String): List<InetAddress> {
            // Servers are tried in list order with spaces trimmed, and the first non-empty answer
            // wins; if the first server returns nothing, the second is asked.
            for (dnsServer in System.getProperty("vpnservice.dns", "8.8.8.8,8.8.4.4").split(",")) {
                val addresses = queryARecords(hostname, dnsServer.trim())
                if (addresses.isNotEmpty()) return addresses
            }
            // The system resolver runs only after every configured server gives nothing; its
            // NullPointerException is rewrapped because OkHttp's Dns contract expects
            // UnknownHostException.
            try {
                return InetAddress.getAllByName(hostname).toList()
            } catch (e: NullPointerException) {
                val unknownHostException =
                    UnknownHostException("Broken system behaviour for dns lookup of $hostname")
                unknownHostException.initCause(e)
                throw unknownHostException
            }
        }
    }

    class UserAgentInterceptor: Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request: Request = chain.request()
            val builder: Request.Builder = request.newBuilder()
            // header replaces any User-Agent already on the request rather than adding a second
            // one.
            builder.header(
                "User-Agent",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.111 Safari/537.36"
            )
            val response: Response = chain.proceed(builder.build())
            return response
        }
    }

    class DecryptInterceptor:Interceptor{
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalResponse = chain.proceed(chain.request())
            // Non-200 responses pass through untouched, leaving RedirectInterceptor to act on
            // their code.
            if (originalResponse.code == 200) {
                // bytes() consumes the body, so both return paths below build a new body.
                val raw = originalResponse.body!!.bytes()
                try {
                    // Body layout: 16-byte IV, the ciphertext, then the 16-byte key
                    val data: ByteArray = Base64.decode(raw, Base64.DEFAULT)
                    // E.g. 64 decoded bytes give IV 0–16, ciphertext 16–48 and key 48–64; a
                    // 16-byte key means AES-128.
                    val ciphertext: ByteArray = data.copyOfRange(16, data.size - 16)
                    val iv: ByteArray = data.copyOfRange(0, 16)
                    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                    val ivSpec = IvParameterSpec(iv, 0, cipher.blockSize)
                    val keyBytes: ByteArray = data.copyOfRange(data.size - 16, data.size)
                    val keySpec = SecretKeySpec(keyBytes, "AES")
                    cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
                    var original = cipher.doFinal(ciphertext)
                    var originalString = String(original, Charsets.UTF_8)
                    // The decrypted text keeps the original content type.
                    val body: ResponseBody = originalString.toResponseBody(originalResponse.body!!.contentType())
                    val res = originalResponse.newBuilder()
                    res.body(body)
                    return res.build()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The body was read above, so the caller gets the undecrypted bytes
                    return originalResponse.newBuilder().body(raw.toResponseBody(originalResponse.body!!.contentType())).build()
                }
            }
            return originalResponse
        }
    }

    // On a failed response, retries the same path and query against the fallback host
    class RedirectInterceptor:Interceptor{
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val requestUrl = request.url
            // The retry address is the configured base plus the request's encoded path and query,
            // e.g. /api/android?device_id=abc&version=200 appended to the base URL.
            var url = StringBuilder().append(System.getProperty("vpnservice.url", "https://vpnservice.example")).append(requestUrl.encodedPath)
                .append('?').append(requestUrl.query).toString()

            var response = chain.proceed(request)
            if (response.code != 200) {
                var fallbackUrl: HttpUrl? = null
                try {
                    fallbackUrl = url.toHttpUrl()
                } catch (ignored: IllegalArgumentException) {
                }
                var isPrevUrlSame = request.url == fallbackUrl!!
                // A request already sent to the fallback address is not retried, which stops the
                // retry from repeating.
                if (isPrevUrlSame) return response
                // The failed response is closed before proceeding again, which releases its
                // connection.
                response.close()
                // Same method and body, at the fallback address
                var urlBuilder = request.newBuilder()
                urlBuilder.url(url)
                // Proceeding again sends the retry through the decrypt and User-Agent interceptors
                // as well.
                return chain.proceed(urlBuilder.build())
            }
            return response

        }

    }

    /**
     * The first call builds the client with 10-second connect and read timeouts, and later calls
     * return the same instance.
     */
    fun getClient():OkHttpClient{
        if (client==null) {
            var builder = OkHttpClient.Builder()
            builder.connectTimeout(10, TimeUnit.SECONDS)
            builder.readTimeout(10, TimeUnit.SECONDS)
            builder.addInterceptor(VpnApi.RedirectInterceptor())
            builder.addInterceptor(VpnApi.DecryptInterceptor())
            builder.addInterceptor(VpnApi.UserAgentInterceptor())
            builder.dns(VpnApi.DnsResolver())
            client = builder.build()
        }
        return client!!
    }
}
