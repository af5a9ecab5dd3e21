/*
 * Stores a nullable binder in a bundle by delegating to Bundle.putBinder.
 */
package os.bundle

import android.os.Bundle
import android.os.IBinder

fun putBinder(bundle: Bundle, key: String, value: IBinder?) {
    bundle.putBinder(key, value)
}
