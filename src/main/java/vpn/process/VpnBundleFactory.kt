/*
 * Packs the gateway and credentials into a Bundle whose _uuid is a name-based UUID of the package
 * name and gateway, so the same gateway always gets the same id.
 */
package vpn.process

import android.content.Context
import android.os.Bundle
import java.util.UUID

/**
 * Builds the IKEv2 EAP profile bundle that strongSwan's VpnStateService.connect reads.
 */
object VpnBundleFactory {
    @JvmStatic
    fun create(context: Context, username: String?, password: String?, gateway: String): Bundle? {
        val profile = Bundle()
        profile.putString("_uuid", UUID.nameUUIDFromBytes((context.packageName + "/" + gateway).toByteArray()).toString())
        profile.putString("gateway", gateway)
        profile.putString("username", username)
        profile.putString("password", password)
        return profile
    }
}
