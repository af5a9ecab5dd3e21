// Stand-in for androidx's ActivityResultContract: E is parseResult.
package a1

import android.content.Intent

abstract class a_2 {
    abstract fun E(intent: Intent?, resultCode: Int): Any
}
