// Stand-in for v2rayNG's ServerConfig: the outbound read from a share link.
package com.v2ray.ang.dto

data class ServerConfig(
    val protocol: String,
    val address: String,
    val port: Int,
    val id: String,
    val remarks: String
)
