package app.listeners

import android.content.Context
import android.net.Uri
import android.provider.Settings
import android.util.Base64
import org.xbill.DNS.ARecord
import org.xbill.DNS.Lookup
import org.xbill.DNS.SimpleResolver
import org.xbill.DNS.Type
import r7.m
import r7.q_2
import r7.r_2
import r7.t_2
import r7.v
import r7.x
import r7.y_2
import r7.z_2
import w7.f_2
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object VpnApi {
    var dnsClient:t_2?=null
    var client:t_2?=null
    fun buildLoginRequest(context: Context, username: String, password: String): v {
        val android_id= Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val request = v.a_2()
        val url= String.format(
            Locale.ROOT,
            "http://vpnservice.example/api/android?username=%s&password=%s&device_id=%s&version=%d",
            Uri.encode(username),
            Uri.encode(password),
            android_id,
            200
        )
        request.d(url)
        return request.a()
    }

    // Resolves through Google's public DNS servers, falling back to the system resolver
    class DnsResolver: m{
        private fun queryARecords(host: String, dnsServer: String): ArrayList<InetAddress> {
            val addresses=ArrayList<InetAddress>()
            try {
                val resolver = Lookup(host, Type.A)
                val simpleResolver = SimpleResolver(dnsServer)
                simpleResolver.setTimeout(3)
                resolver.setResolver(simpleResolver)
                val out = resolver.run()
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

        override fun a(hostname: String): List<InetAddress> {
            var addresses = queryARecords(hostname, "8.8.8.8")
            if (addresses.isNotEmpty()) return addresses
            addresses = queryARecords(hostname, "8.8.4.4")
            if (addresses.isNotEmpty()) return addresses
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

    class UserAgentInterceptor: r_2 {
        override fun a(chain: f_2): x {
            val request: v = chain.e
            val builder: v.a_2 = v.a_2(request)
            builder.b(
                "User-Agent",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.111 Safari/537.36"
            )
            val response: x = chain.b(builder.a())
            return response
        }
    }

    class DecryptInterceptor:r_2{
        override fun a(chain: f_2): x {
            val originalResponse = chain.b(chain.e)
            if (originalResponse.g == 200) {
                try {
                    // Body layout: 16-byte IV followed by the ciphertext; the key is the last 16 bytes
                    val data: ByteArray = Base64.decode(originalResponse.j!!.b(), Base64.DEFAULT)
                    val ciphertext: ByteArray = data.copyOfRange(16, data.size)
                    val iv: ByteArray = data.copyOfRange(0, 16)
                    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                    val ivSpec = IvParameterSpec(iv, 0, cipher.blockSize)
                    val keyBytes: ByteArray = data.copyOfRange(data.size - 16, data.size)
                    val keySpec = SecretKeySpec(keyBytes, "AES")
                    cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
                    var original = cipher.doFinal(ciphertext)
                    var originalString = String(original, l7.a_2.b)
                    val body: y_2 = z_2.a_2.a(originalResponse.j!!.f(), originalString)
                    val res = x.a_2(originalResponse)
                    res.g = body
                    return res.a()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return originalResponse
        }
    }

    // On a failed response, retries the same path and query against the fallback host
    class RedirectInterceptor:r_2{
        override fun a(chain: f_2): x {
            val request = chain.e
            val requestUrl = request.a
            var url = StringBuilder().append("http://vpnservice.example").append(requestUrl.b())
                .append('?').append(
                    if (requestUrl.g == null) null else {
                        val query = StringBuilder()
                        q_2.b_2.f(query, requestUrl.g)
                        query.toString()
                    }
                ).toString()

            var response = chain.b(request)
            if (response.g != 200) {
                var fallbackUrl: q_2? = null
                try {
                    val urlParser = q_2.a_2()
                    urlParser.d(null, url)
                    fallbackUrl = urlParser.a()
                } catch (ignored: IllegalArgumentException) {
                }
                var isPrevUrlSame = request.a == fallbackUrl!!
                if (isPrevUrlSame) return response
                var urlBuilder = v.a_2()
                urlBuilder.d(url)
                return chain.b(urlBuilder.a())
            }
            return response

        }

    }

    fun getClient():t_2{
        if (client==null) {
            var builder = t_2.a_2()
            builder.r= s7.b_2.b(TimeUnit.SECONDS)
            builder.s= s7.b_2.b(TimeUnit.SECONDS)
            builder.c.add(VpnApi.RedirectInterceptor())
            builder.c.add(VpnApi.DecryptInterceptor())
            builder.a(VpnApi.UserAgentInterceptor())
            builder.b(VpnApi.DnsResolver())
            client = t_2(builder)
        }
        return client!!
    }
}
