/*
 * Wraps the raw result code and intent into an ActivityResult without inspecting either, so a null
 * intent is passed through as is.
 */
package app.result

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

class ParseActivityResultContract : ActivityResultContract() {

    override fun parseResult(resultCode: Int, intent: Intent?): Any {
        return ActivityResult(resultCode, intent)
    }
}
