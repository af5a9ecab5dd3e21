// Stand-in for androidx's ActivityResultContract: parseResult only.
package androidx.activity.result.contract

import android.content.Intent

abstract class ActivityResultContract {
    abstract fun parseResult(resultCode: Int, intent: Intent?): Any
}
