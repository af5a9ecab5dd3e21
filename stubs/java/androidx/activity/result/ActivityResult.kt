// Stand-in for androidx's ActivityResult: the result code and intent.
package androidx.activity.result

import android.content.Intent

class ActivityResult(val resultCode: Int, val data: Intent?)
