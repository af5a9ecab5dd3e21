package vpn.process

import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import com.obnotec.smart.activities.MainActivity
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.h_2
import java.io.IOException
import java.io.ObjectOutputStream
import java.util.concurrent.ConcurrentSkipListMap
import k1.m
import k1.o_2
import p3.b_2
import u2.n_2

class VpnHelper : h8.a_2, n_2 {

    companion object {

        // Returns the index of value, or the inverted insertion point when it is absent
        @JvmStatic
        fun binarySearchInt(length: Int, value: Int, array: IntArray): Int {
            var low = 0
            var high = length - 1

            while (low <= high) {
                // Taking ushr of the sum keeps mid correct even if low + high overflows Int.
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
            // When the value is absent, the result is negative. For [1,3,5] searching 4, low=2 and
            // it returns -3, and inv() recovers 2.
            return low.inv()
        }

        // Returns the index of value, or the inverted insertion point when it is absent
        @JvmStatic
        fun binarySearchLong(array: LongArray, length: Int, value: Long): Int {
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

        @JvmField
        val EMPTY_OBJECT_ARRAY = arrayOf<Any?>()
        @JvmField
        val EMPTY_INT_ARRAY = IntArray(0)


        @JvmStatic
        fun saveProfile(context: MainActivity, name: String?, profile: b_2) {
            try {
                // Iterates over a copy so entries can be removed from the map during the loop.
                for (existingProfile in getProfileManager(context).a.values.toTypedArray()) {
                    val profileManager = getProfileManager(context)
                    profileManager.a.remove(existingProfile.g0.toString())
                    profileManager.d(context)
                    context.deleteFile(existingProfile.g0.toString() + ".vp")
                    // Clears the shared reference if it pointed at the profile just removed.
                    if (r3.l_2.c === existingProfile) r3.l_2.c = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            profile.e = name
            getProfileManager(context).a.put(profile.g0.toString(), profile)
            getProfileManager(context)
            // Incremented before writing, so the saved file and the intent carry the same version.
            profile.b0++
            val filename = profile.g0.toString() + ".vp"
            try {
                val fileOutputStream = ObjectOutputStream(context.openFileOutput(filename, 0))
                fileOutputStream.writeObject(profile)
                fileOutputStream.flush()
                fileOutputStream.close()
            } catch (e: IOException) {
                h_2.k("saving VPN profile", e)
                // A write failure throws before the service is started.
                throw RuntimeException(e)
            }
            getProfileManager(context).d(context)
            val packageName = context.packageName
            val startVPN =
                Intent(context, OpenVPNService::class.java)
            startVPN.putExtra(
                c.d_2.a(
                    packageName,
                    ".profileUUID"
                ), profile.g0.toString()
            )
            startVPN.putExtra(packageName + ".profileVersion", profile.b0)
            context.startService(startVPN)
        }

        @JvmStatic
        fun getProfileManager(context: MainActivity): r3.l_2 {
            // The class lock ensures one instance is created and c(context) runs once, even across
            // threads.
            return synchronized(r3.l_2::class.java) {
                if (r3.l_2.b == null) {
                    r3.l_2.b = r3.l_2()
                    r3.l_2.b.c(context)
                }
                r3.l_2.b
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
            val animator = ValueAnimator.ofInt(from, to)
            animator.setInterpolator(DecelerateInterpolator())
            animator.setDuration(duration)
            animator.addUpdateListener(k1.l_2(onUpdate, onEnd))
            animator.addListener(m(onUpdate, onEnd))
            return animator
        }

        @JvmStatic
        fun ViewGroup.onDetach(block: ((View) -> Unit)?) {
            // Registers a listener built from this group and block. A null block is passed through
            // unchanged.
            addOnAttachStateChangeListener(o_2(this, block))
        }
    }

    override fun a(name: String?): i8.d_2 = i8.c_2.e

    override fun e0(): Any = ConcurrentSkipListMap<Any, Any>()
}
