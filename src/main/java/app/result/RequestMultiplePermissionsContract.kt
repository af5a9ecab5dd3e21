/*
 * Pairs the permission names and grant codes from the result intent's extras by position into a
 * map.
 */
package app.result

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.activity.result.contract.ActivityResultContract

/**
 * Turns the result of a multiple-permissions request into a map from each permission
 * to whether it was granted.
 */
class RequestMultiplePermissionsContract : ActivityResultContract() {

    override fun parseResult(resultCode: Int, intent: Intent?): Any {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
            val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")

            if (grantResults != null && permissions != null) {
                // zip stops at the shorter array, so unmatched entries are dropped, and toMap
                // keeps the last value for a repeated name; ["A","B"] with [GRANTED, DENIED] gives
                // {A=true, B=false}.
                return permissions.asIterable()
                    .zip(grantResults.map { it == PERMISSION_GRANTED }).toMap()
            }
        }

        // A non-OK result code, a null intent or a missing extra all give an empty map.
        return emptyMap<String, Boolean>()
    }
}
