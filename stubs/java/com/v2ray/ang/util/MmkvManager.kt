// Stand-in for v2rayNG's MmkvManager: whether the v2ray service is running.
package com.v2ray.ang.util

object MmkvManager {
    @Volatile
    var state: Boolean = false
}
