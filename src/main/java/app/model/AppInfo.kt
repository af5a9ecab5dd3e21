package app.model

import android.graphics.drawable.Drawable

/** An installed app as the per-app screen lists it. */
data class AppInfo(
    @JvmField val name: String,
    val packageName: String,
    val versionName: String,
    val versionCode: Int,
    val icon: Drawable
)
