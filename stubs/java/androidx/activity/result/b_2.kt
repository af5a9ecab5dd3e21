// Stand-in for androidx's ActivityResult: the result intent and code.
package androidx.activity.result

import android.content.Intent

class b_2(val data: Intent?, val resultCode: Int)
