/*
 * Gathers static helpers: binary searches over sorted int and long arrays, empty-array constants,
 * saving a single OpenVPN profile and starting the service with it, a lazily built ProfileManager,
 * an int animator builder and a detach hook for views. saveProfile relies on getProfileManager,
 * which loads the stored profile list on first use; the other helpers stand alone.
 */
package vpn.process

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import com.obnotec.smart.activities.MainActivity
import de.blinkt.openvpn.VpnProfile
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.ProfileManager
import de.blinkt.openvpn.core.VpnStatus
import java.io.IOException
import java.io.ObjectOutputStream
import java.util.concurrent.ConcurrentSkipListMap

class VpnHelper {

    companion object {

        // Returns the index of value, or the inverted insertion point when it is absent
        @JvmStatic
        fun binarySearchInt(length: Int, value: Int, array: IntArray): Int {
            var low = 0
            // Only the first length elements are searched, and they must be sorted ascending; a
            // length of 0 returns -1 at once.
            var high = length - 1

            while (low <= high) {
                // This parses as (low + high) ushr 1, and the unsigned shift keeps the midpoint
                // correct even if the sum overflows Int.
                val mid = low + high ushr 1
                val midVal = array[mid]

                if (midVal < value) {
                    low = mid + 1
                } else if (midVal > value) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            // Searching 5 in [1, 3, 7] ends with low = 2, so the result is -3, and callers recover
            // the slot with inv().
            return low.inv()
        }

        // Returns the index of value, or the inverted insertion point when it is absent
        @JvmStatic
        fun binarySearchLong(array: LongArray, length: Int, value: Long): Int {
            // Same contract as binarySearchInt, except that the array comes first and the length
            // second.
            var low = 0
            var high = length - 1

            while (low <= high) {
                val mid = low + high ushr 1
                val midVal = array[mid]

                if (midVal < value) {
                    low = mid + 1
                } else if (midVal > value) {
                    high = mid - 1
                } else
                    return mid
            }
            return low.inv()
        }

        /**
         * Shared zero-length arrays that callers can return instead of allocating new empty ones.
         */
        @JvmField
        val EMPTY_OBJECT_ARRAY = arrayOf<Any?>()
        @JvmField
        val EMPTY_INT_ARRAY = IntArray(0)


        @JvmStatic
        fun saveProfile(context: MainActivity, name: String?, profile: VpnProfile) {
            try {
                // Removes every saved profile from memory, from the stored list and from its .vp
                // file, so only the new one remains. It loops over a copied array so removals do
                // not disturb the iteration, and any failure ends the purge and is only logged.
                for (existingProfile in getProfileManager(context).profiles.values.toTypedArray()) {
                    val profileManager = getProfileManager(context)
                    profileManager.profiles.remove(existingProfile.mUuid.toString())
                    profileManager.saveProfileList(context)
                    context.deleteFile(existingProfile.mUuid.toString() + ".vp")
                    if (ProfileManager.mLastConnectedVpn === existingProfile) ProfileManager.mLastConnectedVpn = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            profile.mName = name
            getProfileManager(context).profiles.put(profile.mUuid.toString(), profile)
            getProfileManager(context)
            // The version is bumped before writing, so the stored file and the start intent carry
            // the same new number.
            profile.mVersion++
            val filename = profile.mUuid.toString() + ".vp"
            try {
                // Serializes the profile to <uuid>.vp in private mode (0). An IOException is
                // logged and rethrown unchecked, so the service is never started.
                ObjectOutputStream(context.openFileOutput(filename, 0)).use { out ->
                    out.writeObject(profile)
                    out.flush()
                }
            } catch (e: IOException) {
                VpnStatus.logException("saving VPN profile", e)
                throw RuntimeException(e)
            }
            getProfileManager(context).saveProfileList(context)
            // Extras are keyed by the package name plus a suffix and carry the profile's UUID and
            // version to the service.
            val packageName = context.packageName
            val startVPN =
                Intent(context, OpenVPNService::class.java)
            startVPN.putExtra(
                packageName + ".profileUUID", profile.mUuid.toString()
            )
            startVPN.putExtra(packageName + ".profileVersion", profile.mVersion)
            context.startService(startVPN)
        }

        @JvmStatic
        fun getProfileManager(context: MainActivity): ProfileManager {
            // The class lock ensures one instance is created and loadVPNList runs once, even across
            // threads.
            return synchronized(ProfileManager::class.java) {
                if (ProfileManager.instance == null) {
                    ProfileManager.instance = ProfileManager()
                    ProfileManager.instance.loadVPNList(context)
                }
                ProfileManager.instance
            }
        }

        @JvmStatic
        fun createIntAnimator(
            from: Int,
            to: Int,
            duration: Long,
            onUpdate: ((Int) -> Unit)?,
            onEnd: () -> Unit
        ): ValueAnimator {
            // Builds the animator without starting it, so callers must call start(). onUpdate may
            // be null, and onEnd also runs after cancel().
            val animator = ValueAnimator.ofInt(from, to)
            animator.setInterpolator(DecelerateInterpolator())
            animator.setDuration(duration)
            animator.addUpdateListener { onUpdate?.invoke(it.animatedValue as Int) }
            animator.addListener(object : AnimatorListenerAdapter() { override fun onAnimationEnd(animation: Animator) = onEnd() })
            return animator
        }

        @JvmStatic
        fun ViewGroup.onDetach(block: ((View) -> Unit)?) {
            // Adds a listener rather than replacing one, so each call stacks another that is never
            // removed.
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                override fun onViewDetachedFromWindow(v: View) { block?.invoke(v) }
            })
        }
    }

    /**
     * Returns a thread-safe sorted map typed as Any, so callers must cast it; since no comparator
     * is given, keys must be mutually Comparable.
     */
    fun newSortedMap(): Any = ConcurrentSkipListMap<Any, Any>()
}
